/*
 * Runs Google Sign-In for a Cocos2dx activity and sends the result to JavaScript as a JSON string.
 * login builds the sign-in client on the UI thread and starts the sign-in activity with request
 * code RC_GET_TOKEN. The host must then pass that activity's result to onLogin, which reads the
 * account and calls the onLogin bridge with either the account fields or an error code. signout
 * and revokeAccess act on the client that login created, so login has to run before them.
 */
package com.tordalio.login;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.javascript.CallJavaScript;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLogin extends CustomLogin {

    /**
     * Static, so one client is shared by all instances; it stays null until login's runnable has
     * run on the UI thread.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Retry budget for internal sign-in errors, set to 2 by initWithData.
     */
    private int mTimes;
    private static final String TAG = "GoogleLogin";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    private static final int RC_GET_TOKEN = 9002;
    private static final String CONTACTS_SCOPE = "https://www.googleapis.com/auth/contacts.readonly";

    /**初始化
     * */
    public void initWithData(Cocos2dxActivity activity) {
        super.initWithData(activity);
        mTimes = 2;
    }

    /**
     * 用户登录
     * */
    public void login() {
        mTarget.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requesting the ID token with CLIENT_ID is what gives makeOnLoginArgs a token to
                // send, and requestEmail fills its email field.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(CLIENT_ID)
                        .requestEmail()
                        .build();
                mGoogleSignInClient = GoogleSignIn.getClient(mTarget, gso);
                CallJavaScript.logToJavaCustom("do java init with data");

                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                mTarget.startActivityForResult(signInIntent, RC_GET_TOKEN);
                CallJavaScript.logToJavaCustom("do java login");
            }
        });
    }

    /**
     * 用户注销
     * */
    public void signout() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(mTarget, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        CallJavaScript.logToJavaCustom("do java signout");
                    }
                });
    }

    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(mTarget, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        CallJavaScript.logToJavaCustom("revoke complete");
                    }
                });
    }

    public void onLogin(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored, as are results that arrive before login
        // has built the client.
        if (requestCode != RC_GET_TOKEN) {
            return;
        }

        if (mGoogleSignInClient == null) {
            return;
        }

        CallJavaScript.logToJavaCustom("321");
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        CallJavaScript.logToJavaCustom("123");
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String json = makeOnLoginArgs(account);
            CallJavaScript.callCustomBridge("onLogin", json);
        } catch (ApiException e) {
            // Internal errors are retried a limited number of times
            if (e.getStatusCode() == CommonStatusCodes.INTERNAL_ERROR && mTimes-- > 0) {
                // mTimes is compared before it is decremented. Starting from 2, the first two
                // internal errors each call login again, and the third sends the error JSON; other
                // status codes never touch the budget.
                CallJavaScript.logToJavaCustom("onLogin exception relogin：" + e.getStatusCode());
                login();
                return;
            }
            CallJavaScript.logToJavaCustom("onLogin exception：" + e.getStatusCode());
            // Any other status code, or a spent retry budget, gives JS {"code":0}.
            CallJavaScript.callCustomBridge("onLogin", makeOnLoginError());
        }
    }

    /**
     * The success payload has code 1 plus token, id, email and name from the account, and photo
     * holds only the path part of the photo URL, or an empty string. A null account field leaves
     * its key out, since JSONObject.put removes a key given a null value.
     */
    public String makeOnLoginArgs(final GoogleSignInAccount account) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            json.put("token", account.getIdToken());
            json.put("id", account.getId());
            json.put("email", account.getEmail());
            json.put("name", account.getDisplayName());
            json.put("photo", account.getPhotoUrl() != null ? account.getPhotoUrl().getPath() : "");
        } catch (JSONException e) {
            CallJavaScript.logToJavaCustom("makeOnLoginArgs exception");
            e.printStackTrace();
        }
        return json.toString();
    }

    public String makeOnLoginError() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
