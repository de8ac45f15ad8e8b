package app.util2

import ads.AdUnitIdSingle
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.F0_2
import androidx.recyclerview.widget.t0_2
import app.R
import app.calendar3.CalendarConfig
import app.template.config.ConfigDebugLogger
import app.util5.MultiHelper
import calendarcheck.CalendarDayChecks
import calendarext.setMidnight
import compat.ResourceColors
import config.remote.AdConfigDefaults
import constraints.ConstraintValues
import emojimeta.EmojiMetadataTable
import futures.CompleterFuture
import futures.FutureCompleter
import futures.PendingValue
import omsession.FolderUpdateAction
import omsession.SessionOwner
import preload.NativePreloadRequest
import schema.ColumnSchema
import schema.ForeignKeySchema
import schema.IndexSchema
import schema.TableSchema
import app.ads2.AdUtils
import scroll.ScrollOrientation
import sqlite.Connection
import sqlutil.columnIndexOf
import tasks.DeferredValue
import transitionutil.ViewGroupSuppressor
import workfutures.DeferredResolver
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Process-wide switch read by setGroupFlag below API Q; it starts true and is set false on the
 * first NoSuchMethodError, after which pre-Q calls do nothing at all.
 */
@JvmField
var canUseReflectionFallback = true

/**
 * Landscape height in pixels cached by getScreenHeight; 0 means not measured yet, so only values
 * above 0 are served from the cache.
 */
@JvmField
var landscapeHeightCache = 0

/**
 * Landscape width in pixels cached by getScreenWidth; 0 means not measured yet.
 */
@JvmField
var landscapeWidthCache = 0

/**
 * Portrait height in pixels cached by getScreenHeight; 0 means not measured yet.
 */
@JvmField
var portraitHeightCache = 0

/**
 * Portrait width in pixels cached by getScreenWidth; 0 means not measured yet.
 */
@JvmField
var portraitWidthCache = 0

/**
 * Returns the days strictly between the two dates, both ends excluded, and expects startDate not
 * after endDate. Each element is a clone of the start calendar moved forward by its offset. For
 * example, a start of day 1 at midnight and an end of day 5 at midnight give a difference of 4
 * days, so offsets 1..3 yield three calendars. The millisecond difference is truncated to whole
 * days, so a gap under two full days yields an empty list.
 */
fun daysInRange(startDate: Date, endDate: Date): ArrayList<Calendar> {
    val list = ArrayList<Calendar>()
    val cal1 = Calendar.getInstance()
    cal1.time = startDate
    // Field 16 is cleared on both calendars before subtracting, so that field does not enter the
    // millisecond difference.
    cal1[16] = 0
    val cal2 = Calendar.getInstance()
    cal2.time = endDate
    cal2[16] = 0
    for (dayOffset in 1 until TimeUnit.MILLISECONDS.toDays(cal2.timeInMillis - cal1.timeInMillis)) {
        // The clone is added to the list before it is shifted; this still works because the list
        // holds the same object that add(5, …) then moves forward.
        val cal = cal1.clone() as Calendar
        list.add(cal)
        cal.add(5, dayOffset.toInt())
    }
    return list
}

/**
 * Accepts the two calendars in either order by passing the earlier one as the start, so
 * daysInRange always sees a non-negative span. The result excludes both endpoints.
 */
fun Calendar.daysBetween(toCalendar: GregorianCalendar): ArrayList<Calendar> {
    return if (toCalendar.before(this)) daysInRange(toCalendar.time, this.time)
    else daysInRange(this.time, toCalendar.time)
}

/**
 * Returns the shared MultiHelper stored in MultiHelper.alternateInstance. On first use it creates
 * one with argument 21 and stores it, so later calls get that same instance back.
 */
@get:JvmName("getInstance2")
val instance2: MultiHelper
    get() {
        val existing = MultiHelper.alternateInstance
        if (existing != null) {
            return existing
        }
        return MultiHelper(21).also { MultiHelper.alternateInstance = it }
    }

/**
 * Creates a new, empty, uniquely named file in the app cache directory, or returns null. A null
 * context throws from the !! before anything is created.
 */
fun createFontCacheFile(context: Context?): File? {
    // 캐시 디렉토리가 없으면 종료합니다.
    val cacheDir = context!!.cacheDir ?: return null

    // The process id and thread id go into the name, so threads and processes probing at the same
    // moment work through different name sets.
    val prefix =
        ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    // 최대 100번 파일 생성을 시도하고, 모두 실패하면 null 을 반환합니다.
    for (i in 0..99) {
        val file = File(cacheDir, prefix + i)
        try {
            // createNewFile returns false when the name already exists; in that case, or on an
            // IOException, the loop moves on to the next suffix. For example, if ".font123-45-0"
            // already exists, ".font123-45-1" is tried next.
            if (file.createNewFile()) {
                return file
            }
        } catch (e: IOException) {
        }
    }
    return null
}

