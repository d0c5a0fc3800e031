/*
 * Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin), not the sign-in
 * service. Its intent names no activity: Android only records it when it is started.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("serverClientId", mOptions.mServerClientId)
                .putExtra("requestEmail", mOptions.mRequestEmail);
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }

    public Task<Void> revokeAccess() {
        return new Task<>(null, null);
    }
}
