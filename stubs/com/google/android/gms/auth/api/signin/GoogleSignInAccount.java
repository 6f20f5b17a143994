// Stand-in for Google sign-in (sign-in is not rebuilt): the signed-in account, which holds nothing here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }

    /** The stand-in's one account: the device's own. */
    public String getEmail() {
        // This stub always gives a fixed string, while a real account gives its email, or null
        // when email was not requested.
        return "local account";
    }
}
