// Stand-in for the VSL first-open SDK's native-ad configuration of a screen
// (templatebase.TemplateConfig): it makes the screen's native ad helper, which fills no ad here.
package templatebase

import androidx.appcompat.app.AppCompatActivity
import ads.AdTimer
import com.facebook.appevents.NativeAdHelperFactory

abstract class TemplateConfig {
    fun createNativeAdHelper(activity: AppCompatActivity): AdTimer? = NativeAdHelperFactory.create(activity, activity, this)
}
