/*
 * Wraps one untyped payload together with an integer kind, and each method casts the payload to
 * the type it needs. A caller must therefore use only the methods that fit the constructor it
 * chose, or the cast fails with ClassCastException. With kind 13 the payload is a JSONArray, and
 * every array method locks on that array. With kind 17 it is an SQLiteDatabase, used for table
 * listing, creation and migration. Other payloads are a push-message Bundle read through gcm key
 * fallbacks, a HashMap of app-event accumulators guarded by this object's lock, a crash config
 * store, a settings file, a URL, a web view, or an ad launch callback target. The companion object
 * adds stateless helpers that create and check the work-scheduling tables.
 */
package app.util3

import app.ads2.AdUtils
import adsessions.ActivityAddCheckListBinding
import adviews.AdViewEvents
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.EditText
import androidx.datastore.preferences.protobuf.H_2
import androidx.recyclerview.widget.t0_2
import checks.NullChecks
import com.adcolony.sdk.C0_2
import com.adcolony.sdk.E0_2
import com.adcolony.sdk.F0_2
import com.adcolony.sdk.G0_2
import com.adcolony.sdk.H0_2
import com.adcolony.sdk.I0
import com.adcolony.sdk.Q_2
import com.adcolony.sdk.Y0_2
import com.adcolony.sdk.a0_2
import com.adcolony.sdk.a1_2
import com.adcolony.sdk.e0_2
import com.adcolony.sdk.f0_2
import com.adcolony.sdk.q1_2
import com.adcolony.sdk.r0_2
import com.adcolony.sdk.s0_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.internal.ObjectConstructor
import compat.ApiLevelImpl
import continuation.ContinuationAdapter
import counting.CountSource
import crash.ConfigStore
import crash.IoUtils
import crash.TaskAwait
import crash.UncaughtExceptionTask
import device.IntentHelper
import emoji.FixedBooleanState
import emoji.LoadStateCallback
import enums.EnumIndex
import fontload.EmojiLoader
import format.FileExtensions
import guard.CrashGuard
import handlers.HandlerFactory
import jsonutil.DateUtils
import logging.AdPresenter
import processor.NodeProcessor
import processor.NodeVisitor
import registry.AdSessionRegistry
import roomdb.SchemaCheckResult
import schema.ColumnSchema
import schema.ForeignKeySchema
import schema.IndexSchema
import schema.TableSchema
import session.AdSession
import settings.CalendarBinding
import sqldb.SqlDatabase
import state.StateFactory
import state.ValueState
import statejson.OutputStateMapping
import statejson.StateJson
import storage.MainActivityBinding
import text.FileNameGenerator
import textbuild.StringFormatter
import uimode.UiModeValues
import walker.TreeWalker
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.IdentityHashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One class serves several unrelated roles; the constructor that ran decides which role, and the
 * interfaces it implements each rely on a payload of a matching type.
 */
class AppHelper : CountSource, NodeProcessor, Y0_2, ObjectConstructor<Any> {

    /**
     * Public and mutable; every method reads its type from here, so a method called on the wrong
     * kind fails at its cast rather than at construction.
     */
    @JvmField
    var payload: Any? = null
    /**
     * Set once by each constructor; within this class only toString reads it, to decide whether to
     * print the JSON array.
     */
    @JvmField
    val kind: Int

    /**
     * Sets only the kind; payload stays null until a caller assigns the public field.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores any payload under a caller-chosen kind, with no check that the two agree.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Kind 17: the database becomes the payload used by listTableNames, createTable, createIndex,
     * queryRows and migrateTable.
     */
    constructor(database: SQLiteDatabase, manager: I0) {
        kind = 17
        payload = database
    }

    /**
     * Kind 13 from text: a malformed string throws JSONException from the constructor, so no
     * half-built instance escapes.
     */
    @Throws(JSONException::class)
    constructor(json: String) {
        this.kind = 13
        this.payload = JSONArray(json)
    }

    /**
     * Kind 13 wrapping the given array itself, so entries added here also appear in the caller's
     * array.
     */
    constructor(json: JSONArray) {
        this.kind = 13
        this.payload = json
    }

    /**
     * Picks a default payload for the kind. For example, AppHelper(13) starts with an empty
     * JSONArray and AppHelper(18) with the HashMap the accumulator methods expect. Any kind not
     * listed, including 17 or 26, falls to the ApiLevelImpl branch.
     */
    constructor(kind: Int) {
        this.kind = kind
        payload = when (kind) {
            8 -> SparseArray<Any>(10)
            13 -> JSONArray()
            18 -> HashMap<Any, Any>()
            27 -> HandlerFactory.createAsync(Looper.getMainLooper())
            29 -> ConcurrentHashMap<Any, Any>()
            else -> if (Build.VERSION.SDK_INT >= 28) ApiLevelImpl(
                (2)
            ) else ApiLevelImpl(3)
        }
    }

    /**
     * Kind 19: the payload is a dialog URI for the action. A null bundle is replaced by an empty
     * one, so the query parameters are never null.
     */
    constructor(action: String, bundle: Bundle?) {
        kind = 19
        var mstriggerDialogKey = bundle
        if (mstriggerDialogKey == null) mstriggerDialogKey = Bundle()

        // Each value from EnumIndex.values(2) must be 1 or 2; any other value throws from inside
        // the map, so this constructor fails instead of building a URI.
        val supportedVersions = EnumIndex.values(2)

        val dialogSupported = supportedVersions.map {
            when (it) {
                1 -> {"context_choose"}
                2 -> {"join_tournament"}
                else -> throw NullPointerException()
            }
        }

        // Actions in that list get a host formatted from the fixed host string. Every other action
        // takes its host from F_2.p() and its path prefix from s_2.e().
        payload = if (dialogSupported.contains(action)) {
            com.facebook.s_2.a_4
            val gg = FileExtensions.format("%s", "format(format, *args)", 1, arrayOf<Any>("fb.gg"))
            com.facebook.internal.F_2.a(gg, "/dialog/$action", mstriggerDialogKey)
        } else {
            com.facebook.internal.F_2.a(
                com.facebook.internal.F_2.p(),
                "${com.facebook.s_2.e()}/dialog/$action",
                mstriggerDialogKey
            )
        }
    }

