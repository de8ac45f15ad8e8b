package app.ads2

import adconfig.AdConfigItem
import adconfig.FullScreenNativeItem
import adlayout.AdLayoutResolver
import adunit.AdUnitId
import ads.AdUnitIdDouble
import ads.AdUnitIdSingle
import adunit.AdUnitIdTriple
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import c0.d_2
import com.adcolony.sdk.j_2
import com.adcolony.sdk.o0_2
import com.adcolony.sdk.v0_2
import app.template.config.ConfigDebugLogger
import io.ktor.utils.io.B_2
import io.ktor.utils.io.s_2
import io.ktor.utils.io.z_2
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Collections
import java.util.Locale
import java.util.zip.ZipException
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import L0.G_2
import L0.m_2
import L0.q0_2
import m0.o
import nativelayout.NativeLayoutType
import preload.PreloadRequest
import app.remote.config.RemoteConfigStore
import remoteconfig.ContentOneHighFloor
import remoteconfig.ContentThreeHighFloor
import remoteconfig.HighFloorEnabled
import config.remote.RemoteConfigReader

/**
 * Holds its shared state only in companion fields, so every instance and subclass sees the same
 * appContext, manager and flags; the abstract members carry no default behaviour.
 */
abstract class AdUtils {
    companion object {
        /**
         * Searches the node chain reached through g.v.f and returns the first q0_2 whose t0()
         * returns true, or null if there is none. It follows the f links from the head while each
         * node's d value has bit 8 set, and it searches below a node only when that node's c value
         * has the bit. Inside a subtree, an m_2 node is replaced by its matching children,
         * starting at o. With exactly one match the walk moves straight to that child. With more,
         * the pending node and every further match go into buffer, and the next node comes from
         * L0.f_2.f(buffer).
         */
        @JvmStatic
        fun findFocusedNode(g: G_2): q0_2? {
            val innerNodes = g.v
            val head = innerNodes.f as o
            var firstChild: o? = head
            if ((head.d and 8) != 0) {
                while (firstChild != null) {
                    if ((firstChild.c and 8) != 0) {
                        var current: o? = firstChild
                        var buffer: d_2<o>? = null
                        while (current != null) {
                            if (current is q0_2) {
                                // A q0_2 whose t0() is false ends this branch, and the walk goes
                                // on from L0.f_2.f(buffer).
                                if (current.t0()) return current
                            } else if ((current.c and 8) != 0 && current is m_2) {
                                var count = 0
                                var child: o? = current.o
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            // The buffer is created only when a second matching
                                            // child appears, so chains with one child per node
                                            // never allocate it; at that point the first child,
                                            // still held in current, is moved into the buffer
                                            // before the new one.
                                            if (buffer == null) buffer = d_2(arrayOfNulls<o>(16))
                                            if (current != null) {
                                                buffer.b(current)
                                                current = null
                                            }
                                            buffer.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                // With one match, current already holds that child, so the loop
                                // restarts on it instead of taking the next node from buffer.
                                if (count == 1) continue
                            }
                            current = L0.f_2.f(buffer)
                        }
                    }
                    // The outer walk stops at the first node whose d value lacks bit 8, even if
                    // later siblings' c values have it.
                    if ((firstChild.d and 8) == 0) break
                    firstChild = firstChild.f
                }
            }
            return null
        }

        /**
         * Builds a single-unit request from the first ad unit id of the native ad in the first
         * configured placement item, with the layout resolved for 0 and the caller's key. The
         * lookups throw if the placement list or the id list is empty, or if the first item is not
         * an AdConfigItem. The final flag is read from isNativeOb1Enabled at call time.
         */
        @JvmStatic
        fun getBillingAdRequest(key: String): PreloadRequest {
            return PreloadRequest(
                AdUnitIdSingle((ConfigDebugLogger.instance.getConfig().adPlacements.items[0] as AdConfigItem).getNativeAd().adUnitIds[0] as String),
                AdLayoutResolver.resolve(0),
                null,
                true,
                key,
                RemoteConfigReader.instance.isNativeOb1Enabled()
            )
        }

        /**
         * Narrows to Float before packing, so precision beyond float is lost; the result carries
         * the same marker as packInt, so packDouble(1.0) equals packInt(1).
         */
        @JvmStatic
        fun packDouble(value: Double): Long = packFloatBits(value.toFloat(), 0x100000000L)

        /**
         * Example: 1 becomes 1.0f with bits 0x3F800000, so the result is 0x13F800000. Ints above
         * 2^24 may round when converted to Float.
         */
        @JvmStatic
        fun packInt(value: Int): Long = packFloatBits(value.toFloat(), 0x100000000L)

        /**
         * Tests only bits 32 to 39 and ignores higher bits. A value from packInt or packDouble has
         * the marker in bit 32, so the result is false: 0x13F800000 and 0xFF00000000 gives
         * 0x100000000.
         */
        @JvmStatic
        fun hasNoHighBits(value: Long): Boolean = value and 0xFF00000000L == 0L

        /**
         * Puts the float's raw bits in the low 32 bits and ORs in marker. The mask is needed
         * because toLong sign-extends: -1.0f has bits 0xBF800000, which would become
         * 0xFFFFFFFFBF800000 and bury the marker; with the mask and marker 0x100000000 the result
         * is 0x1BF800000.
         */
        @JvmStatic
        fun packFloatBits(value: Float, marker: Long): Long {
            return marker or (java.lang.Float.floatToIntBits(value).toLong() and 0xFFFFFFFFL)
        }

        /**
         * Reads every remaining row of statement through q0(), finding the id, seq, from and to
         * columns by name once before the loop. It returns the rows as J2.h_2 values sorted by
         * their natural order, with id and seq narrowed from Long to Int.
         */
        @JvmStatic
        fun readForeignKeyList(statement: L2.c_2): List<J2.h_2> {
            val idxId = Nd.b.r(statement, "id")
            val idxSeq = Nd.b.r(statement, "seq")
            val idxFrom = Nd.b.r(statement, "from")
            val idxTo = Nd.b.r(statement, "to")
            val out = buildList {
                while (statement.q0()) {
                    add(
                        J2.h_2(
                            statement.getLong(idxId).toInt(),
                            statement.getLong(idxSeq).toInt(),
                            statement.d0(idxFrom),
                            statement.d0(idxTo)
                        )
                    )
                }
            }
            return out.sorted()
        }

        @JvmStatic
        fun readIndexInfo(connection: L2.a_2, indexName: String, unique: Boolean): J2.l_2? {
            val c = connection.t0("PRAGMA index_xinfo(`$indexName`)")
            // Holds the throwable that escaped the try, so the finally call receives it together
            // with the cursor; it stays null on success and on the early null return, which also
            // pass through finally.
            var failure: Throwable? = null
            try {
                val seqnoIdx = Nd.b.r(c, "seqno")
                val cidIdx = Nd.b.r(c, "cid")
                val nameIdx = Nd.b.r(c, "name")
                val descIdx = Nd.b.r(c, "desc")
                if (seqnoIdx == -1 || cidIdx == -1 || nameIdx == -1 || descIdx == -1) {
                    return null
                }
                val columnOrders = LinkedHashMap<Int, String>()
                val ordersOrdered = LinkedHashMap<Int, String>()
                while (c.q0()) {
                    val cid = c.getLong(cidIdx).toInt()
                    // Rows with a negative cid, which index_xinfo reports for the rowid and for
                    // expression columns, are skipped.
                    if (cid < 0) continue
                    val seqno = c.getLong(seqnoIdx).toInt()
                    columnOrders[seqno] = c.d0(nameIdx)
                    // A desc value above zero marks a descending key column; zero gives ASC.
                    ordersOrdered[seqno] = if (c.getLong(descIdx) > 0L) "DESC" else "ASC"
                }
                val orderedColumns = columnOrders.entries.sortedWith(J2.i_2(0)).map { it.value }
                val orderedOrders = ordersOrdered.entries.sortedWith(J2.i_2(1)).map { it.value }
                return J2.l_2(indexName, orderedColumns, orderedOrders, unique)
            } catch (e: Throwable) {
                failure = e
                throw e
            } finally {
                c7.e_2.j(c, failure)
            }
        }

        /**
         * Fills the seven day labels from a string array, with count choosing which entry the
         * first label shows: the label at index i gets entry (i + count - 1) % 7. With count 2 the
         * first label shows entry 1 and the last label wraps to entry 0. count must be at least 1,
         * because Kotlin's % keeps the sign and count 0 would give index -1. A color of 0 leaves
         * the current text colors.
         */
        @JvmStatic
        fun applyWeekdayLabels(color: Int, count: Int, rootView: View) {
            val labels = findDayLabelViews(rootView)
            val days = rootView.context.resources.getStringArray(2130903044)
            for ((index, dayView) in labels.withIndex()) {
                dayView.text = days[(index + count - 1) % 7]
                if (color != 0) {
                    dayView.setTextColor(color)
                }
            }
        }

        // Murmur3 mixing step for a single int
        @JvmStatic
        fun hashMix(value: Int): Int {
            var k1 = (value * -862048943).toInt()
            k1 = Integer.rotateLeft(k1, 15)
            k1 *= 461845907
            return k1
        }

        /**
         * Reads one attribute from the platform Animation_Activity style and returns its resource
         * id, or -1 when the style does not set it. The TypedArray is recycled before returning
         * because the framework reuses these arrays.
         */
        @JvmStatic
        fun resolveAttributeResourceId(context: Context, attr: Int): Int {
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val result = array.getResourceId(0, -1)
            array.recycle()
            return result
        }

        /**
         * Creates a byte channel with the given autoFlush, launches block through pd.J_2.A in
         * scope with coroutineContext, and returns the job paired with the channel as z_2. The
         * context element under pd.C_2.a is read from the scope's own context, not from
         * coroutineContext, and handed to B_2 with the channel and block.
         */
        @JvmStatic
        fun launchByteChannel(
            scope: pd.G_2,
            coroutineContext: CoroutineContext,
            autoFlush: Boolean,
            block: Function2<*, *, *>
        ): z_2 {
            val channel = s_2(autoFlush, io.ktor.utils.io.internal.f_2.c, 8)
            val dispatcher = scope.coroutineContext.get(pd.C_2.a) as pd.C_2?
            val job = pd.J_2.A(scope, coroutineContext, null, B_2(channel, block, dispatcher, null), 2)
            // The completion handler is registered before the pair is returned, so it is attached
            // however the job ends.
            job.invokeOnCompletion(io.ktor.utils.io.l_2(channel, 1))
            return z_2(job, channel)
        }

        @JvmStatic
        fun createSizedValue(width: Float, color: Long): D.w_2 = D.w_2(width, graphics.Y_2(color))

        /**
         * Uses the same walk as findFocusedNode, but accepts the first q0_2 it meets without
         * calling t0(). It then builds an R0.m_2 from that node's a, z, g and g.o(). When no q0_2
         * is found, or g.o() is null, the !! operators throw NullPointerException.
         */
        @JvmStatic
        fun createTraversalNode(g: G_2, z: Boolean): R0.m_2 {
            val innerNodes = g.v
            val head = innerNodes.f as o
            var firstChild: o? = head
            var result: o? = null
            if ((head.d and 8) != 0) {
                outer@ while (firstChild != null) {
                    if ((firstChild.c and 8) != 0) {
                        var current: o? = firstChild
                        var buffer: d_2<o>? = null
                        while (current != null) {
                            // The labelled break leaves both loops at once and keeps the first
                            // q0_2 in traversal order.
                            if (current is q0_2) { result = current; break@outer }
                            if ((current.c and 8) != 0 && current is m_2) {
                                var count = 0
                                var child: o? = current.o
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (buffer == null) buffer = d_2(arrayOfNulls<o>(16))
                                            if (current != null) { buffer.b(current); current = null }
                                            buffer.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                if (count == 1) continue
                            }
                            current = L0.f_2.f(buffer)
                        }
                    }
                    if ((firstChild.d and 8) == 0) break
                    firstChild = firstChild.f
                }
            }
            return R0.m_2(result!!.a, z, g, g.o()!!)
        }

        /**
         * Passes measurePolicy with L0.i_2.f to a0.d_2.Y for target, then locals with L0.i_2.e for
         * localsTarget, in that order, and returns L0.i_2.i.
         */
        @JvmStatic
        fun setupDefaults(
            companion: L0.i_2,
            target: a0.m_2,
            measurePolicy: J0.N_2,
            localsTarget: a0.m_2,
            locals: a0.j0_2
        ): L0.h_2 {
            a0.d_2.Y(target, measurePolicy, L0.i_2.f)
            a0.d_2.Y(localsTarget, locals, L0.i_2.e)
            return L0.i_2.i
        }

        /**
         * Sets childDirected only when is_child_directed is true and the coppa_required flag is
         * either absent or true; a coppa_required that is present and false clears it. Lowercasing
         * with Locale.ENGLISH keeps the key the same on any device locale.
         */
        @JvmStatic
        fun applyCoppaSetting(j: j_2) {
            childDirected = j.b.l("is_child_directed") &&
                (!j.b.d("COPPA".lowercase(Locale.ENGLISH) + "_required") ||
                j.b.l("COPPA".lowercase(Locale.ENGLISH) + "_required"))
        }

        /**
         * Appends listener to the list stored for type in the manager's handler map, creating and
         * storing an empty list on first use. Adding the same listener twice leaves two entries,
         * and getInstance may create the manager as a side effect.
         */
        @JvmStatic
        fun addListener(type: String, listener: o0_2) {
            val handlerMap = getInstance().o().c
            var handler = handlerMap[type] as ArrayList<o0_2>?
            if (handler == null) {
                handler = ArrayList<o0_2>()
                handlerMap[type] = handler
            }
            handler.add(listener)
        }

        @JvmStatic
        fun logOmidError(message: String, exception: Exception) { Log.e("OMIDLIB", message, exception) }

        /**
         * Works the same way as addListener on the same handler map, so listeners from both
         * methods share one list per type.
         */
        @JvmStatic
        fun addOmidListener(type: String, listener: o0_2) {
            val handlerMap = getInstance().o().c
            var handler = handlerMap[type] as ArrayList<o0_2>?
            if (handler == null) {
                handler = ArrayList<o0_2>()
                handlerMap[type] = handler
            }
            handler.add(listener)
        }

        /**
         * Returns the cached manager, creating it on first use once appContext is set. Without
         * appContext it returns a new v0_2 on every call and stores nothing, so isManagerCreated
         * stays false. On creation, the app id read from adc3/AppInfo under the files directory is
         * copied into appInfo only when it is present.
         */
        @JvmStatic
        fun getInstance(): v0_2 {
            if (!isManagerCreated()) {
                val context = appContext ?: return v0_2()
                // The instance is stored before f(appInfo) runs, so any getInstance call reached
                // during f returns this object instead of building another.
                adColonyManager = v0_2()
                val appId = S6.d_2.s(context.filesDir.absolutePath + "/adc3/AppInfo").s("appId")
                val appInfo = j_2()
                if (appId != null) {
                    appInfo.a = appId
                    S6.d_2.l(appInfo.b, "app_id", appId)
                }
                adColonyManager!!.f(appInfo)
            }
            return adColonyManager!!
        }

        /**
         * Chooses among three preload keys in a fixed priority. The first key with a non-empty
         * preloaded result wins; failing that, the first key still loading; otherwise the result
         * is null. For example, if only the _2 key has a result while the base key is still
         * loading, _2 is returned, because results are checked before loading state.
         */
        @JvmStatic
        fun getPreloadedNativeAd(): PreloadRequest? {
            val store = RemoteConfigStore.holder
            return when {
                store.get().getPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR").isNotEmpty() -> getNativeAdByKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR")
                store.get().getPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1").isNotEmpty() -> getNativeAdByKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
                store.get().getPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2").isNotEmpty() -> getNativeAdByKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
                else -> {
                    val preloads = store.get()
                    when {
                        preloads.isLoading("PRELOAD_KEY_NATIVE_OB1_2FLOOR") -> getNativeAdByKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR")
                        preloads.isLoading("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") -> getNativeAdByKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")
                        preloads.isLoading("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") -> getNativeAdByKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
                        else -> null
                    }
                }
            }
        }

