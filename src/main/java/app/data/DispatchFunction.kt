/*
 * Bundles several unrelated one-argument functions into one class, and the mode passed to the
 * constructor picks which branch invoke runs. Most branches cast the argument to the type they
 * expect, so a wrong argument fails with ClassCastException. The branches count unfinished
 * reminders, pick coroutine context elements by type, set up layout constraints, answer ad
 * callbacks with a no-connection result and record subscription status. Mode 5 creates an instance
 * of mode 4, so those two branches must stay in step.
 */
package app.data

import android.util.Log
import adresults.AdResponse
import ads.AdCallback
import app.notepad.prefs.BillingHelper
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import kotlin.coroutines.CoroutineContext
import l1.b
import l1.c_2
import l1.d_2
import l1.g_2
import l1.n
import layout.PairConstraintLambda
import pd.C_2
import pd.g0_2
import vsl.ui.ConstraintLambda

/**
 * Runs one of several small functions, chosen by [mode].
 */
internal class DispatchFunction(val mode: Int) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? = when(mode) {
		0 -> {
			// Counts the reminders that are not complete yet
			val connection = p1 as L2.a_2
			val statement = connection.t0("SELECT Count (NID) FROM ReminderTable where isComplete=0")
			// The statement is closed in finally, so it is released even if reading fails; when
			// there is no result row, the count is 0.
			try {
				if (statement.q0()) statement.getLong(0).toInt() else 0
			} finally {
				statement.close()
			}
		}

			// Modes 1 and 2 return the element only when it has that type, and null otherwise.
			1 -> (p1 as CoroutineContext.Element) as? C_2
			2 -> (p1 as CoroutineContext.Element) as? g0_2
			3 -> p1
			4 -> {
				val scope = p1 as b
				val parent = scope.c
				d_2.b(scope.e, parent.d, 0.0f, 6)
				d_2.c(scope.d, parent.c, 0.0f, 6)
				d_2.c(scope.f, parent.e, 0.0f, 6)
				Unit
			}
			5 -> {
				val constraintSet: g_2 = p1 as n
				val image = c_2("image")
				val view = c_2("view")
				val title = c_2("title")
				val description = c_2("description")
				val button = c_2("button")
				// The image reference gets mode 4 of this class as its lambda, and each later
				// reference is built from earlier ones.
				constraintSet.b(image, DispatchFunction(4))
				constraintSet.b(view, ConstraintLambda(image, 0))
				constraintSet.b(title, PairConstraintLambda(4, view, button))
				constraintSet.b(description, ConstraintLambda(title, 1))
				constraintSet.b(button, ConstraintLambda(view, 2))
				Unit
			}

			// Falls back to an empty string when the call returns null.
			6 -> r8.b.U((p1 as Z9.d_2).b[0] as Z9.q_2) ?: ""
			7 -> {
				(p1 as Z9.l_2).a = 0.7f
				Unit
			}
			// Modes 8 and 9 both answer the callback with the same no-connection response.
			8 -> {
				(p1 as AdCallback).onResult(AdResponse("No internet connected"))
				Unit
			}
			9 -> {
				(p1 as AdCallback).onResult(AdResponse("No internet connected"))
				Unit
			}
			10 -> {
				// Only checks the type and takes no other action.
				p1 as PurchasesError
				Unit
			}
			else -> {
				val customerInfo = p1 as CustomerInfo
				Log.d("RevCatHelper", "checkSubscriptionStatus: ${customerInfo.rawData}")
				// The subscription counts as active when at least one entitlement is active, and k
				// gets true or false to match.
				val isActiveSubscription = customerInfo.entitlements.active.isNotEmpty()
				BillingHelper.subscriptionStatus.apply {
					if (isActiveSubscription) {
						Log.d("RevCatHelper", "checkSubscriptionStatus: isActive")
						k(true)
					} else k(false)
				}
				Unit
			}
		}
	}
