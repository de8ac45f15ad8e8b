/*
 * Presents a full-height chat bottom sheet where the user types or dictates a question, sends it
 * through the NoteActions view model, and sees their own message and the replies in a
 * MixedListAdapter list. onCreateView inflates the binding that every other method reads, so it
 * must run before onViewCreated wires the buttons, the text watcher and the free-message counter.
 * Sending a message adds the user's turn, shows the loading animation and scrolls down. Speech
 * input comes back through onActivityResult into the input field and does not send on its own.
 * saveNote turns text into a NoteItem and inserts it through the same view model.
 */
package app.calendar.handlers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.ConfigurableTextWatcher
import app.colorpicker.MixedListAdapter
import app.notepad.core.MultiHandler
import app.notepad.prefs.AppUtils
import app.notes.LambdaTask
import app.notes.NoteActions
import binder.ModelBinderFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.my.notepad.R
import com.my.notepad.database.DataBase
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import app.util.CoroutineHelper
import entity.NoteItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.notes.query.NotesQueryFunction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatInputSheet : BottomSheetDialogFragment() {

    private val speechRequestCode = 1
    /**
     * Remaining free messages, refreshed from the "free_api_limit" preference by updateFreeLimit;
     * a value of zero or below switches the banner to the fixed resource text.
     */
    var freeLimit = 0
    lateinit var paywallLauncher: com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
    /**
     * Assigned in onCreateView; because it is lateinit, any method that reads it before then
     * throws.
     */
    lateinit var binding: com.my.notepad.databinding.ChatBinding
    /**
     * Scoped to this fragment, so the history reset in onViewCreated and the requests sent here go
     * to one instance for as long as the sheet lives.
     */
    private val viewModel: NoteActions by viewModels()


    fun saveNote(context: Context,title:String?,content:String){
        val noteItem = NoteItem().apply {
            // Without a title, the first seven words of the content are used
            this.heading =  title ?: content
                .split(" ")
                .filter { it.isNotBlank() }
                .take(7)
                .joinToString(" ")
            this.notes = content
            // dateMiles holds epoch milliseconds and date holds display text; the two come from
            // separate clock reads at save time.
            this.dateMiles = System.currentTimeMillis()
            this.noteColor = AppUtils.getPreference(context, "setting_default_color").toString()

            // The pattern always uses English month abbreviations and a 12-hour clock with an
            // AM/PM marker, whatever the device locale.
            this.date = SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.ENGLISH).format(Date())
        }
        val db =  DataBase.getInstance(context)
        viewModel.insert(noteItem,db,LambdaTask(13,context,this) )
    }

    /**
     * Shows [message] as the user's turn and asks the AI; LottieResponseHandler adds the reply (0, one free question
     * used up) or the error (1).
     */
    fun sendMessage(message: String, adapter: MixedListAdapter) {
        // The user's turn is added before the request goes out, so it sits above the reply; the
        // scroll then brings it into view next to the loading animation.
        adapter.addItem(CoroutineHelper.buildContent("user", NotesQueryFunction(message, 6)))
        binding.loadingAnimation.visibility = View.VISIBLE
        scheduleScroll()
        viewModel.sendMessage(message, LottieResponseHandler(binding, adapter, this, 0), LottieResponseHandler(binding, adapter, this, 1), requireContext())
    }

    fun updateFreeLimit() {
        freeLimit = context?.let { AppUtils.getPreference(it, "free_api_limit") } as Int
        Log.d("updateFreeLimit", "updateFreeLimit: $freeLimit")
        // For example, a stored 3 shows "You have 3 free messages left", while 0 falls through to
        // the resource string.
        if (freeLimit > 0) {
            binding.freeLimitText.text = "You have $freeLimit free messages left"
        } else {
            binding.freeLimitText.text = getString(2132017959)
        }
    }


    private fun startSpeechToText() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            putExtra(RecognizerIntent.EXTRA_PROMPT, "Listening...")
        }

        // onActivityResult checks this same request code, so only results from this launch fill
        // the input field.
        startActivityForResult(intent, speechRequestCode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super so the dialog is created with the transparent chat theme.
        setStyle(STYLE_NORMAL, R.style.TransparentChatDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    fun scheduleScroll() {
        // Posting defers the scroll until after the pending layout pass, so the bottom of the
        // first child includes messages that were just added.
        binding.scrollView.post {
            binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).bottom)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
            // Only the first, highest-ranked recognition result is used; it is placed in the field
            // with the cursor at the end, for the user to edit and send.
            val spokenText: String = result[0]
            binding.inputField.setText(spokenText)
            binding.inputField.setSelection(spokenText.length)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = com.my.notepad.databinding.ChatBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // design_bottom_sheet is the Material bottom sheet container; forcing MATCH_PARENT and
            // the expanded state makes the sheet fill the screen instead of stopping at its peek
            // height.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT

            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val window = dialog.window
            // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the input row
            // stays visible.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local copy is what the listeners below capture.
        val binding = this.binding
        updateFreeLimit()
        // The list starts with a single "model" entry before any user message is added.
        val adapter = MixedListAdapter (arrayListOf(
                CoroutineHelper.buildContent("model", ModelBinderFactory(this, 18))
            ),
            MultiHandler(this, 21))
        binding.recyclerView.setAdapter(adapter as RecyclerView.Adapter<*>?)

        binding.inputField.addTextChangedListener(ConfigurableTextWatcher(3, this, binding))
        binding.clearButton.setOnClickListener { v: View ->
            binding.inputField.setText("")
        }
        // Clears the prompt history each time the view is created, so every opening of the sheet
        // starts with an empty history.
        viewModel.setPromptHistory(emptyList())
        binding.sendButton.setOnClickListener { v: View ->
            val message = binding.inputField.getText().toString().trim { it <= ' ' }
            if (message.isEmpty()) {
                return@setOnClickListener
            }
            sendMessage(message, adapter)
            binding.inputField.setText("")
        }
        binding.firstOptionButton.setOnClickListener(DialogClickListener(this, adapter, 0))

        binding.secondOptionButton.setOnClickListener(DialogClickListener(this, adapter, 1))

        binding.optionsButton.setOnClickListener(DialogClickListener(adapter, this))

        // Premium users never see the free-message banner.
        if (!AppUtils.isPremiumUser()){
            binding.freeLimitLayout.setVisibility(View.VISIBLE)
        }else{
            binding.freeLimitLayout.visibility = View.GONE

        }

        binding.voiceInput.setOnClickListener({ v: View? ->
            startSpeechToText()
        })
        // Focus, the soft keyboard request and the scroll run on the main thread 500 ms after view
        // creation, not immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.inputField.requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT)
            scheduleScroll()
        }, 500)
        // Created here, once the view exists; the result callback ignores the paywall outcome.
        paywallLauncher = PaywallActivityLauncher(this) { result -> }
    }
}