        /**
         * Reports only whether appContext has been assigned, whether or not the manager exists
         * yet.
         */
        @JvmStatic
        fun isInitialized(): Boolean = appContext != null

        /**
         * Returns a new array of newLength holding the leading values of data, padded with 0f or
         * truncated: [1, 2, 3] with 5 gives [1, 2, 3, 0, 0], and with 2 gives [1, 2]. A negative
         * newLength throws IllegalArgumentException, and a null data throws NullPointerException.
         */
        @JvmStatic
        fun copyFloats(data: FloatArray?, newLength: Int): FloatArray {
            require(newLength >= 0)
            val currentLength = data!!.size
            if (currentLength < 0) throw ArrayIndexOutOfBoundsException()
            val take = min(newLength, currentLength)
            val newData = FloatArray(newLength)
            System.arraycopy(data, 0, newData, 0, take)
            return newData
        }

        @JvmStatic
        fun createConnectivityMonitor(context: Context): X0.w_2 {
            val callback = C7.k_2(context, 2)
            // On API 31 and later the value passed to X0.f_2 comes from X0.I_2.a.a(context); older
            // versions pass 0 and never make that call.
            val capabilities = if (Build.VERSION.SDK_INT >= 31) X0.I_2.a.a(context) else 0
            return X0.w_2(callback, X0.f_2(capabilities))
        }

