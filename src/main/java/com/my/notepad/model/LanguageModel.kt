/*
 * An immutable language entry: an icon int and three strings for name, hint and code.
 */
package com.my.notepad.model

data class LanguageModel(
    val langIcon:Int,
    val langName: String,
    val langHint:String,
    val langCode:String,
    )