/**
 * Wraps a typed save and restore pair into a t0_2, passing false and 27 as its other arguments.
 * The restore lambda is cast unchecked to take Any, so whatever t0_2 later hands it must at
 * runtime be a List of Saveable, or the failure surfaces inside restore.
 */
fun <Original, Saveable> createListSaver(
    save: (Any?, Original) -> List<Saveable>,
    restore: (List<Saveable>) -> Original?
): t0_2 {
    @Suppress("UNCHECKED_CAST")
    return t0_2(
        { scope: Any?, value: Original -> save(scope, value) },
        false,
        restore as (Any) -> Original?,
        27
    )
}

/**
 * Get masked secrets which only has the three last characters.
 * @param secret Secrets require to be masked.
 * @return The masked secrets, like "*****857"
 */
fun maskSecret(secret: String?): String {
    // A null secret, or one of three characters or fewer, yields only the five stars; for example
    // "857" gives "*****", while "abcd857" gives "*****857".
    var maskedSecret = "*****"
    if (secret != null) {
        if (secret.length > 3) {
            val lastDigit: String = secret.substring(secret.length - 3)
            maskedSecret = maskedSecret + lastDigit
        }
    }
    return maskedSecret
}

/**
 * Memory-maps the whole file behind the content URI read-only, from byte 0 to the channel size.
 * Per java.nio, the mapping stays valid after the descriptor and stream are closed by the use
 * blocks. Returns null when the resolver yields no descriptor or any IOException occurs, including
 * a missing file.
 */
fun mapFileToBuffer(context: Context, fileUri: Uri): MappedByteBuffer? =
    try {
        context.contentResolver.openFileDescriptor(fileUri, "r", null)?.use {
            FileInputStream(it.fileDescriptor).use { stream ->
                with (stream.channel) {
                    map(FileChannel.MapMode.READ_ONLY, 0, size())
                }
            }
        }
    } catch (e: IOException) {
        null
    }

/**
 * Resolves a color resource to an ARGB int through ResourceColors rather than directly on the
 * context.
 */
fun Context.getColorCompat(@ColorRes color: Int): Int =
    ResourceColors.getColor(this, color)

fun readTableInfo(
    connection: Connection,
    tableName: String
): TableSchema {
    val tableInfo = connection.prepare("PRAGMA table_info(`$tableName`)")
        .use { cursor ->
            if (!cursor.step()) {
                emptyMap<String, ColumnSchema>()
            } else {
                val nameIndex = cursor.columnIndexOf("name")
                val typeIndex = cursor.columnIndexOf("type")
                val notNullIndex = cursor.columnIndexOf("notnull")
                val pkIndex = cursor.columnIndexOf("pk")
                val defaultValueIndex = cursor.columnIndexOf("dflt_value")
                // Columns are keyed by name; the pk value is the column's 1-based position in the
                // primary key, or 0 when the column is not part of it. dflt_value stays null only
                // when the SQL value is NULL.
                buildMap<String, ColumnSchema> {
                    do {
                        val name = cursor.getText(nameIndex)
                        val type = cursor.getText(typeIndex)
                        val notNull = cursor.getLong(notNullIndex) != 0L
                        val primaryKeyPosition = cursor.getLong(pkIndex).toInt()
                        val defaultValue = if (cursor.isNull(defaultValueIndex)) {
                            null
                        } else {
                            cursor.getText(defaultValueIndex)
                        }
                        put(
                            name,
                            ColumnSchema(
                                primaryKeyPosition,
                                name,
                                type,
                                defaultValue,
                                notNull,
                                2
                            )
                        )
                    } while (cursor.step())
                }
            }
        }

    val foreignKeys = connection.prepare("PRAGMA foreign_key_list(`$tableName`)")
        .use { cursor ->
            val idIndex = cursor.columnIndexOf("id")
            val seqIndex = cursor.columnIndexOf("seq")
            val tableIndex = cursor.columnIndexOf("table")
            val onDeleteIndex = cursor.columnIndexOf("on_delete")
            val onUpdateIndex = cursor.columnIndexOf("on_update")

            // AdUtils.readForeignKeyList reads the same cursor. reset then rewinds the statement,
            // so the loop below starts again at the first row wherever the earlier read stopped.
            val ordered = AdUtils.readForeignKeyList(cursor)
            cursor.reset()
            buildSet<ForeignKeySchema> {
                while (cursor.step()) {
                    // A multi-column foreign key has one row per column, all sharing an id, with
                    // seq counting from 0. Only the seq 0 row builds a ForeignKeySchema, so each
                    // key appears once. For example, rows (id 0, seq 0) and (id 0, seq 1) yield
                    // one schema with two column pairs.
                    if (cursor.getLong(seqIndex) != 0L) {
                        continue
                    }
                    val id = cursor.getLong(idIndex).toInt()
                    val myColumns = mutableListOf<String>()
                    val refColumns = mutableListOf<String>()
                    // Column pairs come from the pre-read list, filtered by the current id, in
                    // that list's order. This keeps myColumns and refColumns aligned index by
                    // index.
                    ordered
                        .filter { it.id == id }
                        .forEach {
                            myColumns.add(it.from)
                            refColumns.add(it.to)
                        }
                    val refTable = cursor.getText(tableIndex)
                    val onDelete = cursor.getText(onDeleteIndex)
                    val onUpdate = cursor.getText(onUpdateIndex)
                    add(
                        ForeignKeySchema(
                            refTable,
                            onDelete,
                            myColumns,
                            onUpdate,
                            refColumns
                        )
                    )
                }
            }
        }

    // The result is null, meaning indices unknown, when a needed column is absent or any index
    // fails to load. An empty set means the table has no explicit indices.
    val indices = connection.prepare("PRAGMA index_list(`$tableName`)")
        .use { cursor ->
            val nameIndex = cursor.columnIndexOf("name")
            val originIndex = cursor.columnIndexOf("origin")
            val uniqueIndex = cursor.columnIndexOf("unique")
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                // Ignore indices if the proper fields don't exist.
                null
            } else {
                var success = true
                val result = buildSet<IndexSchema> {
                    while (cursor.step()) {
                        // In SQLite, origin "c" marks indices made by CREATE INDEX. Indices that
                        // come from UNIQUE or PRIMARY KEY constraints are skipped here.
                        if ("c" != cursor.getText(originIndex)) {
                            continue
                        }
                        val indexName = cursor.getText(nameIndex)
                        val unique = cursor.getLong(uniqueIndex) == 1L
                        val index = AdUtils.readIndexInfo(connection, indexName, unique)
                        if (index == null) {
                            // Index info failed, discard indices all together.
                            success = false
                            break
                        }
                        add(index)
                    }
                }
                if (success) result else null
            }
        }

    return TableSchema(
        tableName,
        tableInfo,
        foreignKeys,
        indices)
}

