// Stand-in for google-api-client-android's UserRecoverableAuthIOException: a Drive call that needs the user's consent,
// with the intent that asks for it. The Drive stand-in never throws it.
package com.google.api.client.googleapis.extensions.android.gms.auth

import android.content.Intent
import java.io.IOException

class UserRecoverableAuthIOException(val intent: Intent) : IOException()
