/*
 * Packs a receiver and a case index into a no-argument function, so one class can stand in for
 * many small callbacks: invoke picks a private action by the index and runs it on the receiver.
 * Each action casts the receiver to the type it needs, so pairing an index with a receiver of
 * another type fails with ClassCastException only when the function is called. The actions range
 * from one-line UI calls and reading fragment arguments to building a SQLite open helper, sizing a
 * memory cache from the device's memory class, and a full bitmap decode with sampling, scaling and
 * EXIF orientation. Actions with no value return Unit, and nothing is kept between calls beyond
 * the two constructor fields.
 */
package app.ads

import adapters.ItemsAdapter
import adholder.AdRequest2Holder
import adspec.RangeSpec
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.ImageView
import bitmaps.BitmapConfigs
import builders.RangeBuilder
import builders.SingleBuilder
import builders.ValueBuilder
import bundles.BundleFactory
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.facebook.appevents.i_2
import com.my.notepad.activity.LanguageActivity
import com.my.notepad.activity.NoteSelection
import com.my.notepad.activity.SubscriptionActivity
import com.my.notepad.activity.SubscriptionSecondActivity
import com.my.notepad.fragments.FavouriteFragment
import common.ValueHolder
import compat.ContextUtils
import containers.Container
import database.SharedStatement
import decode.BitmapDecoder
import decode.CatchingSource
import decode.DecodeOutcome
import decode.DecodeUtils
import decode.ExifInfo
import decode.ExifStream
import dialogs.ActionDialog
import errors.UnexpectedBranchException
import exif.ExifReader
import fallback.FallbackCache
import firstopen.FirstOpenSdk
import graphics.ColorSpaceCompat
import guide.OnboardingFragment3
import images.ImageProviderImpl
import images.ImageUtils
import intro.OnboardingFragment1
import java.io.File
import app.language.LanguageSelectActivity
import mathutil.Rounding
import memory.MemoryCacheImpl
import memory.ValueCache
import navigation.ScreenNavigator
import onboarding.OnboardingChild
import onboarding.OnboardingRoot
import onboarding.SplashLoader
import onboardingpages.OnboardingPage
import prefs.SharedPref
import refs.ReferenceHolder
import request.RequestKeys
import request.SizeKeys
import screens.TemplateConfig
import size.ImageSize
import size.PrecisionMode
import slides.OnboardingFragment2
import sqlite.DatabaseOpenHelper
import sqlite.OpenHelper
import app.onboarding.OnboardingStep2Fragment
import streams.Sources
import streams.StreamAdapter
import strongcache.StrongValueCache
import tour.OnboardingFragment4
import values.ValueItem
import weakcache.WeakValueCache
import welcome.OnboardingFragment5

/**
 * Runs one of several small actions on [receiver], chosen by [caseIndex].
 */
class DispatchFunction(@JvmField val receiver: Any?, @JvmField val caseIndex: Int) : () -> Any? {

    /**
     * Passes through whatever the view model's provide returns, including null.
     */
    private fun provideFromAdsViewModel(): Any? {
        return (receiver as AdsViewModel).provide()
    }

