package app.image.cache

import android.content.res.Configuration
import android.net.Uri
import request.ImageOptions

class UriCacheKeyGenerator : CacheKeyGenerator {

    override fun key(data: Any, request: ImageOptions): String {
        // The cast throws ClassCastException for anything but a Uri, so this generator must only
        // receive Uri data.
        val uri = data as Uri
        return if (uri.scheme == "android.resource") {
            // For android.resource URIs, append the night-mode bits of the UI mode so that
            // day and night variants of a drawable get different keys.
            val nightModeBits = request.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
            "$uri-$nightModeBits"
        } else {
            uri.toString()
        }
    }
}
