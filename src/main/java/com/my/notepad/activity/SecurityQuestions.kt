package com.my.notepad.activity

import ads.AdResponse
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import base.BaseActivity
import utils.getPreference
import utils.setAppLocale
import utils.setPreference
import utils.showToast

/**
 * Stores the chosen question and its answer in preferences as "pin_question" and "pin_answer".
 */
class SecurityQuestions: BaseActivity() {
    private lateinit var binding: AdResponse

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        setAppLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdResponse.inflate(layoutInflater)
        setContentView(binding.root)

        // Dark status bar icons in day mode
        if (getPreference("day_night_mode") == "day"){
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

            // An empty answer shows an error and keeps the screen open. Otherwise both values are
            // saved and the screen closes.
            if (inputText.text.isNullOrEmpty()) {
                inputText.requestFocus()
                inputText.error = "Enter answer"
            } else {
                // The question is stored as the spinner item's display text.
                setPreference("pin_question", binding.questionSpinner.selectedItem.toString())
                setPreference("pin_answer", inputText.text.toString())
                showToast(this, "Security question set successfully")
                finish()
            }
        }
    }
}
