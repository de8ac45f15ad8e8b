/*
 * Drives five different RecyclerView lists from one adapter class: prompt categories, prompt rows,
 * prompt cards, chat messages and a language list. The constructor chosen fixes the mode in
 * viewType, and getItemCount, onCreateViewHolder and onBindViewHolder all switch on it. Because of
 * that, items must hold the matching element type (PromptCategory, PromptItem, Content or
 * LanguageModel) or the casts throw. onCreateViewHolder inflates a layout, checks its required
 * child views and wraps them in a binding and holder. onBindViewHolder casts that holder back,
 * fills it and attaches click listeners, several of which read listener back through the holder's
 * adapter.
 */
package app.colorpicker

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ai.vertex.Content
import ai.vertex.Part
import onboarding.vsltemplate.ObOnClickHandler
import com.applovin.impl.G0_2
import com.google.firebase.messaging.o
import com.my.notepad.model.LanguageModel
import app.notepad.core.MultiHandler
import app.ui.listeners.AppEventHandler
import messagerow.MessageRowBinding
import parts.PartUtils
import promptcard.PromptCardBinding
import promptrow.PromptRowBinding
import prompts.PromptCategory
import prompts.PromptItem
import response.ResponseBinding
import selection.SelectionCallback
import app.notepad.prefs.AppPrefs
import views.ViewFinder

class MixedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode values stored in viewType are 0 category, 1 chat, 2 language list, 3 prompt cards and 4
     * prompt rows; the rest are declared further down.
     */
    private val COLOR_ADAPTER = 2
    private val CATEGORY_ADAPTER = 0

    /**
     * Fixed by the constructor, and not the same as the per-row view type that RecyclerView passes
     * to onCreateViewHolder.
     */
    val viewType: Int
    /**
     * Holds the very list passed to the constructor; addItem appends to it directly, so a chat
     * list must be an ArrayList.
     */
    val items: List<*>
    /**
     * Holds an AppEventHandler, MultiHandler or SelectionCallback depending on the constructor, so
     * each reader casts it to the type its mode expects.
     */
    val listener: Any?

    // constructor for category list
    constructor(list: ArrayList<*>, listener: AppEventHandler?) : super() {
        // Kotlin picks the most specific overload from the static argument types. An ArrayList
        // with an AppEventHandler lands here, while a List-typed argument with the same listener
        // reaches the prompt-card constructor below.
        viewType = CATEGORY_ADAPTER
        this.items = list
        this.listener = listener
    }

    // constructor for prompt options
    constructor(list: List<*>, listener: MultiHandler?) : super() {
        // A List-typed list with a MultiHandler selects prompt rows; an ArrayList with a
        // MultiHandler selects chat instead.
        viewType = PROMPT_ADAPTER
        this.items = list
        this.listener = listener
    }

    /**
     * Prompt-card mode, chosen when the list's static type is List rather than ArrayList.
     */
    constructor(list: List<*>, listener: AppEventHandler?) : super() {
        viewType = PROMPT_LIST_ADAPTER
        this.items = list
        this.listener = listener
    }

    // constructor for chat adapter
    constructor(list: ArrayList<*>, listener: MultiHandler?) : super() {
        viewType = CHAT_ADAPTER
        this.items = list
        this.listener = listener
    }

    // constructor for language list
    constructor(list: ArrayList<*>, ifSelectAny: SelectionCallback) : super() {
        viewType = COLOR_ADAPTER
        this.items = list
        this.listener = ifSelectAny
    }

    /**
     * Casts items to ArrayList, so it throws ClassCastException if the constructor received
     * another List type.
     */
    fun addItem(item: Content) {
        @Suppress("UNCHECKED_CAST")
        val list = items as ArrayList<Any?>
        list.add(item)
        // After the add the new item is last, so with 4 items it is reported at position 3.
        this.notifyItemInserted(list.size - 1)
    }

    /**
     * These initializers run before any secondary constructor body, so the constructors above
     * already see PROMPT_ADAPTER, CHAT_ADAPTER and PROMPT_LIST_ADAPTER set. The two MESSAGE_TYPE
     * values are per-row types used only in chat mode.
     */
    private val MESSAGE_TYPE_React = 1
    private val MESSAGE_TYPE_User = 0
    private val PROMPT_ADAPTER = 4
    private val CHAT_ADAPTER = 1
    private val PROMPT_LIST_ADAPTER = 3

    /**
     * Every mode returns the whole list size; the branches do not differ.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            CATEGORY_ADAPTER -> items.size
            CHAT_ADAPTER -> items.size
            PROMPT_ADAPTER -> items.size
            PROMPT_LIST_ADAPTER -> items.size
            else -> {
                items.size
            }
        }
    }

    /**
     * Only chat mode splits rows into user (0) and response (1) types by Content.role; every other
     * mode returns the default type.
     */
    override fun getItemViewType(position: Int): Int {

        return when (viewType) {


            CHAT_ADAPTER -> {
                if ((items[position] as Content).role == "user") {
                    MESSAGE_TYPE_User
                } else {
                    MESSAGE_TYPE_React
                }
            }

            else -> {
                super.getItemViewType(position)
            }

        }
    }

    /**
     * Here viewType is the per-row type from getItemViewType, so the mode is read as
     * this.viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            CATEGORY_ADAPTER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(2131558875, parent, false)
                // look up each required child view, reporting the first missing id
                var missingId = 2131362103
                val title = ViewFinder.findChildViewById(2131362103, view) as TextView?
                if (title != null) {
                    missingId = 2131362275
                    // The image at this id is only checked for presence and is not kept in the
                    // binding.
                    if ((ViewFinder.findChildViewById(2131362275, view) as ImageView?) != null) {
                        missingId = 2131363058
                        val firstView = ViewFinder.findChildViewById(2131363058, view)
                        if (firstView != null) {
                            val first = PromptCardBinding.bind(firstView)
                            val secondView = ViewFinder.findChildViewById(2131363059, view)
                            if (secondView != null) {
                                val second = PromptCardBinding.bind(secondView)
                                // Reached only when all four lookups succeed; the root must be a
                                // ConstraintLayout or the cast throws.
                                val binding = o(view as ConstraintLayout, title, first, second)
                                return CategoryHolder(this, binding)
                            }
                            missingId = 2131363059
                        }
                    }
                }
                // Thrown when any lookup returned null; for example, a missing second card leaves
                // missingId at the second card's id.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            COLOR_ADAPTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558702, parent, false)
                ColorViewHolder(this, view)
            }

            PROMPT_LIST_ADAPTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558876, parent, false)
                val binding = PromptCardBinding.bind(view)
                PromptCardHolder(this, binding)
            }

            CHAT_ADAPTER -> {
                // In chat mode the parameter viewType picks the layout: MESSAGE_TYPE_User inflates
                // the user row, and anything else falls through to the response row.
                if (viewType == MESSAGE_TYPE_User) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(2131558877, parent, false)
                    // missingId starts at the text id because the image is checked first and
                    // overwrites it only when that check fails; the image itself is not stored.
                    var missingId = 2131363091
                    if ((ViewFinder.findChildViewById(2131363050, view) as ImageView?) != null) {
                        val messageText = ViewFinder.findChildViewById(2131363091, view) as TextView?
                        if (messageText != null) {
                            val binding = MessageRowBinding(8, view as LinearLayout, messageText)
                            return UserMessageHolder(binding)
                        }
                    } else {
                        missingId = 2131363050
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                // Response row: five children are looked up in turn, and each is kept in
                // ResponseBinding except the image, which is only checked.
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558454, parent, false)
                var missingId = 2131361912
                val regenerateButton = ViewFinder.findChildViewById(2131361912, view) as TextView?
                if (regenerateButton != null) {
                    missingId = 2131362173
                    val copyButton = ViewFinder.findChildViewById(2131362173, view) as TextView?
                    if (copyButton != null) {
                        missingId = 2131363050
                        if ((ViewFinder.findChildViewById(2131363050, view) as ImageView?) != null) {
                            missingId = 2131363091
                            val text = ViewFinder.findChildViewById(2131363091, view) as TextView?
                            if (text != null) {
                                missingId = 2131363159
                                val shareButton = ViewFinder.findChildViewById(2131363159, view) as TextView?
                                if (shareButton != null) {
                                    val binding = ResponseBinding(
                                        view as ConstraintLayout,
                                        regenerateButton,
                                        copyButton,
                                        text,
                                        shareButton
                                    )
                                    return ResponseHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                // Reached in PROMPT_ADAPTER mode, the only mode without its own branch.
                val view =
                    LayoutInflater.from(parent.context).inflate(2131558879, parent, false)
                var missingId = 2131363057
                val icon = ViewFinder.findChildViewById(2131363057, view) as ImageView?
                if (icon != null) {
                    missingId = 2131363060
                    val label = ViewFinder.findChildViewById(2131363060, view) as TextView?
                    if (label != null) {
                        val binding = PromptRowBinding(view as LinearLayout, icon, label, 23)
                        return PromptRowHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * Switches on the mode property; the holder cast in each branch must match what
     * onCreateViewHolder created for that mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            CATEGORY_ADAPTER -> {
                holder as CategoryHolder
                val item = items[position] as PromptCategory
                (holder.binding.b_3 as TextView).text = item.name
                val first = holder.binding.c as PromptCardBinding
                (first.icon as ImageView).setImageResource(item.primary.icon)
                (first.title as TextView).text = item.primary.title
                (first.description as TextView).text = item.primary.description

                val second = holder.binding.d as PromptCardBinding
                (second.icon as ImageView).setImageResource(item.secondary.icon)
                (second.title as TextView).text = item.secondary.title
                (second.description as TextView).text = item.secondary.description
                (first.root as ConstraintLayout).setOnClickListener(
                    ItemClickListener(
                        holder.adapter,
                        item,
                        0
                    )
                )
                (second.root as ConstraintLayout).setOnClickListener(
                    ItemClickListener(
                        holder.adapter,
                        item,
                        1
                    )
                )
                // The whole row uses action 2, which ItemClickListener treats as navigation; the
                // two cards above use 0 and 1 for the primary and secondary prompts.
                holder.itemView.setOnClickListener(ItemClickListener(holder.adapter, item, 2))

            }

            PROMPT_LIST_ADAPTER -> {
                holder as PromptCardHolder
                val item = items[position] as PromptItem
                Log.d("promptListAdapter", "bind: " + item)
                (holder.binding.icon as ImageView).setImageResource(item.icon)
                (holder.binding.title as TextView).text = item.title
                (holder.binding.description as TextView).text = item.description
                // Each bind replaces the row's click listener, so a recycled holder never keeps
                // the previous item's handler.
                holder.itemView.setOnClickListener(
                    ObOnClickHandler(
                        8,
                        holder.adapter,
                        item
                    )
                )
            }

            CHAT_ADAPTER -> {


                // This repeats the role test in getItemViewType, so a "user" row always has a
                // UserMessageHolder and any other role a ResponseHolder.
                if ((items[position] as Content).role == "user") {
                    holder as UserMessageHolder
                    val item: Content = items[position] as Content
                    // Only the first Part's text is shown; any later parts are not displayed.
                    holder.binding.messageText.text =
                        PartUtils.getText(item.parts[0] as Part)
                } else {
                    holder as ResponseHolder
                    val item: Content = items[position] as Content
                    holder.binding.text.text = PartUtils.getText(item.parts[0] as Part)
                    // Copy and share use TextActionClickListener actions 0 and 1, which read this
                    // row's text from the binding at click time.
                    holder.binding.copyButton.setOnClickListener(
                        TextActionClickListener(
                            holder.adapter,
                            holder.binding,
                            0
                        )
                    )
                    holder.binding.shareButton.setOnClickListener(
                        TextActionClickListener(
                            holder.adapter,
                            holder.binding,
                            1
                        )
                    )
                    holder.binding.regenerateButton.setOnClickListener(
                        G0_2(
                            holder.adapter,
                            holder,
                            holder.binding,
                            1
                        )
                    )
                }
            }

            COLOR_ADAPTER -> {
                holder as ColorViewHolder
                val item: LanguageModel = items[position] as LanguageModel
                holder.container.visibility = View.VISIBLE
                holder.icon.setImageResource(item.langIcon)
                holder.label.text = item.langName
                // Read on every bind, so the check mark follows the currently stored language; if
                // AppPrefs is not initialized, binding a row throws.
                val config = AppPrefs.instance
                    ?: throw  IllegalStateException("SharedPref not initialized!")
                // The row whose langCode equals the stored language gets one check drawable, and
                // every other row gets the other.
                if (config.language == item.langCode) {
                    holder.check.setImageResource(2131231309)
                } else {
                    holder.check.setImageResource(2131231310)
                }
                holder.itemView.setOnClickListener(
                    ObOnClickHandler(6, item, holder.adapter)
                )
            }

            else -> {
                // Prompt rows show only icon and title; the description used by prompt cards is
                // not bound.
                holder as PromptRowHolder
                val item = items[position] as PromptItem
                Log.d("promptListAdapter", "bind: " + item)
                (holder.binding.icon as ImageView).setImageResource(item.icon)
                (holder.binding.label as TextView).text = item.title
                holder.itemView.setOnClickListener(
                    ObOnClickHandler(
                        9,
                        holder.adapter,
                        item
                    )
                )
            }
        }
    }
}
