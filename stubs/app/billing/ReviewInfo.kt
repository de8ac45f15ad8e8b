// Stand-in for Play Core's in-app update manager (obfuscated app.billing.ReviewInfo): taskForPopup is
// the app-update-info task.
package app.billing

import com.google.android.gms.tasks.Task

class ReviewInfo(val taskForPopup: Task<Any?>?)
