/*
 * Collects unrelated adapters and callbacks in one class that implements many small interfaces,
 * with the integer variant deciding what get() supplies. The largest method, j, turns a string
 * into a Data Matrix symbol. It checks the hints and the ISO-8859-1 input, then runs a table of
 * six encoders that share one context until the context reports it is done. It pads to the
 * symbol's data capacity, adds codewords from ja.d_2.a (interleaved by block), places everything
 * with diagonal sweeps, frames each region with borders and scales the result into an output of at
 * least 200 by 200. The remaining members are short casts, lookups, logging hooks and fixed-value
 * factories.
 */
package app.util5

import actions.UriOpenAction
import app.notepad.prefs.BillingHelper
import factories.Factory
import factories.ThrowableWrapper
import files.FilePath
import filesystem.FileDefaults
import flags.CountFlags
import invokers.ThrowingInvoker
import listeners.ListenerSetter
import records.Counts
import suppliers.ValueSupplier
import values.ValueHolder
import com.adcolony.sdk.I0
import com.adcolony.sdk.N0
import com.adcolony.sdk.m1_2
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.facebook.G_2
import com.facebook.internal.k_2
import com.facebook.internal.w_2
import com.facebook.internal.y_2
import com.facebook.s_2
import com.google.gson.internal.l_2
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.util.Log
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.concurrent.Executors

