package xyz.lorvelin.gotv.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import unnamed.AdGate
import unnamed.ErrorLogger

/**
 * Signs the user in to the Google account that Drive sync runs for, silently where the device has
 * signed in before, else through Google's sign-in screen; the result is RESULT_OK with the account
 * stored in [AdGate], or RESULT_CANCELED.
 */
class GoogleLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        val client = GoogleSignIn.getClient(this, options)
        client.silentSignIn()
            .addOnSuccessListener { account -> signedIn(account) }
            .addOnFailureListener {
                ErrorLogger.log(it)
                startActivityForResult(client.signInIntent, SIGN_IN)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != SIGN_IN) return
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener { account -> signedIn(account) }
            .addOnFailureListener {
                ErrorLogger.log(it)
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
    }

    private fun signedIn(account: GoogleSignInAccount) {
        AdGate.setGoogleAccount(account.email)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private companion object {
        const val SIGN_IN = 1
    }
}
