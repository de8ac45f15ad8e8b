// Stand-in for Firebase's Kotlin entry object (com.google.firebase.Firebase, firebase-common-ktx): the receiver the
// product extensions such as Firebase.vertexAI hang on.
package com.google.firebase

object Firebase
