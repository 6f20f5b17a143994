package xyz.lorvelin.gotv.view

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import unnamed.AdGate
import unnamed.ErrorLogger

/**
 * Signs the user in to the Google account that Drive sync runs for; the result is RESULT_OK with the
 * account stored in [AdGate], or RESULT_CANCELED.
 */
class GoogleLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        // Only a silent sign-in is tried and no account chooser is shown, so without an earlier
        // sign-in the result is RESULT_CANCELED.
        GoogleSignIn.getClient(this, options).silentSignIn()
            .addOnSuccessListener { account ->
                AdGate.setGoogleAccount(account.email)
                setResult(Activity.RESULT_OK)
                // Both paths set a result and finish, so the caller always gets an answer.
                finish()
            }
            .addOnFailureListener {
                ErrorLogger.log(it)
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
    }
}
