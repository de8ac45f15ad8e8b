package config.remote

import app.remote.config.LongRemoteKey

/**
 * Remote key for the native exit button delay.
 */
object NativeExitButtonDelayKey : LongRemoteKey("native_exit_button_delay", default = 3)
