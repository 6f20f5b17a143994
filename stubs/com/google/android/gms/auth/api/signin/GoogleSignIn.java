// Stand-in for Google sign-in (sign-in is not rebuilt): gives the client that answers for the account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * The options are ignored in this stub, unlike Google sign-in, which shapes the client from
     * them.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
