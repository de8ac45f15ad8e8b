/*
 * A content part that carries a single Android Bitmap image.
 */
package ai.vertex

import android.graphics.Bitmap

public class ImagePart(public val image: Bitmap) : Part