/**
 * Finds a metadata table in the mapped buffer and returns an EmojiMetadataTable pointing at its
 * root. Throws IOException when the header count is over 100, the wanted tag is absent, or no
 * entry has either accepted id. Work happens on a duplicate, so the caller's buffer keeps its
 * position and byte order.
 */
fun readEmojiMetadata(buffer: MappedByteBuffer): EmojiMetadataTable {
    val duplicatedBuffer = buffer.duplicate()
    duplicatedBuffer.order(ByteOrder.BIG_ENDIAN)
    duplicatedBuffer.position(duplicatedBuffer.position() + 4)
    // The short is masked to read as unsigned; a stored 0xFFFF reads as 65535 rather than -1, so
    // it fails the check against 100.
    val namespaceCount = (duplicatedBuffer.short.toInt() and 65535)
    if (namespaceCount > 100) {
        throw IOException("Cannot read metadata.")
    } else {
        duplicatedBuffer.position(duplicatedBuffer.position() + 6)
        var EMJ = -1L
        // Each header record spans 16 bytes: a tag, 4 skipped bytes, an unsigned 32-bit offset and
        // 4 more skipped bytes. The first record with the matching tag wins.
        for (index in 0 until namespaceCount) {
            val TAG = duplicatedBuffer.int
            duplicatedBuffer.position(duplicatedBuffer.position() + 4)
            val OFS = duplicatedBuffer.int.toLong() and 4294967295L
            duplicatedBuffer.position(duplicatedBuffer.position() + 4)
            if (1835365473 == TAG) {
                EMJ = OFS
                break
            }
        }
        if (EMJ == -1L) {
            throw IOException("Cannot read metadata.")
        } else {
            // This sets the position to exactly EMJ; for example, at position 60 with EMJ 200, it
            // moves by 140 to 200.
            duplicatedBuffer.position(duplicatedBuffer.position() + (EMJ - duplicatedBuffer.position()).toInt())
            duplicatedBuffer.position(duplicatedBuffer.position() + 12)
            val entryCount = duplicatedBuffer.int.toLong() and 4294967295L

            // Each entry spans 12 bytes: id, unsigned offset and length. The entry offset is
            // relative to EMJ, so an offset of 40 under EMJ 200 jumps to byte 240.
            for (index in 0 until entryCount) {
                val ID = duplicatedBuffer.int
                val OFS = duplicatedBuffer.int.toLong() and 4294967295L
                val LEN = duplicatedBuffer.int
                if (1164798569 == ID || 1701669481 == ID) {
                    duplicatedBuffer.position((OFS + EMJ).toInt())
                    val result = EmojiMetadataTable()
                    // From here the duplicate reads little-endian. The root is found by adding the
                    // int stored at the current position to that position. The vtable start is the
                    // root minus the int stored at the root, and its size is the short stored
                    // there.
                    val bb: ByteBuffer = duplicatedBuffer.apply { order(ByteOrder.LITTLE_ENDIAN) }
                    val metaOffset: Int = bb.getInt(bb.position())
                    val rootPosition = bb.position() + metaOffset
                    result.buffer = bb
                    result.position = rootPosition
                    result.vtableStart = rootPosition - bb.getInt(rootPosition)
                    result.vtableSize = bb.getShort(result.vtableStart).toInt()
                    return result
                }
            }
            throw IOException("Cannot read metadata.")
        }
    }
}

