/*
 * Collects a four-digit PIN one key at a time and, once the fourth digit arrives, acts according
 * to the "for" intent extra. Multi-step flows relaunch this same activity with a new "for" value
 * and finish the current one, so reset_pin leads to new_pin and then confirm_pin. Values that must
 * survive the relaunch, such as the first entry, are kept in AppState rather than in the intent.
 * The note modes check the stored PIN and then either run AppState.pinCheckResult or open the
 * note's editor. pinStep is the cursor shared by addDigit and clearPinFields.
 */
package com.my.notepad.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import base.NoteLoadAction
import com.my.notepad.R
import databinding.PinBinding
import entity.NoteItem
import app.ui.listeners.PinPadClickListener
import app.notepad.prefs.AppState
import app.notepad.prefs.AppUtils

class PinScreen : NoteLoadAction(){

    /**
     * Index of the field the next digit goes into, from 1 to 4. It becomes 5 after the fourth
     * digit, and then addDigit's when matches nothing, so extra digits are ignored until
     * clearPinFields resets it.
     */
    var pinStep=1

    lateinit var binding: PinBinding
    /**
     * Calls AppUtils.setAppLocale as soon as the base context exists, which is before onCreate
     * reads any string resources.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        AppUtils.setAppLocale(this)
    }
    companion object{
        /**
         * Code given to the back button's listener in place of a key number.
         */
        const val UNSET_VALUE = 0

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding= PinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The status bar gets light-style icons only when the stored theme preference is "day".
        if(AppUtils.getPreference(this,"day_night_mode")=="day"){
            window?.decorView?.systemUiVisibility= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        binding.toolbar.firstIcon.visibility=View.GONE
        binding.toolbar.secondIcon.visibility=View.GONE
        binding.toolbar.thirdIcon.visibility=View.GONE
        binding.toolbar.toolbarTitle.text="Pin"

        // Picks the prompt from the mode. A missing or unlisted "for" value leaves the title from
        // the layout unchanged.
        when(intent?.getStringExtra("for")){
            "reset_pin"->{
                binding.titleText.text= resources.getString(R.string.p_enter_old_pin)
            }
            "new_pin"->{
                binding.titleText.text= resources.getString(R.string.p_create_new_pin)
            }
            "confirm_pin"->{
                binding.titleText.text= resources.getString(R.string.p_confirm_pin)
            }
            "pin"->{
                binding.titleText.text= resources.getString(R.string.p_create_pin)
            }
            "remove_pin_for_note"->{
                binding.titleText.text= resources.getString(R.string.p_create_pin)
            }
            "match_pin_for_note"->{
                binding.titleText.text= resources.getString(R.string.p_create_pin)
            }
        }

        // The reset button appears only in reset_pin mode, and only when the "pin_A" preference is
        // non-empty.
        if(intent?.getStringExtra("for")=="reset_pin"){
            if(AppUtils.getPreference(this,"pin_A").toString().isNotEmpty()){
                binding.resetPinButton.visibility=View.VISIBLE
            }else{
                binding.resetPinButton.visibility=View.GONE
            }
        }else{
            binding.resetPinButton.visibility=View.GONE
        }

        // Each listener gets a fixed code: the digit keys use 1 to 4 and 7 to 12, backspace uses 5
        // and reset uses 6.
        binding.toolbar.backButton.setOnClickListener(PinPadClickListener(this, UNSET_VALUE))
        binding.key7.setOnClickListener(PinPadClickListener(this, 7))
        binding.key8.setOnClickListener(PinPadClickListener(this, 8))
        binding.key9.setOnClickListener(PinPadClickListener(this, 9))
        binding.key10.setOnClickListener(PinPadClickListener(this, 10))
        binding.key11.setOnClickListener(PinPadClickListener(this, 11))
        binding.key12.setOnClickListener(PinPadClickListener(this, 12))
        binding.key1.setOnClickListener(PinPadClickListener(this, 1))
        binding.key2.setOnClickListener(PinPadClickListener(this, 2))
        binding.key3.setOnClickListener(PinPadClickListener(this, 3))
        binding.key4.setOnClickListener(PinPadClickListener(this, 4))
        binding.backspaceButton.setOnClickListener(PinPadClickListener(this, 5))
        binding.resetPinButton.setOnClickListener(PinPadClickListener(this, 6))

    }

    /**
     * Empties all four fields and rewinds pinStep to 1, so the next addDigit writes into the first
     * field. Every wrong entry calls this, which keeps the user on this screen to retry.
     */
    fun clearPinFields() {
        binding.pinDigit1.text = ""
        binding.pinDigit2.text = ""
        binding.pinDigit3.text = ""
        binding.pinDigit4.text = ""
        pinStep = 1
    }

