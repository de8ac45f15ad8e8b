/*
 * Bundles a banner container with its background color and divider.
 */
package app.ads.banner

import android.view.ViewGroup
import divider.BannerDivider

data class AdViewPopulateConfig(
    val bannerViewGroup: ViewGroup,
    val backgroundColor: Int,
    val bannerDivider: BannerDivider
)