/**
 * Styles one day label in layers, each later step overriding earlier ones. First comes the
 * configured or default text color on the default background, then today's color and typeface, and
 * last the marked-day color, so a marked day that is also today ends with the marked-day color. A
 * null textView leaves everything untouched.
 */
fun applyDayLabelStyle(calendar: Calendar, textView: TextView?, config: CalendarConfig) {
    if (textView == null) {
        return
    }
    if (config.dayStyleFor(calendar) != null) {
        // the looked-up style is not applied here
        textView.context
    }

    val context: Context = config.context
    val currentTextColor = if (config.dayTextColor == 0) {
        context.getColorCompat(R.color.day_label_default)
    } else {
        config.dayTextColor
    }
    // specialType 2 has bit 4 clear, so the given holder_default background is used as passed.
    setTextColorAndBackground(textView, currentTextColor, R.drawable.holder_default, 2)

    val today = Calendar.getInstance().apply { setMidnight() }

    // Calendar equality compares the instant and the calendar settings. The day therefore matches
    // only when calendar holds the same instant as today after setMidnight.
    if (calendar == today) {
        val textColor = config.dayStyleFor(calendar).let {
            if (config.todayTextColor == 0) context.getColorCompat(R.color.defaultColor) else config.todayTextColor
        }
        config.todayTypeface?.let { textView.typeface = it }
        textView.setTextColor(textColor)
        textView.setBackgroundResource(R.drawable.holder_default)
    }

    if (CalendarDayChecks.isEventDay(calendar, config)) {
        config.eventDays.forEach { it.calendar == calendar }
    }

    if (calendar in config.markedDays) {
        val textColor = config.markedDaysTextColor
        val color = if (textColor == 0) context.getColorCompat(R.color.marked_day_text) else textColor
        // specialType 6 has bit 4 set, since 6 and 4 equals 4, so the 0 background is replaced by
        // holder_default rather than cleared.
        setTextColorAndBackground(textView, color, 0, 6)
    }
}

/**
 * Applies a text color and a background resource, except that any specialType with bit 4 set
 * forces holder_default in place of backgroundRes. For example, 2 keeps backgroundRes while 4 or 6
 * replace it.
 */
fun setTextColorAndBackground(
    textView: TextView,
    @ColorInt textColor: Int,
    @DrawableRes backgroundRes: Int,
    specialType: Int
) {
    val backgroundResource = if (specialType and 4 != 0) R.drawable.holder_default else backgroundRes
    textView.setTextColor(textColor)
    textView.setBackgroundResource(backgroundResource)
}

/**
 * Styles a selected day: the selection text color, or white when it is 0, over
 * config.selectionBackground. The background drawable is then tinted by multiplying with
 * selectionColor, or with defaultColor when that is 0.
 */
fun applyDayLabelFilter(
    dayLabel: TextView,
    calendar: GregorianCalendar,
    config: CalendarConfig
) {
    if (config.dayStyleFor(calendar) != null) {
        // the looked-up style is not applied here
        dayLabel.context
    }

    val context: Context = config.context
    val currentAnyDayTextColor = config.selectionTextColor.let {
        if (it == 0) {
            context.getColorCompat(android.R.color.white)
        } else {
            it
        }
    }

    setTextColorAndBackground(
        dayLabel,
        currentAnyDayTextColor,
        config.selectionBackground,
        2
    )

    val selectedDayBackgroundColor = config.selectionColor.let {
        if (it == 0) context.getColorCompat(R.color.defaultColor) else it
    }

    // The filter goes on the drawable just set by setTextColorAndBackground, so that call must
    // come first.
    dayLabel.background.setColorFilter(selectedDayBackgroundColor, PorterDuff.Mode.MULTIPLY)
}

/**
 * Forwards to ViewGroupSuppressor.suppressLayout. On API Q and later it calls directly. Earlier
 * versions call only while canUseReflectionFallback is true, and do nothing once it has turned
 * false.
 */
