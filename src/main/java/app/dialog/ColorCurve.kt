/*
 * Maps a value through a piecewise curve picked by kind in apply, returning it unchanged for kinds
 * other than 2 and 3; onComplete does nothing and create only forwards its argument.
 */
package app.dialog

import bundle.BundleFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import folder.FolderUpdateAction
import search.SearchBarViews
import kotlin.math.abs

class ColorCurve(private val kind: Int) : OnCompleteListener<Any?>, BundleFactory, FolderUpdateAction {

    override fun onComplete(task: Task<Any?>) {
    }

    override fun create(r: SearchBarViews?): Any? {
       return FirebaseInstallationsRegistrar.a(r)
    }

    override fun apply(d: Double): Double {
         when (kind) {
             2 -> {
                 // Only the magnitude is curved; copySign then gives the result the input's sign,
                 // so negative inputs map symmetrically.
                 var d2 = abs(d)
                 d2 = if (d2 >= 0.0031308049535603718) (Math.pow(d2, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 else d2 / 0.07739938080495357
                 return Math.copySign(d2, d)
             }

             3 -> {
                 var d2 = abs(d)
                 // This undoes kind 2. The threshold 0.04045 is kind 2's threshold divided by its
                 // linear divisor. For example, 0.5 maps to about 0.214, and kind 2 maps 0.214
                 // back to about 0.5.
                 d2 = if (d2 >= 0.04045) Math.pow(0.9478672985781991 * d2 + 0.05213270142180095, 2.4) else d2 * 0.07739938080495357
                 return Math.copySign(d2, d)
             }
         }
        return d
    }
}
