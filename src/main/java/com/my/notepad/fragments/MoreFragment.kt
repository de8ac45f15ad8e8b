/*
 * Runs a settings screen that shows note and category counts, premium and sign-in state, and a
 * tinted default-colour row, and that syncs notes with the Drive app-data space. Each tappable row
 * gets a MoreClickListener built from this fragment and its own integer code, and async results
 * come back through MoreCallback and MoreActivityResultListener instances built the same way.
 * uploadToDrive first deletes remote entries named like the local jsonFile.txt and then hands the
 * upload to an UploadCallback. downloadFromDrive fetches that remote entry into jsonFileOnline.txt
 * and passes it to loadNotesFromFile, which parses it with Gson and gives the result to a
 * callback. credManager and progressListener are set only in onViewCreated, so the Drive methods
 * must run after it.
 */
package com.my.notepad.fragments

import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseUser
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import auth.CredManager
import app.calendar.handlers.MoreActivityResultListener
import app.calendar.handlers.MoreCallback
import app.calendar.handlers.MoreClickListener
import callbacks.UploadCallback
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.FileList
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.my.notepad.model.NotesHolder
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import common.AppCallbacks
import app.notepad.prefs.AppUtils
import databinding.MoreBinding
import paywall.PaywallResultCallback
import progress.ProgressDialogHelper
import com.my.notepad.database.DataBase
import app.notes.NoteActions
import app.notes.NoteActionsViewModel
import viewutil.CursorUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The handler objects created below all receive this fragment, so they can reach its public fields
 * and methods. Within this class, every click listener gets a different code.
 */
class MoreFragment : Fragment(), AppCallbacks {
    lateinit var binding: MoreBinding
    var observer: LiveData<*>? = null

    var isSyncing: Boolean = false
    /**
     * This stays null until onViewCreated, so the ?. calls on it do nothing before then.
     */
    var progressListener: ProgressDialogHelper? = null
    /**
     * This is lateinit and built in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var credManager: CredManager
    var paywallLauncher: PaywallActivityLauncher? = null

    var loadingDialog: Dialog? = null

    /**
     * This is scoped to the hosting activity, so other fragments of that activity get the same
     * instance.
     */
    private val dbViewModel: NoteActionsViewModel by activityViewModels()
    /**
     * This holds the Lazy delegate itself, not the view model. A fragment-scoped instance is
     * created only when .value is first read.
     */
    val driveViewModel: Lazy<NoteActions> = viewModels()
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

    // Activity result launchers; authRetryLauncher relaunches the intent carried by a
    // UserRecoverableAuthIOException.
    val authLauncher = registerForActivityResult(StartActivityForResult(), MoreActivityResultListener(this, 0))
    /**
     * Both launchers are registered as property initializers because registerForActivityResult
     * must be called before the fragment is created.
     */
    private val authRetryLauncher = registerForActivityResult(StartActivityForResult(), MoreActivityResultListener(this, 1))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = MoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Reload data from the database every time the screen is shown
        dbViewModel.getNoteCount(DataBase.getInstance(requireContext()), MoreCallback(this, 2))
        // This runs on every resume, so the counts are refreshed each time the screen comes back.
        // Both queries are started without waiting for each other.
        dbViewModel.getCategoryCount(DataBase.getInstance(requireContext()), MoreCallback(this, 4))