fun setGroupFlag(vg: ViewGroup, linearMeasurement: Boolean) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            ViewGroupSuppressor.suppressLayout(vg, linearMeasurement)
        }

        // Older platforms: keep trying until the method turns out to be missing.
        canUseReflectionFallback -> try {
            ViewGroupSuppressor.suppressLayout(vg, linearMeasurement)
        } catch (e: NoSuchMethodError) {
            canUseReflectionFallback = false
        }
    }
}

/**
 * Copies into an unmodifiable list, so later changes to the source are not seen; 0 and 1 elements
 * use the compact empty and singleton forms.
 */
fun <T> List<T>.copyListReadOnly(): List<T> {
    return when (this.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(this.first())
        else -> Collections.unmodifiableList(ArrayList(this))
    }
}

/**
 * Unmodifiable copy of the map; the LinkedHashMap keeps the source's iteration order, and 0 or 1
 * entries use the compact empty and singleton forms.
 */
fun <K, V> Map<K, V>.copyMapReadOnly(): Map<K, V> {
    return when(this.size) {
        0 -> emptyMap()
        1 -> {
            val elem: Map.Entry<K, V> = this.entries.first()
            Collections.singletonMap(elem.key, elem.value)
        }
        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }
}

/**
 * Names modes 0, 1 and 2; any other value is echoed back, for example 5 gives "Invalid(value=5)".
 */
fun getModeName(mode: Int): String {
    return if (mode equalInts 0) "Blocking"
    else if (mode equalInts 1) "Optional"
    else if (mode equalInts 2) "Async"
    else "Invalid(value=${mode})"
}

/**
 * Estimates how much of rect is covered by views drawn above view, measured in pixels squared
 * against the minVisibilityPercentage threshold. An early return of the threshold means an
 * ancestor is hidden or collapsed, the chain never reaches the root view, or a single overlapping
 * view covers at least the threshold. Otherwise, each overlap is cut out of rect and the uncovered
 * area is compared with the threshold.
 */
