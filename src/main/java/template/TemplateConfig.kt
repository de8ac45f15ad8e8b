package template

import android.os.Parcel
import android.os.Parcelable

/**
 * An onboarding page's screen type, handed to the page as its "ARG_SCREEN_TYPE" argument: the
 * page's layout, and the layout index of each of the four content pages (the page at position n
 * takes element n).
 */
class TemplateConfig(val layoutId: Int, val templateIndices: List<Int>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(layoutId)
        dest.writeIntArray(templateIndices.toIntArray())
    }

    companion object CREATOR : Parcelable.Creator<TemplateConfig> {
        override fun createFromParcel(source: Parcel) = TemplateConfig(source.readInt(), source.createIntArray()!!.toList())

        override fun newArray(size: Int) = arrayOfNulls<TemplateConfig>(size)
    }
}
