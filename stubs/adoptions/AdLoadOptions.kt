// Stand-in for the ad SDK's native load options (adoptions.AdLoadOptions).
package adoptions

class AdLoadOptions(val retries: Int, val reload: Boolean, val preload: Boolean)