fun computeVisibleArea(
    view: View?,
    rect: Rect,
    minVisibilityPercentage: Float,
    useRecycledView: Boolean
): Float {
    // Ancestors of view, collected outermost first by addFirst while walking up.
    val linearLayout: LinkedList<ViewGroup> = LinkedList()
    val lastVisibleRects: LinkedList<Rect> = LinkedList()
    // Pieces of rect not yet covered by any overlap, starting as rect itself and split as overlaps
    // are cut out.
    val viewsOnLeftDeferred: LinkedList<Rect> = LinkedList()

    // Opaque views drawn after an ancestor, and so above the view; each new batch is pushed to the
    // front.
    val leftBackViews: LinkedList<View> = LinkedList()
    val leftBackViewsTmp: MutableList<Rect> = ArrayList()
    viewsOnLeftDeferred.add(rect)
    var decorParent = view!!.parent as ViewGroup?
    val windowContent = view.rootView
    var content: View? = null
    try {
        // Finding the content view needs an Activity context; any other context throws the cast
        // exception, which is swallowed, and content stays null. With content null, the zero-size
        // ancestor check is skipped.
        content = (view.context as Activity).findViewById(android.R.id.content)
    } catch (e: Exception) {
    }
    // Stops at the ancestor whose parent is the root view; a null parent means view is not
    // attached under that root.
    while (decorParent != null && decorParent.parent !== windowContent) {
        if (decorParent.visibility != View.VISIBLE || decorParent.alpha == 0f) {
            return minVisibilityPercentage
        }
        if (content != null && useRecycledView &&
            decorParent !== content && (
                decorParent.layoutParams.height == 0 ||
                    decorParent.layoutParams.width == 0)
        ) {
            return minVisibilityPercentage
        }
        linearLayout.addFirst(decorParent)
        decorParent = decorParent.parent as ViewGroup?
    }
    if (decorParent == null) return minVisibilityPercentage

    // Collect the siblings after each parent, which are drawn above the highlighted view
    for (viewGroup in linearLayout) {
        val viewsPosition = viewGroup.parent as ViewGroup? ?: return minVisibilityPercentage
        // Siblings inside a parent whose class simple name is viewpager are not treated as
        // covering, since they are neighbouring pages.
        if ("viewpager".equals(
                viewsPosition.javaClass.simpleName,
                ignoreCase = true
            )
        ) continue
        // Only children after the ancestor in its parent are examined, because later children draw
        // on top.
        var currentView = viewsPosition.indexOfChild(viewGroup) + 1
        if (viewsPosition.childCount <= currentView) continue
        while (currentView < viewsPosition.childCount) {
            val li = viewsPosition.getChildAt(currentView)
            if (!isBackgroundTransparent(li)) {
                if (li.visibility == View.VISIBLE && li.alpha != 0f) leftBackViews.addFirst(li)
                currentView++
                continue
            }
            var result: MutableList<View>? = null
            // A transparent but visible container is searched for opaque visible descendants.
            // Transparent child groups are inserted at the iterator cursor and stepped back onto,
            // so each is expanded before the remaining queue. Opaque children are collected as
            // covering views.
            if (li is ViewGroup && li.visibility == View.VISIBLE && (li as? ViewGroup)?.alpha != 0f) {
                val toVisitList: MutableList<ViewGroup> = LinkedList()
                result = ArrayList()
                toVisitList.add(li)
                val iterator = toVisitList.listIterator()
                while (iterator.hasNext()) {
                    val extract = iterator.next()
                    iterator.remove()
                    val childCount = extract.childCount
                    for (i in 0 until childCount) {
                        val childAt = extract.getChildAt(i)
                        if (childAt.visibility == View.VISIBLE && childAt.alpha != 0f) {
                            if (childAt is ViewGroup) {
                                if (isBackgroundTransparent(childAt)) {
                                    iterator.add(childAt)
                                    iterator.previous()
                                } else {
                                    result.add(childAt)
                                }
                            } else if (!isBackgroundTransparent(childAt)) {
                                result.add(childAt)
                            }
                        }
                    }
                }
                if (result.isEmpty()) {
                    result = null
                }
            }
            if (result != null) {
                leftBackViews.addAll(0, result)
            }
            currentView++
        }
    }
    var overlappedViewExists = false
    var totalVisibleArea = 0f
    for (b in leftBackViews) {
        // 1.
        // complete check
        if (totalVisibleArea >= minVisibilityPercentage
        ) {
            break
        }

        // dont check close button in dialog:
        try {
            // A tag that is not a String throws on the cast, and that exception is swallowed, so
            // such views are still checked.
            if (b.tag != null && (b.tag as String).contains("BTN_CLOSE")) {
                continue
            }
        } catch (e: Exception) {
        }

        // 2.
        // visible rect
        val lastVisibleRect = Rect()
        // Views with no on-screen part are skipped; with useRecycledView the top edge moves down
        // by one pixel before the overlap test.
        if (!b.getGlobalVisibleRect(lastVisibleRect)) continue
        if (useRecycledView) {
            lastVisibleRect.top += 1
        }
        // 3.
        // check if between view and visible area
        // if true-> found overlap
        if (lastVisibleRect.intersect(rect)) {
            lastVisibleRects.add(lastVisibleRect)
            totalVisibleArea = (lastVisibleRect.width() * lastVisibleRect.height()).toFloat()
            if (totalVisibleArea >= minVisibilityPercentage) {
                overlappedViewExists = true
                break
            }
        }
    }
    if (overlappedViewExists) return minVisibilityPercentage
    // With no overlap, or only one, the splitting step below is skipped and the last computed
    // overlap area is returned.
    if (lastVisibleRects.isEmpty()) return totalVisibleArea
    if (lastVisibleRects.size == 1) return totalVisibleArea

    // 4.
    // deferred intersect. hard code without recursion
    for (visibleRect in lastVisibleRects) {
        // prepare for place check
        // 1 - from top <- it starting gap (may be empty)
        // 2 - from top ∩ visible
        // 3 - from top <- end gap
        // 4 - (diff width-view vs visible) right
        // 5 - (from bottom -> end gap)
        // 6 - from bottom ∩ visible
        // 7 - from bottom <- start gap
        // 8 - left (height between backView.top and backView.bottom)
        leftBackViewsTmp.clear()
        // The loop iterates a snapshot of the pieces, because it removes from and adds to
        // viewsOnLeftDeferred while running.
        leftBackViewsTmp.addAll(viewsOnLeftDeferred)
        for (j in leftBackViewsTmp.indices) {
            val gap = leftBackViewsTmp[j]
            // intersect also shrinks visibleRect to the part within this gap. The eight cases then
            // cut the gap into the strips around that part, and only strips with positive width
            // and height are kept as still uncovered.
            if (visibleRect.intersect(gap)) {
                viewsOnLeftDeferred.remove(leftBackViewsTmp[j])
                for (caseNumber in 1..8) {
                    val rect = Rect()
                    when (caseNumber) {
                        1 -> rect[gap.left, gap.top, visibleRect.left] = visibleRect.top
                        2 -> rect[visibleRect.left, gap.top, visibleRect.right] = visibleRect.top
                        3 -> rect[visibleRect.right, gap.top, gap.right] = visibleRect.top
                        4 -> rect[visibleRect.right, visibleRect.top, gap.right] =
                            visibleRect.bottom
                        5 -> rect[visibleRect.right, visibleRect.bottom, gap.right] = gap.bottom
                        6 -> rect[visibleRect.left, visibleRect.bottom, visibleRect.right] =
                            gap.bottom
                        7 -> rect[gap.left, visibleRect.bottom, visibleRect.left] = gap.bottom
                        8 -> rect[gap.left, visibleRect.top, visibleRect.left] = visibleRect.bottom
                    }
                    if (rect.height() > 0 && rect.width() > 0) {
                        viewsOnLeftDeferred.add(rect)
                    }
                }
            }
        }
    }
    if (!viewsOnLeftDeferred.isEmpty()) {
        var areaLeft = 0.0f
        for (gap in viewsOnLeftDeferred) areaLeft += (gap.width() * gap.height()).toFloat()
        // When the uncovered area is below the threshold, the return is the threshold minus that
        // area. For example, a threshold of 5000 and 1200 pixels left give 3800.
        if (areaLeft < minVisibilityPercentage) {
            return minVisibilityPercentage - areaLeft
        }
    }
    return totalVisibleArea
}

