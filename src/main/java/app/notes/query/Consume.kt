/*
 * Preload state that carries one loaded native ad; two Consume values are equal, and hash alike,
 * exactly when their apNativeAd values are equal.
 */
package app.notes.query

import admodel.ApNativeAd

class Consume(val apNativeAd: ApNativeAd) : PreloadState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consume) return false
        if (apNativeAd != other.apNativeAd) return false
        return true
    }

    override fun hashCode(): Int {
        return apNativeAd.hashCode()
    }

    override fun toString(): String {
        return "Consume(apNativeAd=$apNativeAd)"
    }
}
