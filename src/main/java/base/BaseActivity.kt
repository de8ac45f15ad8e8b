package base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import onboardingconfig.FirstOpenConfig

/**
 * Base of the app's screens. A plain screen sets its own content view; a first-open screen names
 * its layout (getLayoutId or layoutResId) and gets it set, then builds its views in initViews or
 * setupViews.
 */
open class BaseActivity : AppCompatActivity() {

    open fun getLayoutId(): Int = 0

    open fun getConfig(): FirstOpenConfig? = null

    open fun initViews(view: Bundle?) {}

    open val firstOpenConfig: FirstOpenConfig?
        get() = getConfig()

    open val layoutResId: Int
        get() = getLayoutId()

    open fun setupViews(savedInstanceState: Bundle?) {}

    fun findRequiredView(id: Int, name: String): View =
        requireNotNull(findViewById(id)) { "Require id $name" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = layoutResId
        if (layout != 0) {
            setContentView(layout)
            initViews(savedInstanceState)
            setupViews(savedInstanceState)
        }
    }
}
