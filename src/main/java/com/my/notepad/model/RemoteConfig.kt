/*
 * Mutable data holder whose equality, copy and toString cover all eight fields.
 */
package com.my.notepad.model

data class RemoteConfig(
    var name: String,
    var show: Boolean,
    var priority: String,
    var counter: Int,
    var id: String,
    var dialogShow:Boolean,
    var dialogTime:Long,
    var loadAgain:Boolean
)
