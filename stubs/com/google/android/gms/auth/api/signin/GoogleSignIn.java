// Stand-in for Google sign-in (sign-in is not rebuilt): gives the client that answers for the account,
// and reads the sign-in screen's answer: the local account, or a failure when the screen gave no data.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return data == null ? Tasks.<GoogleSignInAccount>forException(new IllegalStateException("sign-in gave no account"))
                : Tasks.forResult(new GoogleSignInAccount());
    }
}
