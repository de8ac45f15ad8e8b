// Stand-in for Firebase Auth (com.google.firebase.auth: FirebaseAuth, FirebaseUser, GoogleAuthProvider, AuthResult):
// no user is ever signed in, and signing in with a Google credential fails.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class FirebaseUser {
    abstract val email: String?
    abstract val displayName: String?
}

class AuthCredential internal constructor()

class AuthResult internal constructor(val user: FirebaseUser?)

object GoogleAuthProvider {
    @JvmStatic fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential()
}

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? = null

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Firebase sign-in is not available"))

    fun signOut() {}

    companion object {
        private val instance = FirebaseAuth()
        @JvmStatic fun getInstance(): FirebaseAuth = instance
    }
}