    /**
     * Kind 26: points at the settings JSON file inside the binding's files directory;
     * readCachedSettings reads it later.
     */
    constructor(store: MainActivityBinding) {
        kind = 26
        payload = File(store.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Kind 21: copies the mappings, so later puts or removes on the caller's bundle do not reach
     * this object.
     */
    constructor(bundle: Bundle) {
        kind = 21
        val data = Bundle(bundle)
        payload = data
    }

    /**
     * Kind 25: rejects a null EditText with the given message before wrapping it.
     */
    constructor(editText: EditText) {
        kind = 25
        NullChecks.requireNonNull(editText, "editText cannot be null")
        payload = t0_2(editText)
    }

    companion object {

        /**
         * True only when the flag is exactly "1", under either the short "gcm.n.e" key or its
         * "gcm.notification.e" form; missing values compare as unequal and give false.
         */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Checks seven tables in a fixed order and returns on the first one whose schema read from
         * the database differs from the expected one. The failure message shows both schemas. A
         * success result comes only when all seven match. The leading number of each column equals
         * its place in the PRIMARY KEY written by createWorkTables, and 0 for columns outside the
         * key.
         */
        @JvmStatic
        fun validateWorkSchema(database: SqlDatabase): SchemaCheckResult {
            // Dependency has a two-column key, with each column pointing at WorkSpec.id and
            // indexed on its own.
            val dependencyColumns = HashMap<String, ColumnSchema>(2)
            dependencyColumns["work_spec_id"] = ColumnSchema(1, "work_spec_id", "TEXT", null, true, 1)
            dependencyColumns["prerequisite_id"] = ColumnSchema(2, "prerequisite_id", "TEXT", null, true, 1)
            val dependencyForeignKeys = HashSet<ForeignKeySchema>(2)
            dependencyForeignKeys.add(
                ForeignKeySchema("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id"))
            )
            dependencyForeignKeys.add(
                ForeignKeySchema("WorkSpec", "CASCADE", Arrays.asList("prerequisite_id"), "CASCADE", Arrays.asList("id"))
            )
            val dependencyIndices = HashSet<IndexSchema>(2)
            dependencyIndices.add(IndexSchema("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")))
            dependencyIndices.add(IndexSchema("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")))
            val dependencyExpected = TableSchema("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices)
            val dependencyFound = TableSchema.read(database, "Dependency")
            // Relies on TableSchema equality covering columns, foreign keys and indices, so a
            // missing index alone is enough to fail here.
            if (dependencyExpected != dependencyFound) {
                return SchemaCheckResult(
                    1,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n$dependencyExpected\n Found:\n$dependencyFound",
                    false
                )
            }
            // 25 columns. Only input_merger_class_name, required_network_type and
            // content_uri_triggers are marked nullable, which matches the columns without NOT NULL
            // in createWorkTables.
            val workSpecColumns = HashMap<String, ColumnSchema>(25)
            workSpecColumns["id"] = ColumnSchema(1, "id", "TEXT", null, true, 1)
            workSpecColumns["state"] = ColumnSchema(0, "state", "INTEGER", null, true, 1)
            workSpecColumns["worker_class_name"] = ColumnSchema(0, "worker_class_name", "TEXT", null, true, 1)
            workSpecColumns["input_merger_class_name"] = ColumnSchema(0, "input_merger_class_name", "TEXT", null, false, 1)
            workSpecColumns["input"] = ColumnSchema(0, "input", "BLOB", null, true, 1)
            workSpecColumns["output"] = ColumnSchema(0, "output", "BLOB", null, true, 1)
            workSpecColumns["initial_delay"] = ColumnSchema(0, "initial_delay", "INTEGER", null, true, 1)
            workSpecColumns["interval_duration"] = ColumnSchema(0, "interval_duration", "INTEGER", null, true, 1)
            workSpecColumns["flex_duration"] = ColumnSchema(0, "flex_duration", "INTEGER", null, true, 1)
            workSpecColumns["run_attempt_count"] = ColumnSchema(0, "run_attempt_count", "INTEGER", null, true, 1)
            workSpecColumns["backoff_policy"] = ColumnSchema(0, "backoff_policy", "INTEGER", null, true, 1)
            workSpecColumns["backoff_delay_duration"] = ColumnSchema(0, "backoff_delay_duration", "INTEGER", null, true, 1)
            workSpecColumns["period_start_time"] = ColumnSchema(0, "period_start_time", "INTEGER", null, true, 1)
            workSpecColumns["minimum_retention_duration"] =
                ColumnSchema(0, "minimum_retention_duration", "INTEGER", null, true, 1)
            workSpecColumns["schedule_requested_at"] = ColumnSchema(0, "schedule_requested_at", "INTEGER", null, true, 1)
            workSpecColumns["run_in_foreground"] = ColumnSchema(0, "run_in_foreground", "INTEGER", null, true, 1)
            workSpecColumns["out_of_quota_policy"] = ColumnSchema(0, "out_of_quota_policy", "INTEGER", null, true, 1)
            workSpecColumns["required_network_type"] = ColumnSchema(0, "required_network_type", "INTEGER", null, false, 1)
            workSpecColumns["requires_charging"] = ColumnSchema(0, "requires_charging", "INTEGER", null, true, 1)
            workSpecColumns["requires_device_idle"] = ColumnSchema(0, "requires_device_idle", "INTEGER", null, true, 1)
            workSpecColumns["requires_battery_not_low"] =
                ColumnSchema(0, "requires_battery_not_low", "INTEGER", null, true, 1)
            workSpecColumns["requires_storage_not_low"] =
                ColumnSchema(0, "requires_storage_not_low", "INTEGER", null, true, 1)
            workSpecColumns["trigger_content_update_delay"] =
                ColumnSchema(0, "trigger_content_update_delay", "INTEGER", null, true, 1)
            workSpecColumns["trigger_max_content_delay"] =
                ColumnSchema(0, "trigger_max_content_delay", "INTEGER", null, true, 1)
            workSpecColumns["content_uri_triggers"] = ColumnSchema(0, "content_uri_triggers", "BLOB", null, false, 1)
            // WorkSpec has no foreign keys; the other tables point at it instead.
            val workSpecForeignKeys = HashSet<ForeignKeySchema>(0)
            val workSpecIndices = HashSet<IndexSchema>(2)
            workSpecIndices.add(
                IndexSchema("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"))
            )
            workSpecIndices.add(IndexSchema("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")))
            val workSpecExpected = TableSchema("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices)
            val workSpecFound = TableSchema.read(database, "WorkSpec")
            // A mismatch here stops the check before the tables that depend on WorkSpec are read.
            if (workSpecExpected != workSpecFound) {
                return SchemaCheckResult(
                    1,
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n$workSpecExpected\n Found:\n$workSpecFound",
                    false
                )
            }
            val workTagColumns = HashMap<String, ColumnSchema>(2)
            workTagColumns["tag"] = ColumnSchema(1, "tag", "TEXT", null, true, 1)
            workTagColumns["work_spec_id"] = ColumnSchema(2, "work_spec_id", "TEXT", null, true, 1)
            val workTagForeignKeys = HashSet<ForeignKeySchema>(1)
            workTagForeignKeys.add(
                ForeignKeySchema("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id"))
            )
            val workTagIndices = HashSet<IndexSchema>(1)
            workTagIndices.add(IndexSchema("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")))
            val workTagExpected = TableSchema("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices)
            val workTagFound = TableSchema.read(database, "WorkTag")
            if (workTagExpected != workTagFound) {
                return SchemaCheckResult(
                    1,
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n$workTagExpected\n Found:\n$workTagFound",
                    false
                )
            }
            // SystemIdInfo expects no index beyond its single-column primary key.
            val systemIdColumns = HashMap<String, ColumnSchema>(2)
            systemIdColumns["work_spec_id"] = ColumnSchema(1, "work_spec_id", "TEXT", null, true, 1)
            systemIdColumns["system_id"] = ColumnSchema(0, "system_id", "INTEGER", null, true, 1)
            val systemIdForeignKeys = HashSet<ForeignKeySchema>(1)
            systemIdForeignKeys.add(
                ForeignKeySchema("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id"))
            )
            val systemIdIndices = HashSet<IndexSchema>(0)
            val systemIdExpected = TableSchema("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices)
            val systemIdFound = TableSchema.read(database, "SystemIdInfo")
            if (systemIdExpected != systemIdFound) {
                return SchemaCheckResult(
                    1,
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n$systemIdExpected\n Found:\n$systemIdFound",
                    false
                )
            }
            val workNameColumns = HashMap<String, ColumnSchema>(2)
            workNameColumns["name"] = ColumnSchema(1, "name", "TEXT", null, true, 1)
            workNameColumns["work_spec_id"] = ColumnSchema(2, "work_spec_id", "TEXT", null, true, 1)
            val workNameForeignKeys = HashSet<ForeignKeySchema>(1)
            workNameForeignKeys.add(
                ForeignKeySchema("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id"))
            )
            val workNameIndices = HashSet<IndexSchema>(1)
            workNameIndices.add(IndexSchema("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")))
            val workNameExpected = TableSchema("WorkName", workNameColumns, workNameForeignKeys, workNameIndices)
            val workNameFound = TableSchema.read(database, "WorkName")
            if (workNameExpected != workNameFound) {
                return SchemaCheckResult(
                    1,
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n$workNameExpected\n Found:\n$workNameFound",
                    false
                )
            }
            // WorkProgress holds one BLOB per work_spec_id, keyed and cascaded like SystemIdInfo.
            val workProgressColumns = HashMap<String, ColumnSchema>(2)
            workProgressColumns["work_spec_id"] = ColumnSchema(1, "work_spec_id", "TEXT", null, true, 1)
            workProgressColumns["progress"] = ColumnSchema(0, "progress", "BLOB", null, true, 1)
            val workProgressForeignKeys = HashSet<ForeignKeySchema>(1)
            workProgressForeignKeys.add(
                ForeignKeySchema("WorkSpec", "CASCADE", Arrays.asList("work_spec_id"), "CASCADE", Arrays.asList("id"))
            )
            val workProgressIndices = HashSet<IndexSchema>(0)
            val workProgressExpected =
                TableSchema("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices)
            val workProgressFound = TableSchema.read(database, "WorkProgress")
            if (workProgressExpected != workProgressFound) {
                return SchemaCheckResult(
                    1,
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n$workProgressExpected\n Found:\n$workProgressFound",
                    false
                )
            }
            // Preference is standalone: no foreign keys or indices, and long_value may be null.
            val preferenceColumns = HashMap<String, ColumnSchema>(2)
            preferenceColumns["key"] = ColumnSchema(1, "key", "TEXT", null, true, 1)
            preferenceColumns["long_value"] = ColumnSchema(0, "long_value", "INTEGER", null, false, 1)
            val preferenceForeignKeys = HashSet<ForeignKeySchema>(0)
            val preferenceIndices = HashSet<IndexSchema>(0)
            val preferenceExpected = TableSchema("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices)
            val preferenceFound = TableSchema.read(database, "Preference")
            if (preferenceExpected != preferenceFound) {
                return SchemaCheckResult(
                    1,
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n$preferenceExpected\n Found:\n$preferenceFound",
                    false
                )
            }
            // Reached only after all seven comparisons have passed.
            return SchemaCheckResult(1, null, true)
        }

        /**
         * Drops the six-character short prefix for log messages: "gcm.n.title" becomes "title",
         * while "gcm.notification.title" and unprefixed keys come back unchanged.
         */
        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        /**
         * Every statement uses IF NOT EXISTS, so running this on an existing database leaves
         * current tables and indexes as they are. SQLite accepts a foreign key to a table that
         * does not exist yet, which lets Dependency be created before WorkSpec. The column
         * definitions mirror what validateWorkSchema expects.
         */
        @JvmStatic
        fun createWorkTables(database: SqlDatabase) {
            database.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            database.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            database.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            database.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            database.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            database.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // The bookkeeping row uses fixed id 42, and INSERT OR REPLACE overwrites it on every
            // call instead of adding duplicates.
            database.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            database.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }
    }

    /**
     * Resolves the text in steps, each needing a Bundle payload. A literal value under the key
     * wins. Otherwise key + "_loc_key" names a string resource, whose id comes from the package's
     * string resources. A missing resource logs a warning and gives null. Arguments come from key
     * + "_loc_args". For example, with "gcm.n.title_loc_key" = "greeting" and
     * "gcm.n.title_loc_args" = ["5"], the result is getString(id, "5").
     */
    fun getLocalizedString(packageName: String, resources: Resources, key: String): String? {
        var message: String? = null
        val value = getBundleString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getBundleString(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // getIdentifier returns 0 when no string resource has that name, so 0 is treated as not
        // found.
        val resourceId = resources.getIdentifier(locKey, "string", packageName)
        if (resourceId == 0) {
            Log.w(
                "NotificationParams",
                stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        // A malformed args array comes back as null, and the string is then returned without
        // format arguments.
        val locArgs = getJsonArraySetting(key + "_loc_args")
        var formatArgs: Array<String?>? = null
        if (locArgs != null) {
            // Each element becomes a string through optString, so numbers in the array are passed
            // as their text.
            val count = locArgs.length()
            formatArgs = arrayOfNulls<String>(count)
            for (i in 0 until count) {
                formatArgs[i] = locArgs.optString(i)
            }
        }
        if (formatArgs == null) {
            return resources.getString(resourceId)
        }
        try {
            message = resources.getString(resourceId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                ("Missing format argument for ${stripGcmPrefix(key)}: " + formatArgs.contentToString() + " Default value will be used."),
                e
            )
        }
        return message
    }

    /**
     * Synchronized on this object and needs the kind-18 HashMap payload. On a miss it builds an
     * accumulator only when cached app settings are available. Without them it returns null and
     * stores nothing, so a later call retries.
     */
    @Synchronized
    fun getOrCreateAccumulator(pair: com.facebook.appevents.b): com.facebook.appevents.t_2? {
        var accumulator =
            (payload as HashMap<com.facebook.appevents.b, com.facebook.appevents.t_2>)[pair]
        if (accumulator == null) {
            val context = com.facebook.s_2.a()
            val cachedAppSettings = com.facebook.internal.g_2.b(context)
            if (cachedAppSettings != null) {
                accumulator = com.facebook.appevents.t_2(
                    cachedAppSettings,
                    android.support.v4.media.session.a_2.m(context)
                )
            }
        }
        if (accumulator == null) {
            return null
        }
        (payload as HashMap<com.facebook.appevents.b, com.facebook.appevents.t_2>)[pair] = accumulator
        return accumulator
    }

    /**
     * Reads from a Bundle payload with a key fallback. An exact key that is present, or any key
     * without the "gcm.n." prefix, is read directly. Otherwise the "gcm.notification." form is
     * used if present. For example, a bundle holding only "gcm.notification.title" answers
     * "gcm.n.title" with that value. When neither key exists, getString returns null.
     */
    fun getBundleString(key: String): String? {
        var result = key

        val payload = payload as BaseBundle
        if (payload.containsKey(result) || !result.startsWith("gcm.n.")) {
            return payload.getString(result)
        }
        val migratedKey = if (!result.startsWith("gcm.n.")) result else result.replace("gcm.n.", "gcm.notification.")
        if (!payload.containsKey(migratedKey)) {
            return payload.getString(result)
        }
        result = migratedKey

        return payload.getString(result)
    }

    /**
     * Returns the map's live key view, not a copy, so iterating it later runs outside this lock
     * and reflects later puts.
     */
    @Synchronized
    fun getStateKeys(): Set<Any> {
        return (payload as HashMap<Any, Any>).keys
    }

    /**
     * Runs under the lock of the ConfigStore payload, so concurrent crashes are handled one at a
     * time. The write task is queued behind everything already submitted to the common worker.
     * This thread then blocks until the write finishes. A timeout or failure is logged and
     * swallowed, so this method never rethrows.
     */
    fun handleUncaughtException(
        settingsProvider: CalendarBinding,
        thread: Thread,
        ex: Throwable
    ) {

        val guard = payload as ConfigStore

        synchronized(guard) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val now = System.currentTimeMillis()
            val backgroundWorker = guard.executors.common

            val fileWriter = UncaughtExceptionTask(guard, now, ex, thread, settingsProvider)

            // Chain the write onto the last task submitted to the worker.
            val pendingTask = synchronized(backgroundWorker.tailLock) {
                val next = backgroundWorker.tail.continueWithTask(
                    backgroundWorker.executor,
                    ContinuationAdapter(fileWriter, 16)
                )

                // Ensure that the current outstanding task is correctly updated.
                backgroundWorker.tail = next
                next
            }

            try {
                // Waiting here keeps the crashing thread alive until the report is written, or
                // until the wait times out.
                TaskAwait.await(pendingTask)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    /**
     * Keeps only keys starting with "google.c.a." plus "from". It walks the original's key set
     * while removing from the copy, so the set being iterated is never changed.
     */
    fun copyFilteredBundle(): Bundle {
        val payload = payload as Bundle
        val copy = Bundle(payload)
        for (key in payload.keySet()) {
            val keep = key.startsWith("google.c.a.") || key == "from"
            if (!keep) {
                copy.remove(key)
            }
        }
        return copy
    }

    /**
     * Gives the parsed settings, or null when the file is missing or cannot be read or parsed. The
     * finally block closes the stream on every path.
     */
    fun readCachedSettings(): JSONObject? {
        val debugLoggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var inputStream: FileInputStream? = null
        if (debugLoggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        return try {
            val settingsFile = payload as File
            if (settingsFile.exists()) {
                inputStream = FileInputStream(settingsFile)
                val content = IoUtils.streamToString(inputStream)
                JSONObject(content)
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            IoUtils.closeOrLog(inputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * Sets "noOutputDevice" only from the UI mode: the flag is true only when the mode maps to
     * state 1, and a failing put is logged while the JSON is still returned.
     */
    override fun getOutputDeviceStatus(view: View): JSONObject {

        val state = StateJson.create(0, 0, 0, 0)

        var internalAudioDeviceActuallyAttached = false

        // Television mode has its own output state; every other mode counts as mode 2.
        val deviceUiMode =
            IntentHelper.uiModeManager?.run {
                val modeType = currentModeType
                if (modeType != Configuration.UI_MODE_TYPE_NORMAL) {
                    if (modeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                        return@run UiModeValues.televisionMode
                    }
                }
                2
            } ?: 2

        // The mode is turned into an ordinal and looked up in the mapping; any value other than 1,
        // including a missing entry, leaves the flag false.
        val actualState = OutputStateMapping.ordinalMap[EnumIndex.ordinal(deviceUiMode)]
        if (actualState == 1) {
            internalAudioDeviceActuallyAttached = true
        }
        try {
            state.put("noOutputDevice", internalAudioDeviceActuallyAttached)
        } catch (e: JSONException) {
            AdPresenter.logError("Error with setting output device status", e)
        }
        return state
    }

    /**
     * Collects the distinct root views of ad sessions whose view is alive, attached and shown,
     * with no fully transparent view from it up to the top. The roots are ordered by z, and each
     * is handed to the walker with the payload as NodeProcessor. With no registry, nothing is
     * walked.
     */
    override fun collectRootViews(
        view: View,
        obstructions: JSONObject,
        visibilityExamplesObtainer: NodeVisitor,
        isTopLevel: Boolean,
        passThrough: Boolean
    ) {
        val views = ArrayList<View>()
        val registry = AdSessionRegistry.instance
        if (registry != null) {
            val viewableObjects: Collection<AdSession> = Collections.unmodifiableCollection(registry.sessions)

            // Duplicates are found by identity rather than equals. The capacity grows with the
            // session count: 4 sessions give 4*2+3 = 11.
            val map = IdentityHashMap<View, View>(viewableObjects.size * 2 + 3)

            sessions@ for (viewableObj in viewableObjects) {
                val adView = viewableObj.viewRef.get() as View?
                if (adView != null && adView.isAttachedToWindow && adView.isShown) {
                    var hiddenView: View? = adView
                    // Climbs until a parent that is not a View. Alpha 0 on any ancestor skips the
                    // whole session, since the ad cannot be seen.
                    while (hiddenView != null) {
                        if (hiddenView.alpha == 0.0f) {
                            continue@sessions
                        }
                        val parent = hiddenView.parent
                        hiddenView = if (parent is View) {
                            parent
                        } else {
                            null
                        }
                    }
                    val rootView = adView.rootView
                    if (rootView != null && !map.containsKey(rootView)) {
                        map[rootView] = rootView
                        val rootZ = rootView.z
                        // Insertion sort by z. Existing z [0, 2] with a new root at z 1 gives
                        // index 2→1, so [0, 1, 2]. A new root with equal z goes after the existing
                        // ones, which keeps session order among ties.
                        var index: Int = views.size
                        while (index > 0 && views[index - 1].z > rootZ) {
                            index--
                        }
                        views.add(index, rootView)
                    }
                }
            }
        }
        // Roots are walked from lowest to highest z, so views drawn on top are processed last.
        for (rootView in views) {
            val processor = payload as NodeProcessor
            (visibilityExamplesObtainer as TreeWalker).processView(rootView, processor, obstructions, passThrough)
        }
    }

    /**
     * Lists table names in name order, then removes the "android_" and "sqlite_" prefixed ones.
     * For example, [android_metadata, a, sqlite_sequence] gives [a]. An empty cursor gives an
     * empty list.
     */
    fun listTableNames(): ArrayList<String> {
        val cursor = (payload as SQLiteDatabase).rawQuery("SELECT name FROM sqlite_master  WHERE type='table' ORDER BY name", null)
        val strings = ArrayList<String>()
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (true) {
                    strings.add(cursor.getString(0))
                    if (cursor.moveToNext()) {
                        continue
                    } else {
                        break
                    }
                }
            }
        }
        cursor.close()
        // Walking backwards keeps removeAt from shifting entries that have not been checked yet.
        for (i in strings.size - 1 downTo 0) {
            val s = strings[i]
            if (s.startsWith("android_") || s.startsWith("sqlite_")) {
                strings.removeAt(i)
            }
        }
        return strings
    }

    /**
     * Runs only while the module is not initialized. It snapshots the sessions whose sessionState
     * value is not 4, 5 or 6 into a new kind-13 array and stores it under "ads_to_restore" in the
     * ad view's info.
     */
    fun saveAdSessionsToRestore() {
        val adView = payload as C0_2

        if (!adView.moduleInitialized) {
            val sessionsToRestore = AppHelper(13)
            val sessionHolder: ActivityAddCheckListBinding = AdUtils.controller().k()
            // Filtering first into a list gives a fixed set before any entries are built from the
            // concurrent map's values.
            val pendingSessions: MutableList<com.adcolony.sdk.n> = ArrayList()
            for (session in (sessionHolder.sessions as ConcurrentHashMap<*, *>).values) {
                session as com.adcolony.sdk.n
                val sessionState: Int = session.l
                if (sessionState == 4 || sessionState == 5 || sessionState == 6) {
                    continue
                }
                pendingSessions.add(session)
            }
            for (session in pendingSessions) {
                val entry = a0_2()
                DateUtils.putString(entry, "ad_session_id", session.g)
                var adId: String? = session.h
                // A null ad id is stored as an empty string; the other three values are stored as
                // read.
                if (adId == null) {
                    adId = ""
                }
                DateUtils.putString(entry, "ad_id", adId)
                DateUtils.putString(entry, "zone_id", session.i)
                DateUtils.putString(entry, "ad_request_id", session.k)
                sessionsToRestore.addJsonObject(entry)
            }

            DateUtils.putArray(adView.info, "ads_to_restore", sessionsToRestore)
        }
    }

    /**
     * Every JSON-array method locks on the array itself, so appends made here never interleave
     * with reads done elsewhere in this class.
     */
    fun addJsonObject(v: a0_2) {
        synchronized(payload as JSONArray) {
            (payload as JSONArray).put(v.a)
        }
    }

    /**
     * POSTs the string as gzip-compressed JSON to the URL payload. Reading responseCode forces the
     * request to be sent and the response to be received. On any failure, each stream that was
     * opened is closed, the connection is disconnected, and the error is rethrown. isClosed stops
     * the data stream from being closed a second time.
     */
    @Throws(IOException::class)
    fun postGzipJson(jsonString: String) {
        var urlConnection: HttpURLConnection? = null
        var outputStream: OutputStream? = null
        var dataOutputStream: DataOutputStream? = null
        var isClosed = false

        try {

            urlConnection = FirebasePerfUrlConnection.instrument((payload as URL).openConnection()) as HttpURLConnection

            urlConnection.requestMethod = "POST"
            urlConnection.setRequestProperty("Content-Encoding", "gzip")
            urlConnection.setRequestProperty("Content-Type", "application/json")
            urlConnection.doInput = true
            urlConnection.doOutput = true
            val stream = GZIPOutputStream(urlConnection.outputStream)
            outputStream = stream
            val dataOutputStream2 = DataOutputStream(stream)
            dataOutputStream = dataOutputStream2
            dataOutputStream2.write(jsonString.toByteArray(f0_2.a))
            // Closing the data stream also closes the gzip stream beneath it, which writes the
            // gzip trailer before the response is read.
            dataOutputStream.close()
            isClosed = true
            urlConnection.responseCode
        } catch (e: Throwable) {
            if (dataOutputStream != null && !isClosed) {
                dataOutputStream.close()
            }
            outputStream?.close()
            if (urlConnection != null) {
                if (urlConnection.inputStream != null) {
                    urlConnection.inputStream.close()
                }
                urlConnection.disconnect()
            }
            throw e
        }
        // The gzip stream is already closed through the data stream; a second close of a
        // DeflaterOutputStream does nothing.
        outputStream!!.close()
        val connection = urlConnection!!
        if (connection.inputStream != null) {
            connection.inputStream.close()
        }

        connection.disconnect()
    }

    /**
     * Returns false, letting the WebView load the page, when the module is not initialized, the
     * request is null, or it is not for the main frame. Otherwise it returns true, so the
     * navigation is always taken over.
     */
    fun handleRedirectRequest(webResourceRequest: WebResourceRequest?): Boolean {
        val webView = payload as Q_2
        if (!webView.moduleInitialized || webResourceRequest == null || !webResourceRequest.isForMainFrame) {
            return false
        }
        // The string from Q_2.o wins over the request's own URL; the request URL is used only when
        // that string is null.
        val url = Q_2.o(webView)
        var uri = if (url == null) null else Uri.parse(url)
        if (uri == null) {
            uri = webResourceRequest.url
        }
        if (uri != null) {
            q1_2.i(Intent(Intent.ACTION_VIEW, uri), false)
            val redirect = a0_2()
            DateUtils.putString(
                redirect, "url",
                uri.toString()
            )
            DateUtils.putString(redirect, "ad_session_id", webView.adSessionId)
            val parentContainer = webView.parentContainer
            // The message carries the redirect URL and the ad session id; when there is no parent
            // container, 0 is used in place of its k value.
            e0_2(
                if (parentContainer != null) parentContainer.k else 0,
                redirect,
                "WebView.redirect_detected"
            ).b()
            AdUtils.controller().a()
            val adSessionId: String? = webView.adSessionId
            AdViewEvents.notifyRedirect(adSessionId)
            AdViewEvents.closeRedirected(webView.adSessionId)
        } else {
            H_2.p("shouldOverrideUrlLoading called with null request url, with ad id: " + webView.k(), 0, 0, true)
        }
        return true
    }

    /**
     * Linear scan under the array lock; getJsonStringAt takes the same monitor again, which Java
     * allows for the same thread. Because optString converts values, the element 5 matches "5",
     * and ["a","b"] with "b" stops at index 1.
     */
    fun containsJsonString(str: String): Boolean {
        synchronized(payload as JSONArray) {
            var containsStateCheck = false
            var i = 0
            while (i < (payload as JSONArray).length()) {
                if (getJsonStringAt(i) == str) {
                    containsStateCheck = true
                    break
                }
                i++
            }
            return containsStateCheck
        }
    }

    override fun getStoredCount(): Long {
        return (payload as StoredCounter).count
    }

    /**
     * Synchronized like the accumulator lookups it calls, which re-enter the same monitor. Entries
     * are skipped entirely when CrashGuard marks the batch as crashing or reading them throws.
     * Events under a key for which no accumulator can be made are dropped.
     */
    @Synchronized
    fun flushEvents(eventsForFlush: com.facebook.appevents.s_2) {
        var entries: Set<Map.Entry<*, *>>? = null

        if (!CrashGuard.isCrashing(eventsForFlush)) {
            entries = try {
                eventsForFlush.a.entries
            } catch (error: Throwable) {
                CrashGuard.handleThrowable(eventsForFlush, error)
                null
            }
        }

        // A null entry set ends the method here, so nothing is flushed.
        for (entry in entries ?: return) {
            val accumulator = getOrCreateAccumulator(entry.key as com.facebook.appevents.b)
            if (accumulator != null) {
                val eventsList = entry.value as List<*>
                for (event in eventsList) {
                    accumulator.a(event as com.facebook.appevents.e_2)
                }
            }
        }
    }

    /**
     * The statement is assembled, in this order, from "CREATE INDEX ", the index name a, " ON ",
     * the table, "(", the comma-joined columns of b_3 and ")", then run on the database payload.
     */
    fun createIndex(indexDefinition: H0_2, tableName: String) {
        val columns = TextUtils.join(", ", indexDefinition.b_3)
        val builder = StringBuilder("CREATE INDEX ")
        StringFormatter.appendParts(builder, indexDefinition.a, " ON ", tableName, "(")
        val sql = FileNameGenerator.appendAll(builder, columns, ")")
        (payload as SQLiteDatabase).execSQL(sql)
    }

    /**
     * Builds an empty EnumSet from a Type payload. A raw EnumSet, or a type argument that is not a
     * Class, such as a wildcard, throws before any set is built.
     */
    override fun construct(): Any {
        val type = payload as Type
        if (type !is ParameterizedType) {
            throw com.google.gson.l_2("Invalid EnumSet type: $type")
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw com.google.gson.l_2("Invalid EnumSet type: $type")
        }
        // Type arguments are erased at runtime, so any enum class satisfies the compiler here.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    fun addJsonString(str: String) {
        synchronized(payload as JSONArray) {
            (payload as JSONArray).put(str)
        }
    }

    /**
     * Never returns null: an index out of range, or an element that is not an object, gives an
     * empty wrapper.
     */
    fun getJsonObjectAt(i: Int): a0_2 {
        var entry: a0_2
        synchronized(payload as JSONArray) {
            val jsonObject = (payload as JSONArray).optJSONObject(i)
            entry = if (jsonObject != null) a0_2(jsonObject) else a0_2()
        }
        return entry
    }

    /**
     * Sizing and filling happen under one lock, and the add methods take the same lock, so the
     * length cannot change in between.
     */
    fun getAllJsonObjects(): Array<a0_2?> {
        var allJsonObjects: Array<a0_2?>
        synchronized(payload as JSONArray) {
            allJsonObjects = arrayOfNulls((payload as JSONArray).length())

            var i = 0
            while (i < (payload as JSONArray).length()) {
                allJsonObjects[i] = getJsonObjectAt(i)
                i++
            }
        }
        return allJsonObjects
    }

    /**
     * optString gives "" for an index out of range and the text form for values that are not
     * strings.
     */
    fun getJsonStringAt(i: Int): String {

        synchronized(payload as JSONArray) {
            return (payload as JSONArray).optString(i)
        }
    }

    /**
     * Emits "CREATE TABLE name (" and then, for each column, a, a space and b, with an optional
     * DEFAULT. A Boolean default becomes 1 or 0, a String is single-quoted, and anything else uses
     * toString. For example, a = "n", b = "INTEGER", c = 5 gives "n INTEGER DEFAULT 5".
     */
    fun createTable(table: F0_2) {
        val sb = StringBuilder("CREATE TABLE ")
        sb.append(table.b)
        sb.append(" (")
        val secondArgumentStates = table.f
        var i = 0
        while (i < secondArgumentStates.size) {
            val column: G0_2 = secondArgumentStates[i] as G0_2
            sb.append(column.a)
            sb.append(" ")
            sb.append(column.b)
            val valueStates = column.c
            if (valueStates != null) {
                val s: String = if (valueStates is Boolean) {
                    val bool: Boolean = valueStates
                    if (bool) "1" else "0"
                } else if (valueStates is String) {
                    "'$valueStates'"
                } else {
                    valueStates.toString()
                }
                sb.append(" DEFAULT ")
                sb.append(s)
            }
            // Separators go between columns only, so the last one is followed directly by ")".
            if (i < secondArgumentStates.size - 1) {
                sb.append(", ")
            }
            i++
        }
        val queryValue = sb.append(")").toString()
        (payload as SQLiteDatabase).execSQL(queryValue)
    }

    /**
     * Reads every column as a string and takes the width from columnCount. An empty result gives
     * an empty list.
     */
    fun queryRows(sql: String): ArrayList<Array<String?>> {
        val rawQuery = (payload as SQLiteDatabase).rawQuery(sql, null)
        val arrayList = ArrayList<Array<String?>>()
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                while (true) {
                    val columnCount = rawQuery.columnCount
                    val row = arrayOfNulls<String>(columnCount)
                    for (i in 0 until columnCount) row[i] = rawQuery.getString(i)
                    arrayList.add(row)
                    if (!rawQuery.moveToNext()) {
                        break
                    }
                }
            }
        }
        rawQuery.close()
        return arrayList
    }

    fun migrateTable(table: F0_2) {
        val tableName = table.b
        val existingColumns = ArrayList<E0_2>()
        val tableExtraDataFields = queryRows("PRAGMA table_info($tableName)")
        for (row in tableExtraDataFields) {
            var existingColumn: E0_2? = null
            // Rows with fewer than five fields are skipped rather than turned into column records.
            if (row.size >= 5) {
                existingColumn = E0_2(row)
            }
            if (existingColumn != null) {
                existingColumns.add(existingColumn)
            }
        }
        val names = ArrayList<String?>()
        var needsRebuild = false
        for (entry in table.f) {
            val column = entry as G0_2
            var found = false
            var matches = false
            // Scans backwards and removes the matched column, so each existing column can match
            // only once, and whatever stays in the list afterwards is an extra column.
            var i = existingColumns.size - 1
            while (i >= 0) {
                val dataModel = existingColumns[i]
                if (!Objects.equals(dataModel.a, column.a)) {
                    i--
                    continue
                }
                // A name is recorded whenever the column exists, even if its type differs, so its
                // data is still copied during a rebuild.
                names.add(column.a)
                matches = Objects.equals(dataModel.a, column.a) &&
                    Objects.equals(dataModel.b, column.b) &&
                    Objects.equals(dataModel.c, column.c)
                existingColumns.removeAt(i)
                found = true
                break
            }
            if (!found || !matches) {
                needsRebuild = true
            }
        }
        val rebuild = if (existingColumns.size > 0) true else needsRebuild
        val supportSQLiteDatabase: SQLiteDatabase = payload as SQLiteDatabase
        val indices = table.g as ArrayList<H0_2>
        if (rebuild) {

            // The table is renamed out of the way, recreated from the definition, refilled with
            // only the shared columns, and the copy is dropped. ALTER TABLE fails if a table named
            // manager_tmp_table already exists.
            supportSQLiteDatabase.execSQL("ALTER TABLE $tableName RENAME TO manager_tmp_table")
            createTable(table)
            val columnList: String = TextUtils.join(", ", names)
            supportSQLiteDatabase.execSQL(
                FileNameGenerator.startBuilder("INSERT INTO ", tableName, " (", columnList, ") SELECT ")
                    .append(columnList)
                    .append(" FROM manager_tmp_table")
                    .toString()
            )
            supportSQLiteDatabase.execSQL("DROP TABLE manager_tmp_table")

            // The recreated table starts with no indices, so every defined index is created again.
            for (index in indices) {
                createIndex(index, tableName)
            }
        } else {
            // The second field of each index_list row holds the index name; rows with fewer than
            // three fields are ignored.
            val tableIndicesData = queryRows("PRAGMA index_list($tableName)")
            val existingIndices = ArrayList<String?>()
            for (indexRow in tableIndicesData) {
                if (indexRow.size >= 3) {
                    existingIndices.add(indexRow[1])
                }
            }
            for (index in indices) {
                if (existingIndices.contains(index.a)) {

                    val indexXInfo = queryRows("PRAGMA index_info(${index.a})")
                    val indexColumns = index.b_3
                    // The comparison is order-sensitive against the third field of each index_info
                    // row: defined [a, b] against stored [b, a] counts as changed and is dropped
                    // and recreated.
                    val changed = !(indexColumns.size == indexXInfo.size &&
                        indexColumns.indices.all { indexColumns[it] == indexXInfo[it][2] })

                    if (changed) {
                        supportSQLiteDatabase.execSQL("DROP INDEX ${index.a}")
                        createIndex(index, tableName)
                    }
                } else {
                    createIndex(index, tableName)
                }

                // Removing each handled name leaves only the indices the definition no longer
                // lists, and those are dropped below.
                existingIndices.remove(index.a)
            }
            if (!existingIndices.isEmpty()) {

                for (indexName in existingIndices) {
                    supportSQLiteDatabase.execSQL("DROP INDEX $indexName")
                }
            }
        }
    }

    /**
     * Kind 13 serializes the array under its lock; every other kind uses the default
     * Object.toString.
     */
    override fun toString(): String {
        if (this.kind != 13) {
            return super.toString()
        }

        synchronized(payload as JSONArray) {
            return (payload as JSONArray).toString()
        }
    }

    /**
     * Lookup only: unlike getOrCreateAccumulator, this never creates or stores an accumulator.
     */
    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: com.facebook.appevents.b): com.facebook.appevents.t_2? {
        return (payload as HashMap<com.facebook.appevents.b, com.facebook.appevents.t_2>)[accessTokenAppIdPair]
    }

    /**
     * True for "1", or for "true" in any letter case, because parseBoolean ignores case. "yes",
     * "0" or a missing key give false.
     */
    fun getBooleanSetting(key: String) = getBundleString(key).let {
        "1" == it || java.lang.Boolean.parseBoolean(it)
    }

    /**
     * Takes this object's lock and then each accumulator's lock in turn. An accumulator marked as
     * crashing, or one whose size read throws, counts as 0 instead of stopping the sum.
     */
    @Synchronized
    fun getTotalEventCount(): Int {
        var result = 0
        for (state in (payload as HashMap<*, com.facebook.appevents.t_2>).values) {
            var countFromState = 0
            synchronized(state) {
                if (!CrashGuard.isCrashing(state)) {
                    countFromState = try {
                        state.c.size
                    } catch (error: Throwable) {
                        CrashGuard.handleThrowable(state, error)
                        0
                    }
                }
            }
            result += countFromState
        }
        return result
    }

    /**
     * When loadState() is 1, the state is a fixed true. Otherwise a mutable false state is
     * returned, and a callback that holds it and this object is registered with the loader.
     */
    fun emojiLoadState(): ValueState {
        val loader = EmojiLoader.get()
        val state: ValueState
        if (loader.loadState() == 1) {
            state = FixedBooleanState(true)
        } else {
            val mutableState = StateFactory.createMutable(false)
            loader.registerInitCallback(LoadStateCallback(mutableState, this))
            state = mutableState
        }
        return state
    }

    /**
     * Returns null for a missing or empty value, and also when parsing fails, after a warning:
     * "12" gives 12, while "1.5" gives null.
     */
    fun getIntegerSetting(key: String): Int? {
        val str = getBundleString(key)
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams", "Couldn't parse value of ${
                        stripGcmPrefix(key)
                    }($str) into an int"
                )
            }
        }
        return null
    }

    /**
     * Returns null for a missing or empty value, and also for malformed JSON after a warning, so
     * callers fall back to their defaults.
     */
    fun getJsonArraySetting(key: String): JSONArray? {
        val str = getBundleString(key)
        if (!TextUtils.isEmpty(str)) {
            try {
                return JSONArray(str)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key ${stripGcmPrefix(key)}: $str, falling back to default"
                )
            }
        }
        return null
    }

    /**
     * Handles a launch response for the r0_2 payload. If response.n is false, controller.d() runs
     * and nothing else happens. Otherwise the parsed response is tagged with an sdkVersion,
     * written to a file under the first fixed name, and its lookups are copied onto the
     * controller. After that, one of three paths is taken: the "disable" status path, a controller
     * download, or the missing-data path.
     */
    override fun a(response: a1_2, request: e0_2, map: Map<*, *>) {
        val app = payload as r0_2
        val controller = app.b_3

        if (!response.n) {
            controller.d()
            return
        }
        val launchResponse = DateUtils.parseObject(response.m, "Parsing launch response")

        controller.l()
        DateUtils.putString(launchResponse, "sdkVersion", "4.8.0")
        DateUtils.writeToFile(launchResponse, controller.h.a as String + "026ae9c9824b3e483fa6c71fa88f57ae27816141")
        try {
            // w, x and y come from the "url" and "sha1" lookups on the "controller" object and
            // from the top-level "status" lookup.
            val controllerInfo = launchResponse.p("controller")

            controller.w = controllerInfo.s("url")
            controller.x = controllerInfo.s("sha1")
            controller.y = launchResponse.s("status")

            controller.i(launchResponse)
            val pending = com.adcolony.sdk.k_2.a
            // The pending collection is read under its own lock, and k_2.a() is called only when
            // it is non-empty.
            val hasPending = synchronized(pending) {
                pending.size != 0
            }
            if (hasPending) {
                com.adcolony.sdk.k_2.a()
            }
        } catch (e: Exception) {
            // Any failure in the block above deletes the file just written under the first fixed
            // name; a failing delete is ignored.
            try {
                File(controller.h.a as String + "026ae9c9824b3e483fa6c71fa88f57ae27816141").delete()
            } catch (e1: Exception) {
            }
        }

        // A "disable" status, with C0_2.F false, deletes the file under the second fixed name,
        // logs, calls e_2.e(), and then falls through to the final check.
        if (controller.y == "disable" && !C0_2.F) {
            try {
                File(controller.h.a as String + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5").delete()
            } catch (e: Exception) {
            }

            AdUtils.controller().n().n("Launch server response with disabled status. Disabling AdColony until next launch.", 0, 1, true)
            com.adcolony.sdk.e_2.e()
        } else {
            // && binds tighter than ||, so this reads (w non-empty and y non-empty) or C0_2.F:
            // with w = "", y = "ok" and F true, the download path still runs.
            if (controller.w != "" && controller.y != "" || C0_2.F) {
                if (controller.F) {
                    val previous = controller.t
                    // When the stored response's controller sha1 equals the new one, the new
                    // response replaces it and no download starts.
                    if (previous != null &&
                        previous.p("controller").s("sha1") == launchResponse.p("controller").s("sha1")
                    ) {
                        controller.t = launchResponse
                        return
                    }
                    H_2.p("Controller sha1 does not match, downloading new controller.", 0, 1, true)
                }
                // The download request names the controller URL and a file path under the second
                // fixed name.
                val download = a0_2()
                DateUtils.putString(download, "url", controller.w)
                DateUtils.putString(download, "filepath", controller.h.a as String + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")

                controller.b_3.b(
                    a1_2(
                        e0_2(0, download, "WebServices.download"),
                        s0_2(controller)
                    )
                )
                // The response is kept in t, so the next launch can compare sha1 values against
                // it.
                controller.t = launchResponse
                return
            }
            H_2.p("Missing controller status or URL. Disabling AdColony until next launch.", 0, 0, true)
        }
        // Reached after the disable path or when data is missing; when controller.F is set,
        // nothing more happens here.
        if (!controller.F) {
            AdUtils.controller().n().n("Incomplete or disabled launch server response. Disabling AdColony until next launch.", 0, 0, false)
            controller.j()
        }
    }

}
