/*
 * Builds the registration payload that Jackson turns into JSON under the annotated property names.
 * It is filled either from sign-up form fields or from a Facebook or Google sign-in. Every
 * constructor sets agreed to true. The social sign-ins record the provider name and token and
 * leave password unset, while the form path leaves both provider fields null.
 */
package com.dalratix.myride.login;

import android.text.TextUtils;
import android.widget.EditText;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterModel {

    @JsonProperty("prefix")
    private String prefix;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("userName")
    private String userName;

    @JsonProperty("password")
    private String password;

    @JsonProperty("publicationId")
    private int publicationId;

    @JsonProperty(("agreed"))
    private boolean agreed;

    @JsonProperty("socialMediaProvider")
    private String socialMediaProvider;

    @JsonProperty("socialMediaProviderKey")
    private String socialMediaProviderKey;


    /**
     * Copies each EditText's text once, at construction, so later edits in the form are not
     * reflected in this object.
     */
    public RegisterModel(String prefix, EditText firstName, EditText lastName, EditText userName, EditText password, int publicationId){
        this.prefix = prefix;
        this.firstName = firstName.getText().toString();
        this.lastName = lastName.getText().toString();
        this.userName = userName.getText().toString();
        this.password = password.getText().toString();
        this.publicationId = publicationId;
        this.agreed = true;
    }

    public RegisterModel(FacebookModel facebookModel, int publicationId) {
        // The Facebook email doubles as the user name, and the Facebook token becomes the provider
        // key.
        this.userName = facebookModel.getEmail();
        this.socialMediaProvider = "Facebook";
        this.socialMediaProviderKey = facebookModel.getToken();
        // Prefix id follows the Facebook gender: male or unknown gets the first id, anything else the second
        this.prefix = TextUtils.isEmpty(facebookModel.getGender())||facebookModel.getGender().equals("male")?
                "tcm:105-363257-1024":
                "tcm:105-363258-1024";
        this.firstName =  facebookModel.getFirstName();
        this.lastName = facebookModel.getLastName();
        this.publicationId = publicationId;
        this.agreed = true;

    }

    /**
     * Google supplies no prefix, so prefix stays null in this case. The ID token from the account
     * is sent as the provider key.
     */
    public RegisterModel(GoogleSignInAccount acct, int publicationId) {
        this.userName = acct.getEmail();
        this.socialMediaProvider = "Google";
        this.socialMediaProviderKey =acct.getIdToken();
        this.firstName = acct.getGivenName();
        this.lastName = acct.getFamilyName();
        this.publicationId = publicationId;
        this.agreed = true;
    }
}
