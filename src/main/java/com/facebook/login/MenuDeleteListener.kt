package com.facebook.login

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Success listener of the main screen's app-update task (kinds 1 and 2): hands the result on.
 */
class MenuDeleteListener(val kind: Int, val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = callback(result)
}