        // Splits path data into command nodes, each with its numeric arguments
        @JvmStatic
        fun parseSvgPath(s: String): Array<E1.f_2> {
            val result = ArrayList<E1.f_2>()
            // start marks the beginning of the current command and end scans for the next one;
            // starting end at 1 treats the first character as a command letter.
            var start = 0
            var end = 1
            while (end < s.length) {
                // advance to the next command letter; 'e'/'E' belong to numbers
                while (end < s.length) {
                    val ch = s[end].code
                    // The products are at most zero only when ch lies between 'A' (65) and 'Z'
                    // (90) or between 'a' (97) and 'z' (122), so this is a letter test.
                    if (((ch - 90) * (ch - 65) <= 0 || (ch - 122) * (ch - 97) <= 0) && ch != 'e'.code && ch != 'E'.code) {
                        break
                    }
                    end++
                }
                val component = s.substring(start, end).trim()
                if (component.isNotEmpty()) {
                    // Close commands z and Z take no numbers; every other command parses its
                    // arguments after the letter, which is why thisStart begins at 1.
                    val numbers = if (component[0] != 'z' && component[0] != 'Z') {
                        try {
                            // The buffer is as long as the component, which is enough because each
                            // number needs at least one character; copyFloats later trims it to
                            // count.
                            val values = FloatArray(component.length)
                            val inputLength = component.length
                            var count = 0
                            var thisStart = 1
                            while (thisStart < inputLength) {
                                var prevWasExponent = false
                                var hasDecimalPoint = false
                                var endOfNumber = false
                                var keepSeparator = false
                                var index = thisStart
                                while (index < component.length) {
                                    val c = component[index]
                                    if (c != ' ') {
                                        if (c != 'E' && c != 'e') {
                                            when (c) {
                                                ',' -> {
                                                    prevWasExponent = false
                                                    endOfNumber = true
                                                }
                                                '-' -> {
                                                    // A minus sign ends the current number unless it is
                                                    // that number's first character or follows an
                                                    // exponent marker, and it is kept as the start of
                                                    // the next number: "10-5" gives 10 and -5, while
                                                    // "1e-3" stays one number.
                                                    if (index != thisStart && !prevWasExponent) {
                                                        prevWasExponent = false
                                                        endOfNumber = true
                                                        keepSeparator = true
                                                    } else {
                                                        prevWasExponent = false
                                                    }
                                                }
                                                '.' -> {
                                                    // A second decimal point starts a new number, so
                                                    // ".5.5" gives 0.5 and 0.5.
                                                    if (!hasDecimalPoint) {
                                                        prevWasExponent = false
                                                        hasDecimalPoint = true
                                                    } else {
                                                        prevWasExponent = false
                                                        endOfNumber = true
                                                        keepSeparator = true
                                                    }
                                                }
                                                else -> prevWasExponent = false
                                            }
                                        } else {
                                            prevWasExponent = true
                                        }
                                    } else {
                                        // Spaces and commas end a number and are consumed; runs of
                                        // them add no empty numbers because the thisStart < index
                                        // test fails.
                                        prevWasExponent = false
                                        endOfNumber = true
                                    }
                                    if (endOfNumber) break
                                    index++
                                }
                                if (thisStart < index) {
                                    values[count] = component.substring(thisStart, index).toFloat()
                                    count++
                                }
                                // A minus or point that begins the next number is not skipped,
                                // unlike a space or comma.
                                thisStart = if (keepSeparator) index else index + 1
                            }
                            copyFloats(values, count)
                        } catch (e: NumberFormatException) {
                            // A malformed number is rethrown with the whole component in the
                            // message.
                            throw RuntimeException("error in parsing \"$component\"", e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    result.add(E1.f_2(component[0], numbers))
                }
                start = end
                end++
            }
            // A final command of one character, such as the z in "M1 1z", has not been added when
            // the loop ends; when the last command is longer, as in "M1 1L2 2", start equals the
            // length and nothing is added.
            if (end - start == 1 && start < s.length) {
                result.add(E1.f_2(s[start], FloatArray(0)))
            }
            return result.toTypedArray()
        }

        @JvmStatic
        fun isManagerCreated(): Boolean = adColonyManager != null

        /**
         * Builds a new array holding a fresh E1.f_2 constructed from each node, so replacing
         * entries in the result leaves the input array untouched.
         */
        @JvmStatic
        fun copyPathNodes(nodes: Array<E1.f_2>): Array<E1.f_2> =
            Array(nodes.size) { index -> E1.f_2(nodes[index]) }

        /**
         * Returns null only for an attached, VISIBLE view with non-zero alpha, and a reason string
         * otherwise. Attachment is checked first, so a detached view reports notAttached whatever
         * its visibility. Only an alpha of exactly 0 counts, so 0.01 still returns null.
         */
        @JvmStatic
        fun getVisibilityReason(view: View): String? {
            if (!view.isAttachedToWindow) return "notAttached"
            return when (view.visibility) {
                View.VISIBLE -> if (view.alpha == 0.0f) "viewAlphaZero" else null
                View.INVISIBLE -> "viewInvisible"
                View.GONE -> "viewGone"
                else -> "viewNotVisible"
            }
        }

        /**
         * Calls s() on every entry of the manager's session map, in reverse of the map's iteration
         * order, while holding the map's lock. Working on a copy keeps the loop valid if s()
         * removes entries from the map.
         */
        @JvmStatic
        fun stopAllSessions() {
            val sessions = getInstance().o()
            synchronized(sessions.a) {
                val activeSessions = ArrayList(sessions.a.values)
                Collections.reverse(activeSessions)
                for (session in activeSessions) {
                    (session as com.adcolony.sdk.Q_2).s()
                }
            }
        }

        // Scans backwards from the end of the file for the end-of-central-directory record
        @JvmStatic
        @Throws(IOException::class)
        fun findCentralDirectory(file: RandomAccessFile): Md.d_2 {
            // Returns the central directory's size in c and its offset in b, both read as unsigned
            // little-endian 32-bit values.
            val length = file.length()
            // The record is at least 22 bytes long, so the scan starts 22 bytes before the end; a
            // shorter file cannot hold one.
            var position = length - 22L
            var stopAt = 0L
            if (position < 0L) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }
            // The record may be followed by a comment of up to 65535 bytes, so the search goes
            // back at most 65558 bytes: to offset 34442 for a 100000-byte file, or to 0 for
            // smaller files.
            val limit = length - 65558L
            if (limit >= 0L) {
                stopAt = limit
            }
            // readInt reads big-endian, so the signature constant is byte-reversed to match the
            // little-endian bytes on disk; the later reverseBytes calls convert the fields back in
            // the same way.
            val signature = Integer.reverseBytes(101010256)
            do {
                file.seek(position)
                if (file.readInt() == signature) {
                    // Skips the four 2-byte disk number and entry count fields to reach the
                    // directory size and offset.
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    val directory = Md.d_2()
                    // Masking with 0xffffffff keeps values above 2^31 positive instead of
                    // sign-extending them.
                    directory.c = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    directory.b = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    return directory
                }
                position -= 1L
            } while (position >= stopAt)
            throw ZipException("End Of Central Directory signature not found")
        }

        /**
         * Returns seven label views in a fixed order; applyWeekdayLabels maps this order to day
         * strings, so reordering the ids changes which day each view shows.
         */
        @JvmStatic
        fun findDayLabelViews(view: View): List<TextView> = listOf(
            view.findViewById<TextView>(2131362885),
            view.findViewById<TextView>(2131363309),
            view.findViewById<TextView>(2131363383),
            view.findViewById<TextView>(2131363271),
            view.findViewById<TextView>(2131362316),
            view.findViewById<TextView>(2131363115),
            view.findViewById<TextView>(2131363225)
        )

        /**
         * Picks the ad unit shape from the number of ids: two give AdUnitIdDouble and three give
         * AdUnitIdTriple, while one, or four or more, use only the first id in AdUnitIdSingle. An
         * empty list throws a plain Throwable, after buildAdUnitPair has already been called with
         * it. The preload key is one-based: prefix 0 gives PRELOAD_KEY_OB_CONTENT_BY_INDEX_1.
         */
        @JvmStatic
        fun createIndexedAdRequest(prefix: Int, layoutId: Int, adUnitIds: List<String>): PreloadRequest {
            val pair = buildAdUnitPair(prefix, adUnitIds)
            val ids = adUnitIds.toTypedArray().copyOf()
            if (ids.isEmpty()) throw Throwable("No ad unit id provided")
            val adRequest: AdUnitId = when (ids.size) {
                2 -> AdUnitIdDouble(ids[0], ids[1])
                3 -> AdUnitIdTriple(ids[0], ids[1], ids[2])
                else -> AdUnitIdSingle(ids[0])
            }
            return PreloadRequest(
                adRequest,
                layoutId,
                null,
                true,
                "PRELOAD_KEY_OB_CONTENT_BY_INDEX_" + (prefix + 1),
                pair.second
            )
        }

        /**
         * getInstance builds and caches adColonyManager only while this is non-null, and
         * isInitialized reports whether it is set.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Cached manager: non-null makes isManagerCreated true, and getInstance then returns it
         * without reading AppInfo again.
         */
        @JvmField
        var adColonyManager: v0_2? = null

        @JvmField
        var adsEnabled: Boolean = false

        @JvmField
        var sdkStarted: Boolean = false

        /**
         * Written by applyCoppaSetting from the app info flags.
         */
        @JvmField
        var childDirected: Boolean = false

        @JvmField
        var application: Application? = null
    }

    abstract fun initialize(context: Context, key: String, options: Lb.d_2, listener: C.P_2, callback: M1.b0_2)

    abstract fun loadAd(context: Context, options: Lb.d_2, listener: C.P_2, callback: M1.b0_2)

    abstract fun isReady(): Boolean

    abstract fun onError(throwable: Throwable)

    abstract fun onMessageReceived(message: com.google.firebase.messaging.o)

    abstract fun setAutoPlay(enabled: Boolean)

    abstract fun setPaused(paused: Boolean)

    abstract fun wrapTransformation(method: TransformationMethod?): TransformationMethod?

    abstract fun canHandle(key: K0.h_2): Boolean

    abstract fun resolveValue(key: K0.h_2): Any?

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>
}
