// Stand-in for Play Core in-app update client options (obfuscated client.ClientOptions).
package client

import android.content.Context

class ClientOptions(val context: Context, val flags: Byte)
