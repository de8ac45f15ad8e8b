package com.my.notepad.activity

import ads.AdResponse
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import base.BaseActivity
import app.notepad.prefs.AppUtils

/**
 * Stores the chosen question and its answer in preferences as "pin_Q" and "pin_A", the keys PinScreen and PinDialog read.
 */
class SecurityQuestions: BaseActivity() {
    lateinit var binding: AdResponse

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdResponse.inflate(layoutInflater)
        setContentView(binding.root)

        // Dark status bar icons in day mode
        if (AppUtils.getPreference(this, "day_night_mode") == "day"){
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        binding.toolbar.optionsButton.visibility = View.GONE
        binding.toolbar.menuButton.visibility = View.GONE
        binding.toolbar.searchButton.visibility = View.GONE
        // The title is a fixed string, so it is not translated by the locale set in
        // attachBaseContext.
        binding.toolbar.titleText.text = "Set Security Question"

        // Set click listener for back button
        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }
        // Set text change listener for answer input
        binding.answerInput.addTextChangedListener {
        }
        // Set click listener for save button
        binding.saveButton.setOnClickListener {
            val inputText = binding.answerInput

            // This check runs before the empty check, and a non-matching answer continues below.
            // Both texts are compared exactly, so a difference in case alone passes.
            if (inputText.text.toString() == binding.questionSpinner.selectedItem.toString()){
                inputText.requestFocus()
                inputText.error = "Password and security question cannot be same"
                return@setOnClickListener
            }

            // An empty or blank answer shows an error and keeps the screen open. Otherwise both
            // values are saved and the screen closes.
            if (inputText.text.isNullOrBlank()) {
                inputText.requestFocus()
                inputText.error = "Enter answer"
            } else {
                // The question is stored as the spinner item's display text.
                AppUtils.saveToPreferences(binding.questionSpinner.selectedItem.toString(), this, "string", "pin_Q")
                AppUtils.saveToPreferences(inputText.text.toString(), this, "string", "pin_A")
                AppUtils.showToast(this, "Security question set successfully")
                finish()
            }
        }
    }
}
