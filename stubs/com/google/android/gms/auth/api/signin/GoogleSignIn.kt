// Stand-in for Google Sign-In (play-services-auth: GoogleSignIn, GoogleSignInClient, GoogleSignInOptions,
// GoogleSignInAccount): no Google account is ever signed in, so a silent sign-in fails and there is no last account.
package com.google.android.gms.auth.api.signin

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInAccount internal constructor(val email: String?, val idToken: String?)

class GoogleSignInOptions private constructor() {
    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor() {
    fun silentSignIn(): Task<GoogleSignInAccount> =
        Tasks.forException(IllegalStateException("No Google account is signed in"))

    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

object GoogleSignIn {
    @JvmStatic fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient()

    @JvmStatic fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null
}
