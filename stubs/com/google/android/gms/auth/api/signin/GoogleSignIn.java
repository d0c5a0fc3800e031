/*
 * Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), not the sign-in service.
 * The result intent of the sign-in activity is read as it comes: an int extra "statusCode" fails the
 * sign-in with that status; else the extras "idToken", "id", "email", "displayName" and "photoUrl"
 * make the account, when "id" is there; anything else, or no intent, is CANCELED.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        int status = data == null ? CommonStatusCodes.CANCELED : data.getIntExtra("statusCode",
                data.hasExtra("id") ? CommonStatusCodes.SUCCESS : CommonStatusCodes.CANCELED);
        if (status != CommonStatusCodes.SUCCESS) {
            return new Task<>(null, new ApiException(status));
        }
        String photo = data.getStringExtra("photoUrl");
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("idToken"), data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("displayName"),
                photo == null ? null : Uri.parse(photo)), null);
    }
}
