// Stand-in for Google sign-in (sign-in is not rebuilt): a silent sign-in answers with the device's
// local account at once.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        // This stub always succeeds, while Google's silent sign-in fails when no user has signed
        // in before.
        return Tasks.forResult(new GoogleSignInAccount());
    }
}
