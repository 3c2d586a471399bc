/*
 * Registers the sign-in routes on the given Server through s.open. Authorize stores a code in the
 * Store's codes table, and token removes that code before it checks the client, the redirect URI
 * and PKCE and then issues tokens. Logout and verify change the token and user records that the
 * other handlers read.
 */
package stub.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import static stub.server.Server.enc;
import static stub.server.Server.html;
import static stub.server.Server.json;
import static stub.server.Server.redirect;
import static stub.server.Store.obj;
import static stub.server.Store.text;

/**
 * Stands in for the sign-in service (OAuth 2 / OpenID Connect identity provider) under /idp/: authorization
 * endpoints for e-mail, Facebook and Google sign-in (code flow with PKCE), the token endpoint (authorization_code
 * and refresh_token grants), discovery, end-session and the e-mail verification link of new accounts.
 */
final class IdentityProvider {
    private final Store st;

    IdentityProvider(Server s) {
        this.st = s.store;
        s.open("GET idp/.well-known/openid-configuration", r -> json(200, discovery(r.base)));
        // The key set is always empty here, whereas an OpenID provider publishes the keys that
        // verify its ID tokens.
        s.open("GET idp/jwks", r -> json(200, obj("keys", List.of())));
        s.open("GET idp/authorize/*", this::authorize);
        s.open("POST idp/token", this::token);
        s.open("GET idp/logout", this::logout);
        s.open("GET idp/verify", this::verify);
    }

    /** Discovery as seen through the listener asked (http, or https when stub.httpsPort is set). */
    private ObjectNode discovery(String base) {
        String idp = base + "idp";
        return obj("issuer", idp, "authorization_endpoint", idp + "/authorize/email", "token_endpoint", idp + "/token",
                "end_session_endpoint", idp + "/logout", "jwks_uri", idp + "/jwks", "response_types_supported", List.of("code"),
                "subject_types_supported", List.of("public"), "id_token_signing_alg_values_supported", List.of("HS256"),
                "scopes_supported", List.of("openid", "email", "profile", "offline_access", "refresh_token"),
                "grant_types_supported", List.of("authorization_code", "refresh_token"),
                "code_challenge_methods_supported", List.of("S256", "plain"), "token_endpoint_auth_methods_supported", List.of("none", "client_secret_post"));
    }

    /** With login_hint: 302 to redirect_uri with a code (or an OAuth error); without it: a form to pick a rider. */
    private Server.Answer authorize(Server.Req r) {
        String provider = r.p(0), redirectUri = r.q("redirect_uri"), clientId = r.q("client_id"), hint = r.q("login_hint");
        if (!List.of("email", "facebook", "google").contains(provider)) return html(404, "Unknown sign-in provider " + provider);
        if (Store.blank(redirectUri) || Store.blank(clientId) || !"code".equals(r.q("response_type")))
            return html(400, "client_id, redirect_uri and response_type=code are required");
        if (Store.blank(hint)) return form(r, provider);
        ObjectNode u = st.user(hint);
        // For facebook and google, an e-mail hint with no account creates a local account on the
        // spot, with no call to those services.
        if (u == null && !"email".equals(provider) && hint.contains("@")) {
            String local = hint.substring(0, hint.indexOf('@'));
            u = st.addUser(obj("email", hint, "firstName", local, "lastName", provider.substring(0, 1).toUpperCase() + provider.substring(1)));
        }
        String error = u == null ? "No account for " + hint : !u.path("verified").asBoolean() ? "The e-mail address is not verified yet"
                : r.q("password") != null && u.has("password") && !r.q("password").equals(text(u, "password")) ? "Wrong password" : null;
        String sep = redirectUri.contains("?") ? "&" : "?", state = r.q("state") == null ? "" : "&state=" + enc(r.q("state"));
        if (error != null) return redirect(redirectUri + sep + "error=access_denied&error_description=" + enc(error) + state);
        String code = Store.random();
        st.put("codes", code, obj("userId", u.get("id").asText(), "clientId", clientId, "redirectUri", redirectUri, "challenge", r.q("code_challenge"),
                "method", r.q("code_challenge_method") == null ? "plain" : r.q("code_challenge_method"), "nonce", r.q("nonce"),
                "provider", provider, "expires", Store.millis() + 600_000));
        return redirect(redirectUri + sep + "code=" + code + state);
    }