/**
 * Get height of the device screen in pixels depending on the orientation.
 */
fun getScreenHeight(context: Context?): Int {
    // A null context gives orientation -1, which matches no cache. The !! below then throws inside
    // the try, and the function returns 0.
    val orientation =
        context?.resources?.configuration?.orientation ?: -1
    if (orientation == Configuration.ORIENTATION_LANDSCAPE
    ) if (landscapeHeightCache > 0) return landscapeHeightCache
    if (orientation == Configuration.ORIENTATION_PORTRAIT
    ) if (portraitHeightCache > 0) return portraitHeightCache
    // The measured size is cached only for landscape or portrait; any other orientation is
    // measured again on every call.
    try {
        val wm = context!!.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        val r = size.y
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeHeightCache = r
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitHeightCache = r
        }
        return r
    } catch (ignore: Exception) {
    }
    return 0
}

/**
 * Checks started before finished, so a session that was never started reports "not started" even
 * if it is also finished.
 */
fun ensureSessionStarted(receiver: FolderUpdateAction) {
    if (!receiver.isStarted) throw (IllegalStateException("AdSession is not started"))
    ensureSessionNotFinished(receiver)
}

/**
 * Throws IllegalArgumentException with the given message when the receiver is null, and otherwise
 * returns normally.
 */
public fun Any?.requireNonNull(message: String): Unit {
    if (this == null) throw (IllegalArgumentException(message))
}

/**
 * TextUtils.isEmpty is true for null and for a length of 0, so both throw; a string of only spaces
 * passes.
 */
public fun String?.requireNotEmpty(message: String): Unit {
    if (android.text.TextUtils.isEmpty(this)) throw (IllegalArgumentException(message))
}

/**
 * Adapts the deferred value into a CompleterFuture that succeeds with Unit on normal completion or
 * fails with the completion cause. The completer and future are linked both ways before the
 * callback is registered. If registration itself throws, the future's delegate is failed with that
 * exception instead.
 */
fun DeferredValue<*>.asListenableFuture(): CompleterFuture<Unit> {
    val completer = FutureCompleter<Unit>()
    completer.pending = PendingValue()
    val future = CompleterFuture(completer)
    completer.future = future
    completer.tag = DeferredResolver::class.java
    try {
        invokeOnCompletion { cause ->
            if (cause != null) completer.setException(cause) else completer.set(Unit)
        }
        completer.tag = "Deferred.asListenableFuture"
    } catch (e: Exception) {
        future.delegate.setException(e)
    }
    return future
}

/**
 * Maps the view's visibility, except that a VISIBLE view with alpha 0 counts as INVISIBLE. For
 * example, GONE at alpha 0 still gives GONE; an unknown visibility value throws
 * IllegalArgumentException.
 */
fun getVisibilityState(view: View): F0_2 =
    if (view.alpha != 0f || view.getVisibility() != View.VISIBLE) {
        when (view.getVisibility()) {
            View.VISIBLE -> F0_2.VISIBLE
            View.INVISIBLE -> F0_2.INVISIBLE
            View.GONE -> F0_2.GONE
            else -> throw (IllegalArgumentException("Unknown visibility " + view.getVisibility()))
        }
    } else F0_2.INVISIBLE

/**
 * Same per-orientation caching as getScreenHeight, reading the x size. A null context or a failed
 * lookup returns 0, and only landscape or portrait results are stored.
 */
fun getScreenWidth(context: Context?): Int {
    val orientation =
        context?.resources?.configuration?.orientation ?: -1
    if (orientation == Configuration.ORIENTATION_LANDSCAPE
    ) if (landscapeWidthCache > 0) return landscapeWidthCache
    if (orientation == Configuration.ORIENTATION_PORTRAIT
    ) if (portraitWidthCache > 0) return portraitWidthCache
    try {
        val wm = context!!.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        val r = size.x
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeWidthCache = r
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitWidthCache = r
        }
        return r
    } catch (ignore: Exception) {
    }
    return 0
}

