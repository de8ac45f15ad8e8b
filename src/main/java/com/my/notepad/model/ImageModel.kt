/*
 * Wraps a single integer resource id for an image.
 */
package com.my.notepad.model

data class ImageModel(val imageResId: Int)