    private Server.Answer form(Server.Req r, String provider) {
        StringBuilder sb = new StringBuilder("<h1>Sign in (" + provider + ")</h1><form method=\"get\">");
        for (Map.Entry<String, List<String>> q : r.query.entrySet())
            sb.append("<input type=\"hidden\" name=\"").append(q.getKey()).append("\" value=\"").append(q.getValue().get(0).replace("\"", "&quot;")).append("\">");
        sb.append("<label>E-mail or rider id <input name=\"login_hint\"></label>");
        if ("email".equals(provider)) sb.append("<label>Password <input type=\"password\" name=\"password\"></label>");
        sb.append("<button type=\"submit\">Sign in</button></form><ul>");
        for (ObjectNode u : st.all("users")) sb.append("<li>").append(text(u, "email")).append(" (").append(Store.name(u)).append(")</li>");
        return html(200, sb.append("</ul>").toString());
    }

    private Server.Answer token(Server.Req r) throws Exception {
        Map<String, List<String>> f = r.formBody();
        String grant = first(f, "grant_type"), clientId = first(f, "client_id");
        if ("authorization_code".equals(grant)) {
            ObjectNode c = st.t("codes").remove(String.valueOf(first(f, "code")));
            if (c == null || c.get("expires").asLong() < Store.millis()) return error("invalid_grant", "Unknown, used or expired code");
            if (!text(c, "clientId").equals(clientId)) return error("invalid_grant", "The code was issued to another client");
            if (!text(c, "redirectUri").equals(first(f, "redirect_uri"))) return error("invalid_grant", "redirect_uri differs from the authorization request");
            String challenge = text(c, "challenge"), verifier = first(f, "code_verifier");
            if (challenge != null && (verifier == null || !challenge.equals("S256".equals(text(c, "method")) ? Store.sha256(verifier) : verifier)))
                return error("invalid_grant", "PKCE code_verifier does not match the code_challenge");
            return tokens(st.issueTokens(text(c, "userId"), clientId, text(c, "nonce"), r.base + "idp"));
        }
        if ("refresh_token".equals(grant)) {
            ObjectNode t = st.row("refreshTokens", first(f, "refresh_token"));
            if (t == null || (clientId != null && !clientId.equals(text(t, "clientId")))) return error("invalid_grant", "Unknown refresh token");
            st.t("refreshTokens").remove(t.get("id").asText());
            return tokens(st.issueTokens(text(t, "userId"), text(t, "clientId"), null, r.base + "idp"));
        }
        return error("unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
    }

    private static Server.Answer tokens(ObjectNode body) {
        Server.Answer a = json(200, body);
        a.headers().put("Cache-Control", "no-store");
        return a;
    }

    private static Server.Answer error(String code, String description) {
        return json(400, obj("error", code, "error_description", description));
    }

    private static String first(Map<String, List<String>> f, String key) {
        List<String> v = f.get(key);
        return v == null ? null : v.get(0);
    }

    /** Ends the session: with id_token_hint, that rider's tokens stop working. */
    private Server.Answer logout(Server.Req r) throws Exception {
        String hint = r.q("id_token_hint");
        if (hint != null && hint.split("\\.").length == 3) {
            // The hint's payload is decoded without checking its signature, which an OpenID
            // provider verifies before acting on the hint.
            String sub = text(Store.M.readTree(java.util.Base64.getUrlDecoder().decode(hint.split("\\.")[1])), "sub");
            String userId = sub == null ? null : sub.substring(sub.lastIndexOf('/') + 1);
            st.t("tokens").values().removeIf(t -> text(t, "userId").equals(userId));
            st.t("refreshTokens").values().removeIf(t -> text(t, "userId").equals(userId));
        }
        String back = r.q("post_logout_redirect_uri");
        if (back != null) return redirect(back + (r.q("state") == null ? "" : (back.contains("?") ? "&" : "?") + "state=" + enc(r.q("state"))));
        return html(200, "<h1>Signed out</h1>");
    }

    private Server.Answer verify(Server.Req r) {
        for (ObjectNode u : st.all("users"))
            if (r.q("token") != null && r.q("token").equals(text(u, "verificationToken"))) {
                u.put("verified", true);
                u.remove("verificationToken");
                return html(200, "<h1>" + text(u, "email") + " is verified</h1>");
            }
        return html(404, "<h1>Unknown verification link</h1>");
    }
}
