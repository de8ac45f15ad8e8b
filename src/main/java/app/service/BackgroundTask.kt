/*
 * Runs one of five jobs, chosen by kind: writing a note's content to a private file, loading a
 * Lottie composition from an asset, parsing a composition from a stream, running a nested callable
 * into a ResultHolder, or starting the app's messaging service for an intent. target and argument
 * are cast to different types in each branch, so callers must pass the pair that kind expects.
 * Otherwise call throws ClassCastException. The file and service branches lock on shared objects.
 */
package app.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.recyclerview.widget.ResultHolder
import animation.CompositionLoader
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.messaging.ServiceStarter
import com.google.firebase.messaging.WakeLockHolder
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class BackgroundTask : Callable<@JvmSuppressWildcards Any?> {
    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * This constructor fixes kind 2, so call parses the stream with a null argument.
     */
    constructor(value: ByteArrayInputStream) {
        this.kind = 2
        this.target = value
        this.argument = null
    }


    /**
     * Kinds 0 to 3 pick their own branches. Any other value, such as 4, falls into the messaging
     * service branch.
     */
    private val kind: Int
    private val target: Any?
    private val argument: Any?

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val host = target as StoreHost
                val action = argument as NoteLoadAction
                val storage = host.storage
                // Locking on storage stops concurrent tasks for the same store from interleaving
                // writes to its file.
                synchronized(storage) {
                    val context: Context = storage.context
                    // MODE_PRIVATE truncates the file, so it holds only the latest content,
                    // encoded as UTF-8.
                    val tokenFile = context.openFileOutput(storage.fileName, Context.MODE_PRIVATE)
                    try {
                        tokenFile.write(action.content.toString().toByteArray(Charset.forName("UTF-8")))
                    } finally {
                        tokenFile.close()
                    }
                }
                null
            }
            1 -> {
                val animationView = target as LottieAnimationView
                val isFromFullPath = animationView.cacheComposition
                val key = argument as String?
                if (isFromFullPath) {
                    CompositionLoader.loadAsset(animationView.context, key, "asset_$key")
                } else CompositionLoader.loadAsset(animationView.context, key, null)
            }
            2 -> CompositionLoader.parseStream(target as InputStream, argument as String?)
            3 -> {
                val ramHolder = target as ResultHolder
                val initialResult = argument as Callable<Any>
                try {
                    // The finally block counts the latch down even if the callable throws, so a
                    // waiting thread is released. The exception still leaves call, and a null
                    // latch is skipped.
                    ramHolder.result = initialResult.call()
                } finally {
                    (ramHolder.latch as CountDownLatch?)?.countDown()
                }
                null
            }
            else -> {
                val serviceCreateRequest = target as Context
                val firebaseMessagingIntent = argument as Intent
                val serviceStarter = ServiceStarter.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                // The original intent is queued on ServiceStarter, and the intent that is started
                // carries only the action, package and class name.
                serviceStarter.messagingEvents.offer(firebaseMessagingIntent)
                val intent = Intent("com.google.firebase.MESSAGING_EVENT")
                intent.setPackage(serviceCreateRequest.packageName)
                var serviceClassName: String? = null
                // The resolved class name is cached on the shared ServiceStarter under its lock,
                // so it is resolved once. If resolution fails, the name stays null and is tried
                // again on the next call.
                synchronized(serviceStarter) {
                    if (serviceStarter.firebaseMessagingServiceClassName == null) {
                        val resolveInfo = serviceCreateRequest.packageManager.resolveService(intent, 0)
                        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                            val si = resolveInfo.serviceInfo
                            if (serviceCreateRequest.packageName == si?.packageName && si.name != null) {
                                // A name with a leading dot is relative to the package, so
                                // ".MsgService" in package "com.example" becomes
                                // "com.example.MsgService".
                                serviceStarter.firebaseMessagingServiceClassName = if (si.name!!.startsWith(".")) serviceCreateRequest
                                    .packageName + si.name
                                else {
                                    si.name
                                }
                            } else {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: " +
                                            si?.packageName + "/" + si?.name
                                )
                            }
                        } else {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                        }
                    }
                    serviceClassName = serviceStarter.firebaseMessagingServiceClassName
                }
                val className = serviceClassName
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + className)
                    }
                    // Without a resolved name the intent stays implicit but is still limited to
                    // this package.
                    intent.setClassName(serviceCreateRequest.packageName, className)
                }
                // Returns -1 when a service started, 404 when none was found, 401 on
                // SecurityException and 402 on IllegalStateException.
                var errorCode: Int
                try {
                    val serviceComponentName: ComponentName?
                    if (serviceStarter.hasWakeLockPermission(serviceCreateRequest)) {
                        serviceComponentName = WakeLockHolder.startWakefulService(serviceCreateRequest, intent)
                    } else {
                        serviceComponentName = serviceCreateRequest.startService(intent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                    }
                    errorCode = if (serviceComponentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    errorCode = 401
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                } catch (e: IllegalStateException) {
                    errorCode = 402
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                }
                errorCode
            }
        }
    }
}