    private fun screenTypeFromOnboardingFragment1(): Any {
        // The screen type comes from the fragment's argument bundle; both a missing bundle and a
        // missing or null ARG_SCREEN_TYPE entry end in the IllegalArgumentException below. The
        // single-argument getParcelable is deprecated from API 33, hence the suppression.
        val args = (receiver as OnboardingFragment1).arguments
        @Suppress("DEPRECATION")
        args?.getParcelable<TemplateConfig>("ARG_SCREEN_TYPE")?.let { return it }
        throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    /**
     * Builds the SQL from the statement, then compiles it against the writable database.
     */
    private fun compileSharedStatement(): Any? {
        val statement = receiver as SharedStatement
        val sql = statement.createQuery()
        val database = statement.database
        // Both checks run before the writable database is opened, so if either throws, no
        // connection is opened and nothing is compiled.
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper().writableDatabase.compileStatement(sql)
    }

    private fun screenTypeFromOnboardingStep2(): Any {
        val args = (receiver as OnboardingStep2Fragment).arguments
        @Suppress("DEPRECATION")
        args?.getParcelable<TemplateConfig>("ARG_SCREEN_TYPE")?.let { return it }
        throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    private fun screenTypeFromOnboardingFragment2(): Any {
        val args = (receiver as OnboardingFragment2).arguments
        @Suppress("DEPRECATION")
        args?.getParcelable<TemplateConfig>("ARG_SCREEN_TYPE")?.let { return it }
        throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    private fun continueNativeFullScreen(): Any {
        (receiver as VslNativeFullScrReuseActivity).k()
        return Unit
    }

    private fun finishOnboarding(): Any {
        val root = receiver as OnboardingRoot
        root.onBeforeFinish()
        root.finish()
        return Unit
    }

    private fun holderForSplashLoader(): Any? {
        val loader = receiver as SplashLoader
        val root = loader.parentOnboarding as OnboardingRoot
        // The page config is indexed by this loader's position among the root's pages; a position
        // outside the list throws from the list access. A page whose holder is null falls back to
        // the loader's own default holder.
        val holder = (root.pagesConfig().pages[root.pageIndexOf(loader)] as OnboardingPage).holder
        return holder ?: loader.defaultHolder()
    }

    private fun holderForOnboardingChild(): Any? {
        val child = receiver as OnboardingChild
        val root = child.parentOnboarding as OnboardingRoot
        // Same lookup as for the splash loader, keyed by this child's position in the root's page
        // list.
        val holder = (root.pagesConfig().pages[root.pageIndexOf(child)] as OnboardingPage).holder
        return holder ?: child.defaultHolder()
    }

    private fun createOpenHelper(): Any {
        val factory = receiver as DatabaseOpenHelper
        val helper: SQLiteOpenHelper
        // Only a named database can be relocated: with a name and useNoBackupDirectory set, the
        // name is turned into an absolute path under noBackupFilesDir. Otherwise the name,
        // possibly null, is passed on unchanged.
        if (factory.name != null && factory.useNoBackupDirectory) {
            val noBackupFilesDir = factory.context.noBackupFilesDir
            val absolutePath = File(noBackupFilesDir, factory.name).absolutePath
            helper = OpenHelper(factory.context, absolutePath, ReferenceHolder(24), factory.callback, factory.allowDataLossOnRecovery)
        } else {
            helper = OpenHelper(factory.context, factory.name, ReferenceHolder(24), factory.callback, factory.allowDataLossOnRecovery)
        }
        // Write-ahead logging is applied after construction, on both branches, from the factory's
        // flag.
        helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
        return helper
    }

    // The strong cache gets a share of the app's memory class, smaller on low-RAM devices.
    private fun createMemoryCache(): Any {
        val context = (receiver as ValueHolder).value as Context
        // Defaults hold if the ActivityManager lookup or the low-RAM query throws: the share stays
        // 0.2 and the memory class stays 256 MB.
        var percent = 0.2
        try {
            val systemService = ContextUtils.getSystemService(context, ActivityManager::class.java)!!
            if ((systemService as ActivityManager).isLowRamDevice) {
                percent = 0.15
            }
        } catch (e: Exception) {
        }
        // Both possible shares, 0.2 and 0.15, are within range; the check guards the byte-size
        // math below.
        require(0.0 <= percent && percent <= 1.0) { "percent must be in the range [0.0, 1.0]." }
        val weakCache = WeakValueCache(1)
        var memoryClass = 256
        try {
            val manager = ContextUtils.getSystemService(context, ActivityManager::class.java)!! as ActivityManager
            // Apps that request a large heap are measured against largeMemoryClass, all others
            // against memoryClass; both are in megabytes.
            memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                manager.largeMemoryClass
            } else {
                manager.memoryClass
            }
        } catch (e: Exception) {
        }
        // Memory class in MB times 1048576 gives bytes, scaled by the share. Example: 256 MB at
        // 0.2 gives 268435456 × 0.2 = 53687091 bytes; a low-RAM device at 0.15 gives 40265318.
        val maxSize = (percent * (memoryClass * 1048576L)).toLong()
        // A non-positive size, for example a reported memory class of 0, skips the size-bounded
        // cache and uses the fallback instead. Both paths share the same weak cache, which is also
        // handed to MemoryCacheImpl.
        val strongCache: ValueCache = if (maxSize > 0L) StrongValueCache(maxSize, weakCache) else FallbackCache(weakCache, 8)
        return MemoryCacheImpl(strongCache, weakCache)
    }

    // Reads the bounds first, then decodes with sampling and applies the EXIF flip and rotation.
    private fun decodeBitmap(): Any {
        val options = BitmapFactory.Options()
        val decoder = receiver as BitmapDecoder
        val rawSource = decoder.imageSource.openSource()
        // The raw source is wrapped so that read errors can be checked through
        // safeSource.exception after each pass and rethrown there, instead of being lost inside
        // BitmapFactory.
        val safeSource = CatchingSource(rawSource, 0)
        val bufferedSource = Sources.buffer(safeSource)
        options.inJustDecodeBounds = true
        // The bounds pass reads from a peek of the buffer, so its bytes stay available for the
        // EXIF read and the real decode that follow.
        BitmapFactory.decodeStream(StreamAdapter(bufferedSource.peek(), 1), null, options)
        safeSource.exception?.let { throw it }
        options.inJustDecodeBounds = false

        val exifInfo: ExifInfo
        // EXIF is read only for MIME types the strategy accepts; any other type gets
        // ExifInfo.NONE, meaning no flip and no rotation.
        if (decoder.exifStrategy.supports(options.outMimeType)) {
            val exif = ExifReader(ExifStream(StreamAdapter(bufferedSource.peek(), 1), 0))
            val orientationEntry = exif.getAttribute("Orientation")
            val orientation = if (orientationEntry != null) {
                try {
                    orientationEntry.intValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                    1
                }
            } else {
                1
            }
            // In the EXIF standard, orientations 2, 4, 5 and 7 are the mirrored ones. A missing
            // tag or an unparsable value counts as 1, meaning no flip.
            val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
            val rotationEntry = exif.getAttribute("Orientation")
            val exifOrientation = if (rotationEntry != null) {
                try {
                    rotationEntry.intValue(exif.byteOrder)
                } catch (e: NumberFormatException) {
                    1
                }
            } else {
                1
            }
            // Orientation maps to clockwise degrees: 6 and 7 give 90, 3 and 4 give 180, 5 and 8
            // give 270. For example, 7 ends up flipped and turned 90 degrees.
            val rotationDegrees = when (exifOrientation) {
                3, 4 -> 180
                5, 8 -> 270
                6, 7 -> 90
                else -> 0
            }
            exifInfo = ExifInfo(isFlipped, rotationDegrees)
        } else {
            exifInfo = ExifInfo.NONE
        }
        safeSource.exception?.let { throw it }

        options.inMutable = false
        val sdk = Build.VERSION.SDK_INT
        val decodeOptions = decoder.options
        if (sdk >= 26) {
            val colorSpaceKey = RequestKeys.COLOR_SPACE
            if (ImageUtils.getExtra(decodeOptions, colorSpaceKey) as ColorSpace? != null) {
                ColorSpaceCompat.setColorSpace(options, ImageUtils.getExtra(decodeOptions, colorSpaceKey) as ColorSpace)
            }
        }
        options.inPremultiplied = ImageUtils.getExtra(decodeOptions, RequestKeys.PREMULTIPLIED) as Boolean
        var config = ImageUtils.getExtra(decodeOptions, RequestKeys.BITMAP_CONFIG) as Bitmap.Config?
        val rotation = exifInfo.rotationDegrees
        val isFlipped = exifInfo.isFlipped
        // A flipped or rotated image is later redrawn onto a new bitmap created with the decoded
        // config, so a null or hardware config is replaced by ARGB_8888 first.
        if ((isFlipped || rotation > 0) && (config == null || BitmapConfigs.isHardware(config))) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 replaces ARGB_8888 only when the request allows it and the source is JPEG, a
        // format without an alpha channel.
        if ((ImageUtils.getExtra(decodeOptions, RequestKeys.ALLOW_RGB565) as Boolean) &&
            config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg"
        ) {
            config = Bitmap.Config.RGB_565
        }
        // An RGBA_F16 source keeps its wide format on API 26 and later unless a hardware bitmap
        // was asked for.
        options.inPreferredConfig = if (sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
            Bitmap.Config.RGBA_F16
        } else {
            config
        }

        val outWidth = options.outWidth
        val outHeight = options.outHeight
        if (outWidth > 0 && outHeight > 0) {
            // For 90 or 270 degree rotations, width and height are swapped so the target size is
            // compared with the image as it will be shown.
            val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
            val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
            val maxBitmapSize = ImageUtils.getExtra(decodeOptions, SizeKeys.MAX_BITMAP_SIZE) as ImageSize
            val scale = decodeOptions.scale
            val dstSize = i_2.j(srcWidth, srcHeight, decodeOptions.size, scale, maxBitmapSize)
            val dstWidth = (dstSize shr 32).toInt()
            // The packed result holds the target width in the high 32 bits and the height in the
            // low 32 bits.
            val dstHeight = (dstSize and 0xffffffffL).toInt()
            val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
            val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
            // Each sample is the largest power of two not above the source/target ratio. Ordinal 0
            // takes the smaller of the two samples and ordinal 1 the larger. Example: 4000x3000 to
            // 800x600 gives ratios 5 and 5, so both samples are 4 and the sample size is 4.
            var sampleSize = when (scale.ordinal) {
                0 -> Math.min(widthSample, heightSample)
                1 -> Math.max(widthSample, heightSample)
                else -> throw UnexpectedBranchException(0)
            }
            // A target larger than the source gives a ratio of 0 and highestOneBit 0, so the
            // sample size is raised to 1, meaning no subsampling.
            if (sampleSize < 1) {
                sampleSize = 1
            }
            options.inSampleSize = sampleSize
            val sample = sampleSize.toDouble()
            // These are the scales still needed after subsampling. In the example, 4000/4 = 1000
            // and 800/1000 = 0.8 on both axes.
            val scaleX = dstWidth / (srcWidth / sample)
            val scaleY = dstHeight / (srcHeight / sample)
            var resolvedScale = when (scale.ordinal) {
                0 -> Math.max(scaleX, scaleY)
                1 -> Math.min(scaleX, scaleY)
                else -> throw UnexpectedBranchException(0)
            }
            // In INEXACT mode the bitmap is never scaled up; only downscaling is kept.
            if (decodeOptions.precision == PrecisionMode.INEXACT && resolvedScale > 1.0) {
                resolvedScale = 1.0
            }
            options.inScaled = resolvedScale != 1.0
            // BitmapFactory scales by inTargetDensity/inDensity. Pinning one side at Int.MAX_VALUE
            // keeps the most precision for the other. For 0.8, the target density is
            // round(2147483647 × 0.8) = 1717986918.
            if (options.inScaled) {
                if (resolvedScale > 1.0) {
                    options.inDensity = Rounding.roundToInt(Int.MAX_VALUE / resolvedScale)
                    options.inTargetDensity = Int.MAX_VALUE
                } else {
                    options.inDensity = Int.MAX_VALUE
                    options.inTargetDensity = Rounding.roundToInt(Int.MAX_VALUE * resolvedScale)
                }
            }
        } else {
            // Unknown bounds, a zero or negative outWidth or outHeight, mean the image is decoded
            // at full size with no sampling or scaling.
            options.inSampleSize = 1
            options.inScaled = false
        }

        // This final pass consumes the buffered source and closes it through use. A null result,
        // meaning no bitmap could be decoded, is turned into the exception below.
        val decoded = bufferedSource.use { BitmapFactory.decodeStream(StreamAdapter(it, 1), null, options) }
        safeSource.exception?.let { throw it }
        var bitmap = decoded
            ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
        val context = decodeOptions.context
        // The bitmap's density is set to the display's, so the drawable made from it is not
        // rescaled for density again.
        bitmap.density = context.resources.displayMetrics.densityDpi
        if (isFlipped || rotation > 0) {
            // The flip is applied around the centre first and the rotation after it. The mapped
            // bounds are then shifted back to the origin. Example: 400x200 turned 90 degrees about
            // (200,100) maps to x 100..300 and y -100..300, so it is shifted by (-100, 100) to fit
            // the 200x400 target.
            val matrix = Matrix()
            val centerX = bitmap.width / 2f
            val centerY = bitmap.height / 2f
            if (isFlipped) {
                matrix.postScale(-1f, 1f, centerX, centerY)
            }
            if (rotation > 0) {
                matrix.postRotate(rotation.toFloat(), centerX, centerY)
            }
            val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            matrix.mapRect(bounds)
            val left = bounds.left
            if (left != 0f || bounds.top != 0f) {
                matrix.postTranslate(-left, -bounds.top)
            }
            val rotatedBitmap: Bitmap
            if (rotation != 90 && rotation != 270) {
                rotatedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
            } else {
                rotatedBitmap = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
            }
            Canvas(rotatedBitmap).drawBitmap(bitmap, matrix, DecodeUtils.paint)
            // The source bitmap is recycled once it has been drawn into the new one. Only the
            // transformed bitmap leaves this method.
            bitmap.recycle()
            bitmap = rotatedBitmap
        }
        val resources = context.resources
        val image = ImageUtils.asImage(BitmapDrawable(resources, bitmap))
        // The outcome is marked as sampled if the decode subsampled or density-scaled the image.
        val isSampled = options.inSampleSize > 1 || options.inScaled
        return DecodeOutcome(image, isSampled)
    }

    private fun screenTypeFromOnboardingFragment3(): Any {
        val args = (receiver as OnboardingFragment3).arguments
        @Suppress("DEPRECATION")
        args?.getParcelable<TemplateConfig>("ARG_SCREEN_TYPE")?.let { return it }
        throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    private fun resolveContainer(): Any {
        // Reads the value held by the core's container and casts it to Container; a value of
        // another type throws here.
        return (receiver as ImageProviderImpl).core.container.value as Container
    }

    private fun openBilling(): Any {
        val context = receiver as VslToolsActivity
        val intent = Intent(context, VslBillingActivity::class.java)
        // The billing screen is started with its source extra set to "home".
        intent.putExtra("source", "home")
        context.startActivity(intent)
        return Unit
    }

    private fun screenTypeFromOnboardingFragment4(): Any {
        val args = (receiver as OnboardingFragment4).arguments
        @Suppress("DEPRECATION")
        args?.getParcelable<TemplateConfig>("ARG_SCREEN_TYPE")?.let { return it }
        throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    private fun updateLanguageIcon(): Any {
        val activity = receiver as LanguageActivity
        val sharedPref = SharedPref.instance ?: throw IllegalStateException("SharedPref not initialized!")
        // The icon is hidden with View.GONE (8) when the stored language code is empty and shown
        // with View.VISIBLE (0) otherwise. An uninitialised SharedPref throws before the icon is
        // touched.
        if (sharedPref.languageCode().length == 0) {
            (activity.binding.iconView as ImageView).visibility = 8
        } else {
            (activity.binding.iconView as ImageView).visibility = 0
        }
        return Unit
    }

    private fun closeNoteSelection(): Any {
        (receiver as NoteSelection).finish()
        return Unit
    }

    private fun clickSubscriptionButton(): Any {
        val binding = (receiver as SubscriptionActivity).binding
        // callOnClick runs the button's attached click listener directly, without a touch event.
        binding.subscribeButton.callOnClick()
        return Unit
    }

    private fun finishSubscriptionSecond(): Any {
        (receiver as SubscriptionSecondActivity).finishOrGoToMain()
        return Unit
    }

    private fun arrayIterator(): Any {
        // Both iterator actions return a fresh iterator over the receiver on each call.
        return (receiver as Array<*>).iterator()
    }

    private fun iterableIterator(): Any {
        return (receiver as Iterable<*>).iterator()
    }

    private fun screenTypeFromOnboardingFragment5(): Any {
        val args = (receiver as OnboardingFragment5).arguments
        @Suppress("DEPRECATION")
        args?.getParcelable<TemplateConfig>("ARG_SCREEN_TYPE")?.let { return it }
        throw IllegalArgumentException("No arguments for ARG_SCREEN_TYPE")
    }

    private fun receiverValue(): Any? {
        // Returns the receiver unchanged, null included.
        return receiver
    }

    private fun dismissDialog(): Any {
        val dialog = receiver as ActionDialog
        // The dialog is dismissed before its action callback runs, so the callback always sees it
        // closed.
        dialog.dismiss()
        dialog.onAction.invoke()
        return Unit
    }

    // Keeps only the first item of the adapter's list.
    private fun trimItems(): Any {
        val adapter = receiver as ItemsAdapter
        // The cast requires an ArrayList, and subList().clear() removes the tail in place. Lists
        // with zero or one item are left as they are, but the adapter is still notified.
        val list = adapter.items as ArrayList<*>
        if (list.size > 1) {
            list.subList(1, list.size).clear()
        }
        adapter.notifyDataSetChanged()
        return Unit
    }

    private fun exitFavouriteSelection(): Any {
        (receiver as FavouriteFragment).exitSelectionMode()
        return Unit
    }

    private fun continueAfterLanguage(): Any {
        val activity = receiver as LanguageSelectActivity
        val settings = FirstOpenSdk.settings
        // When onboarding is due, the onboarding activity starts. Otherwise the incoming extras,
        // or a new bundle when there are none, get the selected language code and go to the
        // navigator. The activity finishes in both cases.
        if (settings.preferences().shouldShowOnboarding()) {
            activity.startActivity(Intent(activity, VslTemplate4OnboardingActivity::class.java))
        } else {
            val extras = activity.intent.extras ?: BundleFactory.create()
            val navigator = ScreenNavigator
            extras.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", settings.preferences().selectedLanguageCode())
            navigator.navigate(activity, extras)
        }
        activity.finish()
        return Unit
    }

    private fun createBuilder(): Any {
        val spec = (receiver as AdRequest2Holder).spec
        val builder: ValueBuilder
        // A RangeSpec becomes a RangeBuilder from its from, to and steps. Any other spec becomes a
        // SingleBuilder from its single value and its step count.
        if (spec is RangeSpec) {
            val from = spec.from as ValueItem
            val to = spec.to as ValueItem
            val steps = spec.steps
            builder = RangeBuilder(from, to, steps)
        } else {
            val value = spec.value as ValueItem
            val stepCount = spec.stepCount()
            builder = SingleBuilder(value, stepCount)
        }
        return builder
    }

    override operator fun invoke(): Any? {
        // Indices 0 to 27 select the actions above. Any other value, negatives included, falls
        // through to createBuilder.
        when (caseIndex) {
            0 -> return provideFromAdsViewModel()
            1 -> return screenTypeFromOnboardingFragment1()
            2 -> return compileSharedStatement()
            3 -> return screenTypeFromOnboardingStep2()
            4 -> return screenTypeFromOnboardingFragment2()
            5 -> return continueNativeFullScreen()
            6 -> return finishOnboarding()
            7 -> return holderForSplashLoader()
            8 -> return holderForOnboardingChild()
            9 -> return createOpenHelper()
            10 -> return createMemoryCache()
            11 -> return decodeBitmap()
            12 -> return screenTypeFromOnboardingFragment3()
            13 -> return resolveContainer()
            14 -> return openBilling()
            15 -> return screenTypeFromOnboardingFragment4()
            16 -> return updateLanguageIcon()
            17 -> return closeNoteSelection()
            18 -> return clickSubscriptionButton()
            19 -> return finishSubscriptionSecond()
            20 -> return arrayIterator()
            21 -> return iterableIterator()
            22 -> return screenTypeFromOnboardingFragment5()
            23 -> return receiverValue()
            24 -> return dismissDialog()
            25 -> return trimItems()
            26 -> return exitFavouriteSelection()
            27 -> return continueAfterLanguage()
            else -> return createBuilder()
        }
    }
}