        // Hide the rating button once the user has already rated
        if (AppUtils.getPreference(requireContext(), "rating_done").toString() == "done") {
            // Nothing in this class makes the view visible again, so it stays hidden for the life
            // of this view.
            binding.rateUsText.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("More_Fragment", null)

        progressListener = ProgressDialogHelper(this)
        // The dialog is built once per view and made non-cancelable by touch or back. This class
        // configures it but never shows it.
        loadingDialog = Dialog(requireContext(), 2132082990).apply {
            setContentView(2131558705)
        }
        loadingDialog?.window?.setGravity(Gravity.CENTER)
        loadingDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setCancelable(false)

        // This reads binding, which is already inflated because onCreateView ran first.
        applyColorTheme()

        credManager = CredManager(GoogleSignIn.getClient(requireContext(), GoogleSignInOptions.DEFAULT_SIGN_IN), FirebaseAuth.getInstance())

        // Without a context the let yields null, null differs from "night", and the switch stays
        // unchecked.
        binding.nightModeSwitch.isChecked = context?.let { AppUtils.getPreference(it, "day_night_mode") } == "night"

        // Exactly one of upgradeImage and premiumText is made visible here, depending on premium
        // status.
        if (!AppUtils.isPremiumUser()) {
            binding.upgradeImage.visibility = View.VISIBLE
        } else {
            binding.premiumText.visibility = View.VISIBLE
            binding.upgradeImage.visibility = View.GONE
        }

        binding.premiumText.setOnClickListener(MoreClickListener(this, 9))
        binding.upgradeImage.setOnClickListener(MoreClickListener(this, 0))
        binding.recycleBinLayout.setOnClickListener(MoreClickListener(this, 1))
        binding.archiveLayout.setOnClickListener(MoreClickListener(this, 2))
        binding.lockText.setOnClickListener(MoreClickListener(this, 3))
        binding.nightModeSwitch.setOnClickListener(MoreClickListener(this, 4))
        binding.defaultColorText.setOnClickListener(MoreClickListener(this, 5))
        binding.rateUsText.setOnClickListener(MoreClickListener(this, 6))
        binding.shareAppText.setOnClickListener(MoreClickListener(this, 7))
        binding.privacyText.setOnClickListener(MoreClickListener(this, 8))
        binding.moreAppsText.setOnClickListener(MoreClickListener(this, 10))
        binding.languageText.setOnClickListener(MoreClickListener(this, 11))
        binding.signInLayout.setOnClickListener(MoreClickListener(this, 12))
        binding.signOutImage.setOnClickListener(MoreClickListener(this, 14))
        binding.syncLayout.setOnClickListener(MoreClickListener(this, 13))

        // The paywall launcher is created here; its results go to PaywallResultCallback.
        paywallLauncher = PaywallActivityLauncher(this, PaywallResultCallback())

        // When no user is signed in, showSyncState is not called, so the layout's initial state
        // stays on screen.
        firebaseAuth.currentUser?.let { showSyncState(it) }
    }

