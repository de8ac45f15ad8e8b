/*
 * Pairs an ImageVector with an int of configuration flags, and gets value equality as a data
 * class.
 */
package app.vector

import graphics.ImageVector

data class ImageVectorEntry(
    val imageVector: ImageVector,
    val configFlags: Int
)
