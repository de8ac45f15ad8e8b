// Stand-in for the VSL first-open SDK's language model (languagemodel.LanguageModel): a language
// code with its shown name and flag; Parcelable so the picked one travels to the next screen.
package languagemodel

import android.os.Parcel
import android.os.Parcelable

open class LanguageModel(val languageCode: String, val name: String, val flag: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(languageCode)
        dest.writeString(name)
        dest.writeInt(flag)
    }

    override fun equals(other: Any?) = other is LanguageModel && other.languageCode == languageCode

    override fun hashCode() = languageCode.hashCode()

    companion object CREATOR : Parcelable.Creator<LanguageModel> {
        override fun createFromParcel(source: Parcel) =
            LanguageModel(source.readString()!!, source.readString()!!, source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<LanguageModel>(size)
    }
}
