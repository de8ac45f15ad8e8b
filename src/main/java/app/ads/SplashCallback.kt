/*
 * Serves as a single AdCallback whose reaction to each ad event is chosen by kind, which also sets
 * target's type: SplashViewModel for 0, SplashLoader for 1, FirstOpenActivity for 2 and 3, AdTimer
 * for 4. Kind 2 sets the activity's shownFlag on load failure, show failure and impression, while
 * kind 3 sets it when a banner loads and clears it when showing fails. Kind 1 hands show failures
 * to SplashLoader.handleShowFailure, and kind 4 stores the impression time as epoch milliseconds.
 */
package app.ads

import adstate.AdLoadState

import app.template.config.ConfigDebugLogger

import callback.AdCallback

import com.my.notepad.activity.firstOpen.FirstOpenActivity

import response.AdResponse

import splash.SplashLoader

import timing.AdTimer

class SplashCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : AdCallback() {
    override fun onLoadFailed(response: AdResponse?) {
        when (kind) {
            1 -> {
                target as SplashLoader
            }

            2 -> {
                (target as FirstOpenActivity).shownFlag.set(true)
            }
        }
    }

    override fun onShowFailed(response: AdResponse?) {
        when (kind) {
            1 -> {
                (target as SplashLoader).handleShowFailure()
            }

            2 -> {
                ConfigDebugLogger.log("Native splash show failure")
                (target as FirstOpenActivity).shownFlag.set(true)
            }

            // Unlike kind 2, a failed show here leaves shownFlag false.
            3 -> {
                (target as FirstOpenActivity).shownFlag.set(false)
            }
        }
    }

    override fun onImpression() {
        when (kind) {
            0 -> {
                val currentTimeMillis = System.currentTimeMillis()
                val viewModel = target as SplashViewModel
                if (viewModel.adState.value != AdLoadState && viewModel.canShow()) {
                    viewModel.analytics
                }
            }

            1 -> {
                target as SplashLoader
            }

            2 -> {
                ConfigDebugLogger.log("Native splash impression")
                (target as FirstOpenActivity).shownFlag.set(true)
            }

            4 -> {
                val currentTimeMillis = System.currentTimeMillis()
                (target as AdTimer).impressionTime = currentTimeMillis
            }
        }
    }

    override fun onLoaded() {
        when (kind) {
            3 -> {
                val activity = target as FirstOpenActivity
                ConfigDebugLogger.log("Banner splash loaded")
                activity.shownFlag.set(true)
            }
        }
    }
}
