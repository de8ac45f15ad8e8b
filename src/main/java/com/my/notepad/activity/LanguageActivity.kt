/*
 * Lets the user pick an app language from a fixed list shown in a RecyclerView, holding the pick
 * in selectedLanguage, which starts as the language stored in AppPrefs. onCreate checks and binds
 * the layout, builds the list and hands it to MixedListAdapter with an ActivityCallback. The image
 * view and the back key both go through handleChoice. finishWithResult then either moves on to
 * QuestionActivity or returns a result to the caller. AppPrefs.instance must be set before this
 * screen opens, or reading or writing the language throws IllegalStateException.
 */
package com.my.notepad.activity

import app.colorpicker.MixedListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import callbacks.ActivityCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.my.notepad.R
import com.my.notepad.model.LanguageModel
import layouts.LanguageActivityBinding
import app.notepad.prefs.AppPrefs
import app.notepad.prefs.AppUtils
import views.ViewFinder

class LanguageActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: LanguageActivityBinding
    lateinit var adapter: MixedListAdapter
    /**
     * Empty means no language is stored; it is filled in onCreate and written back to AppPrefs by
     * handleChoice.
     */
    var selectedLanguage = ""

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    /**
     * When launched with the extra from = "splash", it opens QuestionActivity and ignores value;
     * for any other caller it returns RESULT_OK with value under "key". Both paths finish this
     * activity.
     */
    fun finishWithResult(value: String) {
        if (intent.getStringExtra("from") == "splash") {
            startActivity(Intent(this, QuestionActivity::class.java))
            finish()
        } else {
            setResult(RESULT_OK, Intent().putExtra("key", value))
            finish()
        }
    }


    /**
     * Only "done" skips saving and reports "new"; any other choice, such as "cancel" from the back
     * key, stores selectedLanguage in AppPrefs and reports "old".
     */
    fun handleChoice(choice: String) {
        if (choice == "done") finishWithResult("new") else {
            checkNotNull(AppPrefs.instance) { "SharedPref not initialized!" }.language = selectedLanguage
            finishWithResult("old")
        }
    }

    /**
     * Does not call super, so back never finishes the activity by itself; handleChoice decides how
     * it ends.
     */
    override fun onBackPressed() {
        handleChoice("cancel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(2131558434, null, false)

        // Every view the layout must contain; a missing one is reported by its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        // missingView returns Nothing, so each ?: either yields the view or throws. The cast to a
        // nullable type lets a null lookup reach missingView instead of failing as a cast.
        val imageView = ViewFinder.findChild(2131362084, root) as ImageView? ?: missingView(2131362084)
        val frameLayout = ViewFinder.findChild(2131362924, root) as FrameLayout? ?: missingView(2131362924)
        val recyclerView = ViewFinder.findChild(2131363078, root) as RecyclerView? ?: missingView(2131363078)
        // These two are only checked for presence; the binding keeps just the image, frame and
        // list views.
        ViewFinder.findChild(2131363165, root) as ShimmerFrameLayout? ?: missingView(2131363165)
        ViewFinder.findChild(2131363286, root) as ConstraintLayout? ?: missingView(2131363286)

        val rootLayout = root as ConstraintLayout
        binding = LanguageActivityBinding(rootLayout, imageView, frameLayout, recyclerView)
        setContentView(rootLayout)

        if (AppUtils.getPreference(this, "day_night_mode") == "day") {
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (intent.getStringExtra("from") == "moreFragment") {
            binding.frameLayout.visibility = View.GONE
        }

        selectedLanguage = checkNotNull(AppPrefs.instance) { "SharedPref not initialized!" }.language

        // With no saved language, the image view that triggers "done" starts hidden.
        if (selectedLanguage.isEmpty()) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Each entry holds a flag drawable, two labels and a language tag as its last field; the
        // seventeen entries are all non-null.
        val itemModelArrayList: ArrayList<LanguageModel?> = ArrayList()


        itemModelArrayList.add(LanguageModel(R.drawable.flag_fr, "Français", "(Français)", "fr"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_en, "English", "(En)", "en-US"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_hi, "हिन्दी", "((हिंदी)", "hi"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_es, "Española", "(Española)", "es"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_zh, "Chinese", "(中国人)", "zh"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_pt, "Português", "(Português)", "pt-PT"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_ru, "Русский", "(Русский)", "ru"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_in, "Indonesian", "(bahasa)", "in"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_ph, "Philippines", "", "en-PH"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_bn, "বাংলা", "(বাংলা)", "bn"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_pt_br, "Português (Barazil)", "(Português)", "pt-BR"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_za, "Afrikaans", "(Afrikaans)", "af"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_de, "Deutsch", "(Deutsch)", "de"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_cn, "Canada", "(En)", "en-CA"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_gb, "English", "(En)", "en-GB"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_ko_kr, "Korean", "(Korean)", "ko-KR"))
        itemModelArrayList.add(LanguageModel(R.drawable.flag_nld, "Ducth", "(Ducth)", "nl"))

        adapter = MixedListAdapter(itemModelArrayList, ActivityCallback(this, 16))
        binding.recyclerView.adapter = adapter

        // This is the only click handler set here, and it finishes with "new" without storing
        // selectedLanguage.
        binding.imageView.setOnClickListener {
            handleChoice("done")
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs after onCreate on every start and replaces the other flags, keeping the day-mode
        // one set there.
        window.decorView.apply {
            systemUiVisibility = (systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }
}
