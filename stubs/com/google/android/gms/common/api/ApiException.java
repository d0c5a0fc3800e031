/*
 * Stand-in for Google Play services' ApiException (com.google.android.gms.common.api), not the
 * sign-in service: a failure that carries a CommonStatusCodes status.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(int statusCode) {
        super("status " + statusCode);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
