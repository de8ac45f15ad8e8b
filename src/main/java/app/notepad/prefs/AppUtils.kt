/*
 * Gathers stateless helpers used across the app: locale setup from the stored language, reading
 * and writing the shared "Storage" preferences file with per-key defaults, note colour lookup,
 * check-list JSON parsing, keyboard, clipboard, toast and share actions, runtime permission
 * requests, and purchase and paywall-link handling. Premium status comes from BillingHelper's
 * LiveData, and canUseFreeApi combines it with the stored free-call count read through
 * getPreference. setAppLocale needs AppPrefs.init to have run first, since it goes through
 * AppPrefs.getInstance.
 */
package app.notepad.prefs

import entity.NoteItem
import com.my.notepad.model.CheckListModel
import com.permissionx.guolindev.PermissionX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.my.notepad.R
import com.my.notepad.activity.SubscriptionActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith
import app.ui.listeners.SubscriptionClickListener2

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import java.util.LinkedHashSet
import java.util.Locale

object AppUtils
{
    val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    fun setAppLocale(context: Context)
    {
        val pref = AppPrefs.getInstance()
        // An unset language falls back to English, so a stored "fr" gives Locale("fr") and nothing
        // stored gives Locale("en").
        val languageCode = pref.language.takeIf { it.isNotEmpty() } ?: "en"
        val locale = Locale(languageCode)
        // Setting the JVM default as well makes Locale-dependent formatting elsewhere follow the
        // chosen language, not only string resources.
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        // The fresh Configuration carries only the locale, and only the passed context's resources
        // are updated, so each context that should show the language needs this call.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    fun canUseFreeApi(context: Context?): Boolean
    {
        val freeApiLimit = context?.let { getPreference(it, "free_api_limit") }
        // Free use is allowed while the stored count is above zero (14 when never saved) or for a
        // premium user, e.g. a stored 0 with an active subscription still returns true.
        return freeApiLimit as Int > 0 || isPremiumUser()
    }

    fun copyToClipboard(context: Context, text: String)
    {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
        showToast(context, context.getString(R.string.copied))
    }

    fun getColorForNote(context: Context, noteColor: String): Int
    {
        // Maps the stored colour name to a colour resource; any name not listed falls back to the
        // same colour as "yellow".
        return when (noteColor)
        {
            "yellow" -> ContextCompat.getColor(context, R.color.noteColor)
            "blue" -> ContextCompat.getColor(context, R.color.blue)
            "green" -> ContextCompat.getColor(context, R.color.green)
            "grey" -> ContextCompat.getColor(context, R.color.grey)
            "orange" -> ContextCompat.getColor(context, R.color.orange)
            "red" -> ContextCompat.getColor(context, R.color.red)
            "purple" -> ContextCompat.getColor(context, R.color.purple)
            "lightBlue" -> ContextCompat.getColor(context, R.color.lightBlue)
            else -> ContextCompat.getColor(context, R.color.noteColor)
        }
    }

    // The note content must be a JSON array of check-list items (an empty note gives null). Malformed JSON makes Gson throw.
    fun getCheckList(noteItem: NoteItem): ArrayList<CheckListModel>?
    {
        // The anonymous TypeToken subclass keeps the generic element type. Without it the elements
        // would not come back as CheckListModel.
        val listType = object : TypeToken<ArrayList<CheckListModel>>()
        {}.type
        return Gson().fromJson(noteItem.notes, listType)
    }

    fun getPreference(context: Context, key: String): Any
    {
        // Reads the same "Storage" file that saveToPreferences writes, so a key must be saved with
        // the type read here: free_api_limit as Int, isFlowCompleted and intro_note as Boolean,
        // all others as String.
        val pref: SharedPreferences = context.getSharedPreferences("Storage", Context.MODE_PRIVATE)
        var default: Any = ""

        // Each branch supplies the value returned when the key was never saved, e.g. sort_by gives
        // "Modified Time" and free_api_limit gives 14; a key not listed returns the empty String
        // set above, and callers cast the Any result themselves.
        when (key)
        {
            "grey_txt" -> default = pref.getString(key, "").toString()
            "yellow_txt" -> default = pref.getString(key, "Personal").toString()
            "blue_txt" -> default = pref.getString(key, "School").toString()
            "green_txt" -> default = pref.getString(key, "Work").toString()
            "red_txt" -> default = pref.getString(key, "Others").toString()
            "orange_txt" -> default = pref.getString(key, "").toString()
            "purple_txt" -> default = pref.getString(key, "").toString()
            "lightBlue_txt" -> default = pref.getString(key, "").toString()
            "white_txt" -> default = pref.getString(key, "All notes").toString()

            "setting_default_color" -> default = pref.getString(key, "yellow").toString()
            "day_night_mode" -> default = pref.getString(key, "day").toString()
            "selected_color" -> default = pref.getString(key, "all").toString()
            "sort_by" -> default = pref.getString(key, "Modified Time").toString()
            "main_list_item_type" -> default = pref.getString(key, "list").toString()
            "color_order" -> default = pref.getString(key, "all,yellow,green,blue,red,orange,purple,lightBlue,grey").toString()


            "pin_A" -> default = pref.getString(key, "").toString()
            "pin_Q" -> default = pref.getString(key, "").toString()
            "pin" -> default = pref.getString(key, "").toString()

            "saveDate" -> default = pref.getString(key, "").toString()
            "free_api_limit" -> default = pref.getInt(key, 14)
            "note_color" -> default = pref.getString(key, "yellow").toString()


//          default flow
            "first_flow" -> default = pref.getString(key, "yes").toString()
            "isFlowCompleted" -> default = pref.getBoolean(key, false)
            "rating_done" -> default = pref.getString(key, "no").toString()
            "main_sft" -> default = pref.getString(key, "yes").toString()
            "intro_note" -> default = pref.getBoolean(key, false)
            "notes_sft" -> default = pref.getString(key, "yes").toString()
            "category_sft" -> default = pref.getString(key, "yes").toString()

            "last_sync" -> default = pref.getString(key, "").toString()


        }

        return default
    }

    fun hideKeyboard(activity: Activity)
    {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a focused view a new View created here is used, so the call always has a
        // non-null view; that view belongs to no window.
        var view = activity.currentFocus
        if (view == null)
            view = View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isPremiumUser(): Boolean
    {
        // A null LiveData value counts as not premium; the value starts as false and changes only
        // once BillingHelper.checkSubscriptionStatus gets a result.
        return BillingHelper.subscriptionStatus.value ?: false
    }

    fun showKeyboard(activity: Activity)
    {
        Log.d("openKeyboard", "openKeyboard: openKeyboard")
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null)
            view = View(activity)
        // Passing 0 asks for the keyboard without the SHOW_IMPLICIT flag that showKeyboardOnFocus
        // uses.
        imm.showSoftInput(view, 0)
    }

    // host supplies the dialog strings while activity drives PermissionX; okCallback receives true
    // only when every requested permission is granted, and nothing is reported when it is null.
    fun requestPermissions(
        host: Activity,
        permission: Array<String>,
        activity: FragmentActivity,
        okCallback: ((Boolean) -> Unit)?
    )
    {
        val permissionList = listOf(*permission)
        val rationale = PermissionRationale(host)
        // Denied permissions first get a dialog that explains and offers to ask again; permissions
        // that can no longer be requested get a dialog pointing to the app settings.
        PermissionX.init(activity).permissions(permissionList)
            .onExplainRequestReason { scope, deniedList -> rationale.showRationale(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> rationale.showSettingsRationale(scope, deniedList) }
            .request { allGranted, _, _ -> okCallback?.invoke(allGranted) }
    }

    // dataType picks the writer: "int" and "bool" cast value, and a mismatched type throws a
    // ClassCastException that the catch below absorbs, so nothing is saved; "string" stores
    // value.toString().
    fun saveToPreferences(
        value: Any, context: Context, dataType: String, key: String
    )
    {
        try
        {
            val sharedPref: SharedPreferences =
                context.getSharedPreferences("Storage", Context.MODE_PRIVATE)
            val editor = sharedPref.edit()

            when (dataType)
            {
                "int" -> editor.putInt(key, value as Int).apply()
                "float" -> {}
                "bool" -> editor.putBoolean(key, value as Boolean).apply()
                "long" -> {}
                "string" -> editor.putString(key, value.toString()).apply()
            }
            editor.apply()
        } catch (e: Exception)
        {
        }
    }

    fun setViewBackgroundColor(color: Int, view: View)
    {
        // Reuses the view's existing GradientDrawable, so a shape and corners set in XML are kept;
        // any other background type is replaced by a new plain GradientDrawable.
        val gradientDrawable = view.background as? GradientDrawable ?: GradientDrawable()
        gradientDrawable.setColor(color)
        view.background = gradientDrawable
    }

    fun setViewStroke(width: Int, color: Int, view: View)
    {
        // Uses the same reuse as setViewBackgroundColor, so a fill colour set earlier survives
        // adding a stroke, and vice versa.
        val gradientDrawable = view.background as? GradientDrawable ?: GradientDrawable()
        gradientDrawable.setStroke(width, color)
        view.background = gradientDrawable
    }

    fun shareNote(context: Context, heading: String, note: String, date: String)
    { // Specify the text to be shared and create a "share" intent
        val shareIntent = Intent(Intent.ACTION_SEND).apply()
        {
            type = "text/plain"
            // The shared text is three labelled lines, e.g. heading "Shopping" and note "milk"
            // give "Heading : Shopping", then the date line, then "Note : milk".
            putExtra(Intent.EXTRA_TEXT, "Heading : $heading\nDate : $date\nNote : $note")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Create a chooser dialog and start the activity
        context.startActivity(
            Intent.createChooser(shareIntent, context.resources.getString(R.string.share_note))
        )
    }

    fun shareText(context: Context, text: String)
    { // Specify the text to be shared and create a "share" intent
        // Uses the same chooser flow as shareNote but shares the text exactly as given, with no
        // heading or date labels.
        val shareIntent = Intent().apply()
        {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // Create a chooser dialog and start the activity
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)))
    }

    fun showKeyboardOnFocus(et: EditText)
    {
        // Focus is requested first so the keyboard attaches to this field; exceptions from the
        // input service are only logged.
        et.requestFocus()
        try
        {
            val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception)
        {
            Log.d("showKeyboardOnFocus", "showKeyboardOnFocus: $e")
        }
    }

    fun showToast(context: Context, text: String)
    {
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Buys [plan] ("monthly" or "yearly") from the first paywall. Paid: the status is read again and the paywall
     * closes; not paid (the billing stand-in never sells): the store's message is shown and the paywall stays.
     */
    fun startPurchase(activity: Activity, plan: String)
    {
        // The status refresh in onSuccess is asynchronous, so the paywall finishes before the
        // premium status updates; observers of BillingHelper.subscriptionStatus see the change
        // later.
        Purchases.sharedInstance.purchaseWith(activity, plan,
            onError = { error, _ -> showToast(activity, error.message) },
            onSuccess = { BillingHelper.checkSubscriptionStatus(); activity.finish() })
    }

    /** The first paywall's links: 1 closes it, 2 opens the terms page, 3 the privacy page (SubscriptionClickListener2). */
    fun openLink(activity: SubscriptionActivity, which: Int)
    {
        // The listener takes a 0-based index, so which values 1 to 3 become 0 to 2; onClick is
        // called directly, with no clicked view.
        SubscriptionClickListener2(activity, which - 1).onClick(null)
    }

}
