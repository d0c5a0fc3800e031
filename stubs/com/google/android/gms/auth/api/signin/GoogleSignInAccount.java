/*
 * Stand-in for Google Sign-In's account (com.google.android.gms.auth.api.signin), not the sign-in
 * service.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String mIdToken;
    private final String mId;
    private final String mEmail;
    private final String mDisplayName;
    private final Uri mPhotoUrl;

    GoogleSignInAccount(String idToken, String id, String email, String displayName, Uri photoUrl) {
        mIdToken = idToken;
        mId = id;
        mEmail = email;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }
}