open class MultiHelper : ListenerSetter, ValueSupplier, ThrowingInvoker, Factory, CountFlags, m1_2, l_2, da.d_2,
    OnSessionTrackingSucceededListener, PaywallResultHandler {

    /**
     * Fixed at construction; get() returns a UriOpenAction only when this is 1, so instances made
     * with the two-ValueHolder constructor, which sets 8, supply the string instead.
     */
    @JvmField
    val variant: Int

    /**
     * Neither argument is read; only the variant is set.
     */
    constructor(first: ValueHolder, second: ValueHolder) {
        this.variant = 8
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    constructor(variant: Int) {
        this.variant = variant
    }

    /**
     * Unchecked cast: a listener that is not an I0 throws ClassCastException. Otherwise the cast
     * instance is assigned to field c of the object returned by N0.d().
     */
    override fun a(listener: Any?) {
        val adColonyListener = listener as I0
        val controller = N0.d()
        controller.c = adColonyListener
    }


    /**
     * Synchronized on this instance. When w_2.b returns null for s_2.b(), the value from k_2.d.d()
     * is returned in place of field e.
     */
    @Synchronized
    fun getFetchedSettings(): k_2 {
        val settings =
            w_2.b(s_2.b()) ?: return k_2.d.d()

        return settings.e
    }
    /**
     * Throws NameNotFoundException when no package has this name; the array is taken straight from
     * PackageInfo and may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(
        pm: PackageManager,
        packageName: String
    ): Array<Signature>? {
        val info =
            pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)

        return info.signatures
    }

    /**
     * Both casts throw if target is null or is not a Counts.
     */
    override fun getCount(target: Any?): Int = (target as Counts).count

    override fun isEnabledFlag(target: Any?): Boolean = (target as Counts).enabled


    /**
     * With variant 1, a new single-thread executor is created on every call, so each returned
     * UriOpenAction gets its own executor.
     */
    override fun get(): Any? {
        return when (variant) {
            1 -> UriOpenAction(Executors.newSingleThreadExecutor(), 0)
            else -> "com.google.android.datatransport.events"
        }
    }

    /**
     * Returns a SHA-512 MessageDigest, from the given provider when it is non-null and otherwise
     * from the installed providers; either path throws NoSuchAlgorithmException if the algorithm
     * is unavailable.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createSha512KeyPairGenerator(provider: Provider?): Any? {
        return if (provider == null) {
            MessageDigest.getInstance("SHA-512")
        } else {
            MessageDigest.getInstance("SHA-512", provider)
        }
    }

    /**
     * Requires non-empty contents and format 6, otherwise it throws IllegalArgumentException. A
     * shape hint, if present, replaces FORCE_NONE and is used both by the context and by the final
     * symbol lookup.
     */
    override fun j(
        contents: String,
        format: Int,
        hints: EnumMap<*, *>,
    ): ga.b {
        var shape = ja.f_2.FORCE_NONE

        require(contents.isNotEmpty()) { "Found empty contents" }
        require(format == 6) { "Can only encode DATA_MATRIX, but got " + com.fasterxml.jackson.core.b.C(format) }

        shape = hints[da.a_2.DATA_MATRIX_SHAPE] as ja.f_2? ?: shape

        // Size hints are rejected
        if (hints[da.a_2.MIN_SIZE] != null) {
            throw ClassCastException()
        }
        if (hints[da.a_2.MAX_SIZE] != null) {
            throw ClassCastException()
        }

        // Indexed by mode number: encoding starts with entry 0, and a mode request stored in the
        // context's c selects another entry, so any requested value must lie in 0..5.
        val encoders = arrayOf<ja.c_2>(
            E9.b(0),
            Qc.b(),
            ja.g_2(0),
            ja.g_2(1),
            Qc.c_2(),
            Qc.a_2()
        )

        val encodingCtx = A1.y_2()

        // Map the contents to ISO-8859-1 characters
        val bytes = contents.toByteArray(StandardCharsets.ISO_8859_1)
        val sb = StringBuilder(bytes.size)
        // Characters that ISO-8859-1 cannot map come back from toByteArray as '?', so a '?' byte
        // is accepted only when the original character at the same index is a real '?'. Example:
        // "a€" gives the bytes 'a' and '?', and contents[1] is '€', so the call throws.
        for (c in bytes) {
            val ch = (c.toInt() and 0xff).toChar()
            if (ch == '?' && contents[sb.length] != '?') {
                throw IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.")
            }
            sb.append(ch)
        }

        // Initialize the class contents
        encodingCtx.a = sb.toString()
        encodingCtx.e = ja.f_2.FORCE_NONE
        encodingCtx.f = StringBuilder(contents.length)
        // -1 means no mode switch is pending; the encoding loop below relies on this sentinel.
        encodingCtx.c = -1

        encodingCtx.e = shape

        if (contents.startsWith("") && contents.endsWith("")) {
            encodingCtx.e('\u00ec')
            encodingCtx.d = 2
            encodingCtx.b += 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            encodingCtx.e('\u00ed')
            encodingCtx.d = 2
            encodingCtx.b += 7
        }

        var currentMode: Int = 0
        // On each pass the current encoder works on the context. A non-negative c after the pass
        // becomes the next index and is reset to -1 so the switch is applied once.
        while (encodingCtx.b()) {
            encoders[currentMode].h(encodingCtx)
            val newMode = encodingCtx.c
            if (newMode >= 0) {
                // Switch to new encoding mode
                encodingCtx.c = -1
                currentMode = newMode
            }
        }

        val codewords = encodingCtx.f as StringBuilder
        var currentSize = codewords.length


        // Determine necessary padding
        encodingCtx.d(codewords.length)
        val symbolDataWords = (encodingCtx.g as ja.e_2).b

        // Char 254 is appended only when space remains and the last mode is not 0, 4 or 5.
        if (currentSize < symbolDataWords && currentMode != 0 && currentMode != 5 && currentMode != 4) {
            encodingCtx.e('þ')
        }

        // Add initial padding
        if (codewords.length < symbolDataWords) {
            // The first pad is always char 129; later pads depend on their position.
            codewords.append('\u0081')
        }
        while (codewords.length < symbolDataWords) {
            // Example: at length 4, (5 * 149) % 253 + 130 = 239 + 130 = 369, which exceeds 254 and
            // becomes 115. At length 1, 298 % 253 + 130 = 175, which stays as is.
            var paddingCodeword = (codewords.length + 1) * 149 % 253 + 130
            if (paddingCodeword > 254) {
                paddingCodeword -= 254
            }
            codewords.append(paddingCodeword.toChar())
        }

        val codewordsData = codewords.toString()


        // Determines the symbol size
        val symbolSpec = ja.e_2.e(codewordsData.length, shape)
        val ec = ja.d_2.a
        val dataSize = codewordsData.length
        if (dataSize != symbolSpec.b) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }

        // Generates additional Reed-Solomon error correction codes
        // Combines the codewords and its error correction blocks
        val sb2 = StringBuilder(symbolSpec.b + symbolSpec.c)
        sb2.append(codewordsData)

        val blockCount = symbolSpec.c()
        // With one block, the computed codewords directly follow the data.
        if (blockCount == 1) {
            val errorCorrectionCodewords = ja.d_2.a(symbolSpec.c, codewordsData)
            sb2.append(errorCorrectionCodewords)
        } else {
            // Only b chars have been appended, so the builder still has its initial capacity b +
            // c; extending it to that length creates positions b through b + c - 1 for setCharAt.
            sb2.setLength(sb2.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPos = IntArray(blockCount)
            for (i in 0 until blockCount) {
                dataSizes[i] = symbolSpec.a(i + 1)
                errorSizes[i] = symbolSpec.h
                startPos[i] = 0
                if (i > 0) {
                    startPos[i] = startPos[i - 1] + dataSizes[i]
                }
            }
            // Blocks interleave by stride. With 2 blocks, block 0 takes data codewords 0, 2, 4,
            // ... and writes its computed codewords to b + 0, b + 2, ...; block 1 takes 1, 3, 5,
            // ... and writes to b + 1, b + 3, ...
            for (block in 0 until blockCount) {
                val temp = StringBuilder(dataSizes[block])
                run {
                    var d = block
                    // Collect the data codewords of this block
                    while (d < symbolSpec.b) {
                        temp.append(codewordsData[d])
                        d += blockCount
                    }
                }
                // Calculate error correction codewords for block
                val swap = temp.toString()
                val errorCorrectionDataWords =
                    ja.d_2.a(
                        errorSizes[block],
                        swap
                    )
                var d = block
                var i: Int = 0
                // Interleave the error correction codewords of this block
                while (d < errorSizes[block] * blockCount) {
                    sb2.setCharAt(symbolSpec.b + d, errorCorrectionDataWords[i++])
                    d += blockCount
                }
            }
        }

        val combinedData = sb2.toString()

        val placement = ja.b(
            combinedData,
            symbolSpec.d * symbolSpec.b(),
            symbolSpec.e * symbolSpec.d()
        )



        // Place the codewords using the "utah" algorithm
        var chr = 0

        // chr is the index of the next codeword to place; every placement call below receives it,
        // and it only grows.
        val numCols = placement.b
        val numRows1 = placement.a

        val pos = IntArray(2)
        // The walk starts at row 4, column 0 and alternates an up-right diagonal sweep with a
        // down-left one, shifting by (-1, +5) and (+5, -1) between them. It continues while either
        // the row or the column is still inside the matrix.
        pos[0] = 4
        pos[1] = 0

        var moduleData: ByteArray
        do {
            val x = pos[0]
            val y = pos[1]

            // Corner cases
            if (x == numRows1 && y == 0) {
                // Each corner case passes eight cells, tagged 1 to 8, together with the same chr,
                // then advances chr once.
                placement.a(numRows1 - 1, 0, chr, 1)
                placement.a(numRows1 - 1, 1, chr, 2)
                placement.a(numRows1 - 1, 2, chr, 3)
                placement.a(0, numCols - 2, chr, 4)
                placement.a(0, numCols - 1, chr, 5)
                placement.a(1, numCols - 1, chr, 6)
                placement.a(2, numCols - 1, chr, 7)
                placement.a(3, numCols - 1, chr, 8)
                chr++
            }

            // This condition and the next are exclusive, because numCols % 8 == 4 implies numCols
            // % 4 == 0. Example: 10 columns triggers this case, and 12 columns triggers the next
            // one.
            if (x == numRows1 - 2 && y == 0 && numCols % 4 != 0) {
                placement.a(numRows1 - 3, 0, chr, 1)
                placement.a(numRows1 - 2, 0, chr, 2)
                placement.a(numRows1 - 1, 0, chr, 3)
                placement.a(0, numCols - 4, chr, 4)
                placement.a(0, numCols - 3, chr, 5)
                placement.a(0, numCols - 2, chr, 6)
                placement.a(0, numCols - 1, chr, 7)
                placement.a(1, numCols - 1, chr, 8)
                chr++
            }

            if (x == numRows1 - 2 && y == 0 && numCols % 8 == 4) {
                placement.a(numRows1 - 3, 0, chr, 1)
                placement.a(numRows1 - 2, 0, chr, 2)
                placement.a(numRows1 - 1, 0, chr, 3)
                placement.a(0, numCols - 2, chr, 4)
                placement.a(0, numCols - 1, chr, 5)
                placement.a(1, numCols - 1, chr, 6)
                placement.a(2, numCols - 1, chr, 7)
                placement.a(3, numCols - 1, chr, 8)
                chr++
            }

            // Reached only when the start position moves to row numRows1 + 4 at column 2, and only
            // for column counts divisible by 8.
            if (x == numRows1 + 4 && y == 2 && numCols % 8 == 0) {
                placement.a(numRows1 - 1, 0, chr, 1)
                placement.a(numRows1 - 1, numCols - 1, chr, 2)
                placement.a(0, numCols - 3, chr, 3)
                placement.a(0, numCols - 2, chr, 4)
                placement.a(0, numCols - 1, chr, 5)
                placement.a(1, numCols - 3, chr, 6)
                placement.a(1, numCols - 2, chr, 7)
                placement.a(1, numCols - 1, chr, 8)
                chr++
            }

            // Sweep upward and to the right
            do {
                moduleData = placement.d as ByteArray
                val bx = pos[0]
                val by = pos[1]

                // A cell is taken only when it lies inside the matrix and still holds a negative
                // value, so cells already filled by a corner case are skipped. moduleData is
                // re-read from placement.d on every step.
                if (bx < numRows1 && by >= 0 && moduleData[bx * numCols + by] < 0) {
                    placement.b(bx, by, chr)
                    chr += 1
                }
                val nextRow = pos[0] - 2
                val nextCol = pos[1] + 2
                if (nextRow < 0 || nextCol >= numCols) {
                    break
                }
                pos[0] = nextRow
                pos[1] = nextCol
            } while (true)

            pos[0] -= 1
            pos[1] += 5


            // Sweep downward and to the left
            do {
                val bx = pos[0]
                val by = pos[1]
                // The bounds are flipped for this direction: the row must be non-negative and the
                // column below numCols.
                if (bx >= 0 && by < numCols && moduleData[bx * numCols + by] < 0) {
                    placement.b(bx, by, chr)
                    chr += 1
                }
                val nextRow = pos[0] + 2
                val nextCol = pos[1] - 2
                if (nextRow >= numRows1 || nextCol < 0) {
                    break
                }
                pos[0] = nextRow
                pos[1] = nextCol
            } while (true)

            pos[0] += 5
            pos[1] -= 1
        } while (pos[0] < numRows1 || pos[1] < numCols)

        val index = numRows1 - 1
        // Fill the lower right corner if it is still untouched
        if (moduleData[numCols * index + numCols - 1] < 0) {
            moduleData[numCols * (numRows1 - 1) + numCols - 1] = 1
            moduleData[numCols * (numRows1 - 2) + numCols - 2] = 1
        }

        // Size of the data area without the region borders
        val symbolWidth = symbolSpec.b() * symbolSpec.d
        val symbolHeight = symbolSpec.d() * symbolSpec.e

        // Each region gets a border on every side
        val borderWidth = symbolWidth + 2 * symbolSpec.b()
        val borderHeight = symbolHeight + 2 * symbolSpec.d()

        // Each region gains one row above, one row below and one column on each side. Example:
        // with region data width d = 10, matrixX 0 writes the solid left border at outCol 0 and
        // its module at 1, and matrixX 9 writes its module followed by the right border, so each
        // region is 12 columns wide.
        val distPadding = C.H0_2(borderWidth, borderHeight)
        var outRow = 0
        for (matrixY in 0 until symbolHeight) {
            // Alternating top border of the region
            val sizeChunk = matrixY % symbolSpec.e
            if (sizeChunk == 0) {
                for (matrixX in 0 until borderWidth) {
                    // Even columns of the top border are set.
                    distPadding.h(matrixX, outRow, matrixX % 2 == 0)
                }
                outRow++
            }
            var outCol = 0
            for (matrixX in 0 until symbolWidth) {
                // Solid left border of the region
                val sizeWidth  = matrixX % symbolSpec.d
                if (sizeWidth == 0) {
                    distPadding.h(outCol, outRow, true)
                    outCol++
                }

                // Module color
                distPadding.h(outCol, outRow, moduleData[matrixY * symbolWidth + matrixX] == 1.toByte())
                outCol++

                // Alternating right border of the region
                if (sizeWidth == symbolSpec.d - 1) {
                    // The right border is set on even matrixY rows.
                    distPadding.h(outCol, outRow, matrixY % 2 == 0)
                    outCol++
                }
            }
            outRow++

            // Solid bottom border of the region
            if (sizeChunk == symbolSpec.e - 1) {
                for (matrixX in 0 until borderWidth) {
                    distPadding.h(matrixX, outRow, true)
                }
                outRow++
            }
        }

        // The output is at least 200 by 200. The integer scale is the smaller of the two per-axis
        // fits, and the leftover space is split evenly. Example: a 22 by 22 symbol gives scale 200
        // / 22 = 9, leftover 200 - 198 = 2 and an offset of 1 on each side.
        val minOutputSize = 200
        val width = distPadding.b
        val outputWidth = maxOf(minOutputSize, width)
        val height = distPadding.c
        val outputHeight = maxOf(minOutputSize, height)

        // Calculates the scale and the remaining space
        var scale = outputWidth / width
        val scaleHeight = outputHeight / height

        scale = minOf(scale, scaleHeight)
        val remainingX = outputWidth - width * scale
        val remainingY = outputHeight - height * scale
        var ratioX = remainingX / 2
        var ratioY = remainingY / 2

        var emptyBitArray: ga.b? = null
        // If either side exceeds 200, the array is exactly the symbol size with no offset. Scale
        // is then 1 along that side, and minOf discards any larger fit on the other side.
        if (minOutputSize < height || minOutputSize < width) {
            // The symbol does not fit into the minimum size
            emptyBitArray = ga.b(width, height)
            ratioX = 0
            ratioY = 0
        } else {
            emptyBitArray = ga.b(minOutputSize, minOutputSize)
        }

        // Clears the bit array by setting all its elements to zero
        emptyBitArray.d.fill(0)

        // Copies every set module as a scaled block
        var outputY = ratioY
        for (inputY in 0 until height) {
            var outputX = ratioX
            for (inputX in 0 until width) {
                // Only cells whose value is exactly 1 reach c, each at its scaled origin. The
                // origin moves by scale for every input cell, whether or not it is set.
                if (distPadding.d(inputX, inputY) == 1) {
                    emptyBitArray.c(outputX, outputY, scale, scale)
                }
                outputX += scale
            }
            outputY += scale
        }
        return emptyBitArray

    }

    /**
     * Each call returns a new, empty ArrayDeque.
     */
    override fun l(): Any? {
        return ArrayDeque<Any>()
    }

    @Synchronized
    fun clearAccessToken(accessTokenString: String) {
        s_2.i(G_2.INCLUDE_ACCESS_TOKENS)
        synchronized(this) {
            y_2.d.put(accessTokenString, "ACCESS_TOKEN_REMOVED")
        }
    }

    /**
     * The result is not inspected: every paywall outcome leads to
     * BillingHelper.checkSubscriptionStatus after the log line.
     */
    override fun onActivityResult(result: PaywallResult) {
        Log.d("", "onActivityResult: ")
        BillingHelper.checkSubscriptionStatus()
    }

    /**
     * Gets called when an adjust session has been tracked successfully.
     */
    override fun onSessionTrackingSucceeded(successData: AdjustSessionSuccess) {
        // Both lines are debug logs under the SampleAdjust tag; the second one relies on the
        // string form of AdjustSessionSuccess.
        Log.d("SampleAdjust", "Session success callback called!")
        Log.d("SampleAdjust", "Session success data: $successData")
    }

    /**
     * Never returns normally: the wrapper itself is thrown, so the caller receives exactly that
     * ThrowableWrapper.
     */
    override fun create(failure: ThrowableWrapper): Any? {
        throw failure
    }

    companion object {
        @JvmStatic
        fun isNotClassFile(file: FilePath): Boolean {
            val defaultPath = FileDefaults.defaultPath
            return !file.name().endsWith(".class", true)
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun logMessage(behavior: G_2, tag: String, string: String) {
            // Forwards all three arguments unchanged to logMessageImpl.
            logMessageImpl(behavior, tag, string)
        }

        @JvmStatic
        fun logFormatted(
            behavior: G_2,
            tag: String,
            format: String,
            vararg args: Any
        ) {

            s_2.i(behavior)
        }

        @JvmStatic
        fun logMessageImpl(behavior: G_2, tag: String, string: String) {
            s_2.i(behavior)
        }

        @JvmField
        var alternateInstance: MultiHelper? = null

        @JvmField
        var defaultInstance: MultiHelper? = null

    }
}
