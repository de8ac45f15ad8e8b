/*
 * An immutable pair of an icon int and a text string for one marquee entry.
 */
package com.my.notepad.model

data class MarqueeItem(
    val icon: Int,
    val text: String
)
