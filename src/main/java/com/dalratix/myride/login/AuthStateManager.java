/*
 * Keeps one in-memory AuthState per manager, loaded lazily from ConfigPreferences as a JSON string
 * and written back on every change. getCurrent reads storage only while the cached reference is
 * still empty. replace writes storage first and then swaps the cache. The two update methods apply
 * an AppAuth response to the current state and persist it through replace. A lock serialises
 * preference reads and writes, while the AtomicReference decides which loaded state wins a race.
 */
package com.dalratix.myride.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalratix.myride.configuration.ConfigPreferences;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * Persists an {@link AuthState} instance through {@link ConfigPreferences}
 * and provides thread-safe access to the state object.
 */
@Singleton
public class AuthStateManager {

    /**
     * Stays null until the first getCurrent or replace call fills it.
     */
    private final AtomicReference<AuthState> mCurrentAuthState;
    private final ConfigPreferences mConfigPreferences;
    private final ReentrantLock mPrefsLock;

    @Inject
    public AuthStateManager(ConfigPreferences configPreferences) {
        mConfigPreferences = configPreferences;
        mPrefsLock = new ReentrantLock();
        mCurrentAuthState = new AtomicReference<>();
    }

    @NonNull
    public AuthState getCurrent() {
        if (mCurrentAuthState.get() != null) {
            return mCurrentAuthState.get();
        }

        AuthState state = readState();
        // Two threads can both read storage here; compareAndSet keeps only the first result, so
        // every caller gets the same object and the loser's copy is discarded.
        if (mCurrentAuthState.compareAndSet(null, state)) {
            return state;
        } else {
            return mCurrentAuthState.get();
        }
    }

    @NonNull
    public AuthState replace(@NonNull AuthState state) {
        // Storage is written before the cache is updated.
        writeState(state);
        mCurrentAuthState.set(state);
        return state;
    }

    @NonNull
    public AuthState updateAfterAuthorization(
            @Nullable AuthorizationResponse response,
            @Nullable AuthorizationException ex) {
        AuthState current = getCurrent();
        // update mutates the shared cached object in place, so other holders of it see the change
        // even before replace persists it.
        current.update(response, ex);
        return replace(current);
    }

    @NonNull
    public AuthState updateAfterTokenResponse(
            @Nullable TokenResponse response,
            @Nullable AuthorizationException ex) {
        AuthState current = getCurrent();
        current.update(response, ex);
        return replace(current);
    }

    @NonNull
    private AuthState readState() {
        mPrefsLock.lock();
        try {
            String currentState = mConfigPreferences.getAuthState();
            // A missing value and unparsable JSON both yield a fresh empty AuthState; the
            // unreadable string stays in storage until the next replace overwrites it.
            if (currentState == null) {
                return new AuthState();
            }

            try {
                return AuthState.jsonDeserialize(currentState);
            } catch (JSONException ex) {
                return new AuthState();
            }
        } finally {
            mPrefsLock.unlock();
        }
    }

    private void writeState(AuthState state) {
        mPrefsLock.lock();
        try {
            // A null state is stored as null, which clears the saved value.
            mConfigPreferences.setAuthState(state == null ? null : state.jsonSerializeString());
        } finally {
            mPrefsLock.unlock();
        }
    }

}
