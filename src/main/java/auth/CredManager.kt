package auth

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.api.services.drive.Drive
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.tasks.await

/**
 * The More screen's Google account: the Google sign-in client, auth holds the Firebase user the
 * screen shows, client signs out of both, and getDrive gives the Drive service of the signed-in account
 * (null when none is).
 */
class CredManager(private val googleClient: GoogleSignInClient, val auth: FirebaseAuth) {

    /** Signs out of the Google account and of Firebase. */
    inner class Client {
        fun signOut() {
            googleClient.signOut()
            auth.signOut()
        }
    }

    val client = Client()

    fun getDrive(context: Context): Drive? = GoogleSignIn.getLastSignedInAccount(context)?.let { Drive(it) }

    /** Signs in with the Google account and then to Firebase; callback gets the Firebase user, or the failure. */
    suspend fun requestCredential(context: Context, callback: (Any?) -> Any?) {
        val result = try {
            val account = googleClient.silentSignIn().await()
            auth.signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null)).await().user
        } catch (e: Exception) {
            e
        }
        callback(result)
    }
}
