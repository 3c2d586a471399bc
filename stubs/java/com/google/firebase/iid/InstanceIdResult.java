// Stand-in for Firebase's InstanceIdResult (Google's push-token service).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