/**
 * Throws only when the session reports finished; whether it has started is not checked here.
 */
fun ensureSessionNotFinished(receiver: FolderUpdateAction) {
    if (receiver.isFinished) throw (IllegalStateException("AdSession is finished"))
}

/**
 * A view with no background counts as transparent, as does one whose background alpha is 0. A null
 * view counts as not transparent.
 */
fun isBackgroundTransparent(view: View?): Boolean {
    if (view == null) return false
    return if (view.background != null) view.background.alpha == 0 else true
}

/**
 * Checks only indices 0 until size, so nulls past size are ignored; a size larger than the array
 * throws ArrayIndexOutOfBoundsException first.
 */
public inline fun checkElementsNotNull(size: Int, array: Array<*>) {
    for (i in 0 until size) {
        if (array[i] == null) throw NullPointerException("at index $i")
    }
}

/**
 * Rejects a maximum of Int.MAX_VALUE along the scroll axis, which marks an unbounded constraint.
 * Vertical checks the height, and any other orientation checks the width; check throws
 * IllegalStateException with the message.
 */
fun verifyBoundedMeasurement(constraints: Long, orientation: ScrollOrientation) {
    if (orientation == ScrollOrientation.Vertical) {
        check(ConstraintValues.maxHeight(constraints) != Int.MAX_VALUE) {
            "Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
        }
    } else {
        check(ConstraintValues.maxWidth(constraints) != Int.MAX_VALUE) {
            "Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
        }
    }
}

/**
 * The lower bound is tested first, so with min above max, values below min return min; for example
 * (5, 10, 0) gives 10. NaN fails both comparisons and comes back unchanged.
 */
fun clampFloat(value: Float, precomputedMin: Float, precomputedMax: Float): Float =
    when {
        value < precomputedMin -> {
            precomputedMin
        }
        value > precomputedMax -> {
            precomputedMax
        }
        else -> {
            value
        }
    }

/**
 * As with clampFloat, min wins when the bounds are reversed: (5, 10, 0) gives 10 and (20, 10, 0)
 * gives 0.
 */
fun clampInt(value: Int, precomputedMin: Int, precomputedMax: Int): Int = when {
    value < precomputedMin -> {
        precomputedMin
    }
    value > precomputedMax -> {
        precomputedMax
    }
    else -> {
        value
    }
}

/**
 * A null receiver does nothing; only IOException is swallowed, so other exceptions from close
 * still propagate.
 */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ignore: IOException) {
    }
}

/**
 * An IntArray is widened into a new LongArray, while a LongArray is returned as the same instance
 * with no copy; anything else, including null, gives null.
 */
fun Serializable?.toLongArray(): LongArray? {
    if (this is IntArray) {
        return LongArray(this.size) {
            this[it].toLong()
        }
    }
    if (this is LongArray) {
        return this
    }
    return null
}

/**
 * Copies a raw resource into file and reports success. The finally block closes the stream whether
 * or not the copy throws, and a null source, when openRawResource throws first, is skipped by
 * closeQuietly.
 */
fun copyResourceToFile(file: File, res: Resources, id: Int): Boolean {
    var source: InputStream? = null
    try {
        source = res.openRawResource(id)
        return copyStreamToFile(file, source)
    } finally {
        source.closeQuietly()
    }
}

/**
 * Overwrites file with everything left in source, in 1024-byte chunks, returning false after
 * logging any IOException. The source is not closed here; the caller owns it.
 */
fun copyStreamToFile(file: File, source: InputStream): Boolean {
    // StrictMode does disk write detection during copyStreamToFile call.
    val oldPolicy = StrictMode.allowThreadDiskWrites()
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream(file, false)
        val buffer = ByteArray(1024)
        var numRead: Int
        while (source.read(buffer).also { numRead = it } != -1) {
            out.write(buffer, 0, numRead)
        }
        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        out.closeQuietly()
        // Restoring the saved policy in finally keeps the relaxed disk-write policy from outliving
        // this call, even when the copy fails.
        StrictMode.setThreadPolicy(oldPolicy)
    }
}

/**
 * Compares the impression owner by reference with SessionOwner.NATIVE and throws
 * IllegalStateException when the owner is anything else.
 */
fun verifyNativeImpression(receiver: FolderUpdateAction) {
    if (SessionOwner.NATIVE !== receiver.sessionConfig.impressionOwner)
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
}

/**
 * Plain Int equality in infix form, used by getModeName.
 */
public infix fun Int.equalInts(other: Int): Boolean = this == other