    /**
     * Writes the digit into the field chosen by pinStep, then advances pinStep. When the fourth
     * field is filled, the four texts are joined in order, so keys 1, 2, 3 and 4 give "1234", and
     * the result is handled according to the "for" extra.
     */
    fun addDigit(digit: Int) {
        when (pinStep) {
            1 -> {
                binding.pinDigit1.text = digit.toString()
                pinStep++
            }
            2 -> {
                binding.pinDigit2.text = digit.toString()
                pinStep++
            }
            3 -> {
                binding.pinDigit3.text = digit.toString()
                pinStep++
            }
            4 -> {
                binding.pinDigit4.text = digit.toString()
                pinStep++

                // After entering 4 digits, process the PIN
                if(intent?.getStringExtra("for")=="reset_pin"){
                    val enteredPin ="${binding.pinDigit1.text}${binding.pinDigit2.text}${binding.pinDigit3.text}${binding.pinDigit4.text}"

                    if(AppUtils.getPreference(this,"pin").toString()==enteredPin){
                        startActivity(Intent(this, PinScreen::class.java).putExtra("for","new_pin"))
                        finish()
                    }else{

                        Toast.makeText(this,resources.getString(R.string.p_old_pin_wrong), Toast.LENGTH_SHORT).show()
                        clearPinFields()
                    }
                }else if(intent?.getStringExtra("for")=="pin"||intent?.getStringExtra("for")=="new_pin"){
                    val currentPin=AppState.pinHandler
                    AppState.firstPin ="${binding.pinDigit1.text}${binding.pinDigit2.text}${binding.pinDigit3.text}${binding.pinDigit4.text}"

                    startActivity(Intent(this, PinScreen::class.java).putExtra("for","confirm_pin"))
                    finish()

                } else if(intent?.getStringExtra("for").toString()=="remove_pin_for_note"){
                    val enteredPin ="${binding.pinDigit1.text}${binding.pinDigit2.text}${binding.pinDigit3.text}${binding.pinDigit4.text}"

                    if(AppUtils.getPreference(this,"pin").toString()==enteredPin){
                        AppState.pinCheckResult?.invoke(false)
                        finish()
                    }else{
                        Toast.makeText(this,resources.getString(R.string.p_old_pin_wrong), Toast.LENGTH_SHORT).show()
                        clearPinFields()
                    }
                }else if(intent?.getStringExtra("for").toString()=="match_pin_for_note"){
                    val enteredPin ="${binding.pinDigit1.text}${binding.pinDigit2.text}${binding.pinDigit3.text}${binding.pinDigit4.text}"

                    if(AppUtils.getPreference(this,"pin").toString()==enteredPin){
                        val objectToPut = intent.getSerializableExtra("object") as NoteItem
                        when(objectToPut.isCheckList){
                            true->{
                                startActivity(Intent(this, AddCheckList::class.java).putExtra("object",objectToPut).putExtra("from",intent.getStringExtra("from")?:"").addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                            false->{
                                startActivity(Intent(this, AddNotes::class.java).putExtra("object",objectToPut).putExtra("from",intent.getStringExtra("from")?:"").addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                        }
                        finish()
                    }else{
                        Toast.makeText(this,resources.getString(R.string.p_old_pin_wrong), Toast.LENGTH_SHORT).show()
                        clearPinFields()
                    }
                }else{

                    // Covers confirm_pin and any other "for" value. On a match, the PIN is saved
                    // under "pin", pendingPinAction runs only while "pin_A" is empty, and
                    // SecurityQuestions opens next. On a mismatch, firstPin is kept, so the user
                    // can try the confirmation again.
                    val currentPin=AppState.pinHandler

                    AppState.confirmPin ="${binding.pinDigit1.text}${binding.pinDigit2.text}${binding.pinDigit3.text}${binding.pinDigit4.text}"

                    if(AppState.firstPin == AppState.confirmPin){
                        Toast.makeText(this,resources.getString(R.string.p_pin_set_successfully), Toast.LENGTH_SHORT).show()
                        AppUtils.saveToPreferences(AppState.confirmPin,this,"string","pin")
                        if(AppUtils.getPreference(this,"pin_A").toString().isEmpty()){
                            AppState.pendingPinAction?.invoke()
                        }
                        startActivity(Intent(this, SecurityQuestions::class.java))
                        finish()
                    }else{
                        Toast.makeText(this,resources.getString(R.string.p_pin_mismatch_error), Toast.LENGTH_SHORT).show()
                        clearPinFields()
                    }

                }
            }
        }
    }
}