    /**
     * The Drive requests here block on the network, so callers must run this off the main thread.
     * Only the dismissals are posted with runOnUiThread.
     */
    fun downloadFromDrive() {
        val jsonFilePath: String =
            java.io.File(requireContext().filesDir, "jsonFileOnline.txt").absolutePath
        val googleDriveService = credManager.getDrive(requireContext())
        if (googleDriveService != null) {
            try {
                progressListener?.setProgress(10)
                // DELETE FILE IF EXISTS
                val file = File(jsonFilePath)
                // Any earlier download is removed before listing.
                if (file.exists()) {
                    file.delete()
                }
                // This lists at most 10 entries in the app-data space, and only this first page is
                // searched.
                val result: FileList = googleDriveService.files().list().setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name, createdTime)")
                    .setPageSize(10)
                    .execute()

                // An empty list skips the search and just dismisses the progress dialog.
                if (result.files.size != 0) {
                    progressListener?.setProgress(25)
                    result.files.forEach { file ->
                        Log.d(
                            "TAG__",
                            "Found file: %s (%s) %s\n" + file.name + file.id + file.createdTime
                        )
                        // The remote entry is matched against the name used for uploads,
                        // jsonFile.txt. The download is written to jsonFileOnline.txt instead, so
                        // the local upload file is never overwritten.
                        if ((
                                File(
                                    requireContext().filesDir,
                                    "jsonFile.txt"
                                )
                            ).name == file.name
                        ) {
                            progressListener?.setProgress(50)
                            val outputStream: OutputStream = FileOutputStream(jsonFilePath)
                            // use closes the stream after the download, even if the download
                            // throws.
                            outputStream.use { googleDriveService.files().get(file.id).executeMediaAndDownloadTo(it) }
                            Log.d("TAG__", "Download completed please update database")
                            progressListener?.setProgress(75)
                            // Progress is not dismissed on this path; the parsed notes go to the
                            // MoreCallback with code 1. The return below also skips the dismissal
                            // that follows the loop.
                            loadNotesFromFile(MoreCallback(this, 1))
                            return
                        }
                    }
                    // This is reached only when no listed entry had the expected name.
                    requireActivity().runOnUiThread {
                        progressListener?.dismiss()
                    }
                } else {
                    requireActivity().runOnUiThread {
                        progressListener?.dismiss()
                    }
                    Log.d("TAG__", "No DB file exists in Drive")
                }

            } catch (e: UserRecoverableAuthIOException) {
                requireActivity().runOnUiThread {
                    progressListener?.dismiss()
                }
                Log.d("TAG__", "UserRecoverableAuthIOException: start from downloadFromDrive")
                // The intent from the exception is relaunched, and its result goes to
                // MoreActivityResultListener with code 1.
                authRetryLauncher.launch(e.intent)
            } catch (e: Exception) {
                // This also catches failures from loadNotesFromFile, such as an IOException, a
                // Gson parse error or the null check on an empty file.
                Log.d("TAG__", "Exception: $e")
                requireActivity().runOnUiThread {
                    progressListener?.dismiss()
                }
            }
        } else {
            requireActivity().runOnUiThread {
                progressListener?.dismiss()
            }
        }
    }

    /**
     * Signed-in and signed-out states toggle the same views in opposite ways. In the signed-in
     * state the sign-in row is disabled, and the sign-out and sync views are shown.
     */
    fun showSyncState(account: FirebaseUser?) {
        if (account != null) {
            binding.accountText.text = account.email.toString()
            // This shows the stored preference value, which updateLastSync writes after a sync.
            binding.lastSyncText.text = "Last sync: ${AppUtils.getPreference(requireContext(), "last_sync")}"
            binding.signInLayout.isEnabled = false
            binding.loginStateImage.setImageResource(2131231465)
            binding.signOutImage.visibility = View.VISIBLE
            binding.syncLayout.visibility = View.VISIBLE
        } else {
            binding.accountText.text = resources.getString(2132017229)
            binding.lastSyncText.text = resources.getString(2132017879)
            binding.signInLayout.isEnabled = true
            binding.loginStateImage.setImageResource(2131231397)
            binding.signOutImage.visibility = View.GONE
            binding.syncLayout.visibility = View.GONE
        }
    }

    /**
     * The whole file is read and parsed as one NotesHolder, which is then passed to the callback.
     * An empty file makes Gson return null, and the !! then throws.
     */
    @Throws(IOException::class)
    fun loadNotesFromFile(callback: MoreCallback) {
        val fileInputStream = requireContext().openFileInput("jsonFileOnline.txt")
        val inputStreamReader = InputStreamReader(fileInputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        val stringBuilder: StringBuilder = StringBuilder()
        var text: String? = null
        bufferedReader.use {
            // The run block assigns the next line and returns it, so the loop stops when readLine
            // returns null at end of file.
            while (run {
                    text = bufferedReader.readLine()
                    text
                } != null) {
                // Line breaks are dropped while joining. JSON does not need them, because raw
                // newlines cannot appear inside JSON strings.
                stringBuilder.append(text)
            }
        }
        val jsonStr = stringBuilder.toString()
        val notesHolder = Gson().fromJson(jsonStr, NotesHolder::class.java)
        callback.invoke(notesHolder!!)
    }

    /**
     * This tints defaultColorText according to the stored colour name. With no context, the value
     * becomes the string "null", which matches no branch. Any unknown name also leaves the tint
     * unchanged.
     */
    fun applyColorTheme() {
        when (context?.let {
            AppUtils.getPreference(
                it,
                "setting_default_color"
            )
        }.toString()) {
            "orange" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131100582))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "purple" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131100598))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "yellow" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131100648))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "red" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131100605))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "blue" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131099714))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "grey" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131099841))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "green" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131099839))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

            "lightBlue" -> {
                val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131099856))
                CursorUtil.applyTint(binding.defaultColorText, tint)
            }

        }
    }

    fun updateLastSync() {
        run {
            // The pattern gives day-month, then a 12-hour time with minutes and an AM/PM marker,
            // with no year. It uses the default locale and time zone.
            val timeStamp = SimpleDateFormat("dd-MM h:mm a").format(Date())
            context?.let {
                AppUtils.saveToPreferences(
                    timeStamp,
                    it,
                    "string",
                    "last_sync"
                )
            }
        }
        // The label is read back from the preference rather than from timeStamp, so it shows
        // whatever was stored.
        binding.lastSyncText.text = "Last sync: ${context?.let { AppUtils.getPreference(it, "last_sync") }}"
    }

    /**
     * The Drive calls here block, like those in downloadFromDrive. If getDrive returns null,
     * nothing further happens in this method.
     */
    fun uploadToDrive() {
        progressListener?.setProgress(30)
        val context = requireContext()
        val drive = credManager.getDrive(context)
        drive?.let { service ->
            val jsonFilePath = File(requireContext().filesDir, "jsonFile.txt").absolutePath
            val file = File(jsonFilePath)
            // The local jsonFile.txt is uploaded as plain text under its own name, which is the
            // name downloadFromDrive searches for.
            val fileContent = FileContent("text/plain", file)
            val fileMetadata = com.google.api.services.drive.model.File()
            // The parent appDataFolder places the file in the same space that both list calls
            // query.
            fileMetadata.parents = listOf("appDataFolder")
            fileMetadata.name = file.name
            progressListener?.setProgress(50)
            // The callback is built now but invoked only after the old remote copies have been
            // deleted.
            val u = UploadCallback(
                this,
                service,
                fileMetadata,
                fileContent
            )

            // Despite its name, this deletes every matching entry on the first page of up to 10
            // results. It returns true even when nothing matched. On any exception it dismisses
            // progress and returns false. Unlike downloadFromDrive, it does not relaunch the
            // recoverable auth intent.
            fun checkAlreadyExists(): Boolean {
                val jsonFilePath = File(
                    requireContext().filesDir,
                    "jsonFile.txt"
                ).absolutePath
                try {
                    val result: FileList = service.files().list().setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name, createdTime)")
                        .setPageSize(10)
                        .execute()
                    Log.d("TAG__", "checkAlreadyExists:before delete ${result.files.size}")
                    result.files.forEach {
                        if (it.name == File(jsonFilePath).name) {
                            Log.d("TAG__", "checkAlreadyExists: ${it.name}")
                            service.files().delete(it.id).execute()
                        }
                    }
                    // This second listing is used only to log the count after deletion.
                    val result2: FileList = service.files().list().setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name, createdTime)")
                        .setPageSize(10)
                        .execute()
                    Log.d("TAG__", "checkAlreadyExists:after delete ${result2.files.size}")
                    return true
                } catch (e: UserRecoverableAuthIOException) {
                    // Explicitly catch the recoverable exception
                    activity?.runOnUiThread {
                        progressListener?.dismiss()
                    }
                    return false
                } catch (e: Exception) {
                    // Handle other general exceptions
                    activity?.runOnUiThread {
                        progressListener?.dismiss()
                    }
                    e.printStackTrace()
                    return false
                }
            }

            // The upload starts only if listing and deletion finished without an exception.
            if (checkAlreadyExists()) {
                u.invoke()
            }
        }
    }
}
