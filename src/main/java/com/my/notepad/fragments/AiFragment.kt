/*
 * Shows a screen of ready-made writing prompts grouped in categories, with a text field and back,
 * send and share actions. onCreateView inflates the layout and checks each required child before
 * wrapping them in a SearchBarViews holder. onViewCreated then reads that holder to set up the
 * toolbar, the prompt list, the input watcher, the button listeners and the paywall launcher.
 * Because binding is lateinit, onViewCreated depends on onCreateView having returned normally
 * first.
 */
package com.my.notepad.fragments

import app.colorpicker.ConfigurableTextWatcher
import app.colorpicker.MixedListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import paywall.PaywallResultCallback
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import handlers.AiActionListener
import app.ui.listeners.AppEventHandler
import prompts.PromptCategory
import prompts.PromptItem
import searchbar.SearchBarViews
import toolbar.ToolbarBinding
import app.notepad.prefs.AppUtils
import views.ViewFinder as ViewBindingUtils

class AiFragment : Fragment() {
    /**
     * Set only when every required child view is found in onCreateView; any read before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchBarViews
    /**
     * Assigned at the end of onViewCreated, so code that runs before the view is created cannot
     * use it.
     */
    lateinit var paywallLauncher: PaywallActivityLauncher

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {

        // Inflated with the container for layout parameters but not attached; the fragment manager
        // adds the returned root itself.
        val view = inflater.inflate(2131558675, viewGroup, false)
        val onCreateView = view

        // Each lookup must succeed before the next is tried; the first missing view stops the
        // chain with a NullPointerException that names its resource.
        var view2 = ViewBindingUtils.findChildViewById(2131361870, onCreateView)
        if (view2 != null) {

            // The found child is wrapped in its own toolbar binding, which onViewCreated uses for
            // the icons and title.
            var bindToolbar = ToolbarBinding.bind(view2)
            // The barrier is only checked for presence; it is not passed into the holder.
            var view3 = ViewBindingUtils.findChildViewById(2131361988, onCreateView) as Barrier?
            if (view3 != null) {
                var view4 = ViewBindingUtils.findChildViewById(2131362131, onCreateView) as ImageView?
                if (view4 != null) {
                    var view5 = ViewBindingUtils.findChildViewById(2131363056, onCreateView) as EditText?

                    if (view5 != null) {
                        var view6 = ViewBindingUtils.findChildViewById(2131363076, onCreateView) as RecyclerView?

                        if (view6 != null) {
                            var view7 = ViewBindingUtils.findChildViewById(2131363152, onCreateView) as ImageButton?
                            if (view7 != null) {

                                // The root is cast to ConstraintLayout, so a layout whose root is
                                // another type fails here with ClassCastException.
                                binding = SearchBarViews(
                                    onCreateView as ConstraintLayout,
                                    bindToolbar,
                                    view4,
                                    view5,
                                    view6,
                                    view7
                                )
                                // Returns the holder's root, the same view that was inflated, so
                                // the fragment shows the checked layout.
                                return binding.root
                            } else {
                                // Each else branch reports the ID whose lookup failed;
                                // getResourceName gives its package, type and entry name rather
                                // than the raw number.
                                var b = 2131363152

                                var resources = onCreateView.resources
                                var resourceName = resources.getResourceName(b)
                                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                            }
                        } else {
                            var b = 2131363076

                            var resources = onCreateView.resources
                            var resourceName = resources.getResourceName(b)
                            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                        }
                    } else {
                        var b = 2131363056
                        var resources = onCreateView.resources
                        var resourceName = resources.getResourceName(b)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                } else {
                    var b = 2131362131

                    var resources = onCreateView.resources
                    var resourceName = resources.getResourceName(b)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            } else {
                var b = 2131361988
                var resources = onCreateView.resources
                var resourceName = resources.getResourceName(b)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        } else {
            var b = 2131361870
            var resources = onCreateView.resources
            var resourceName = resources.getResourceName(b)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The four icons are gone, not invisible, so they take no space in the toolbar; the title
        // and share icon stay.
        binding.toolbar.menuIcon.visibility = View.GONE
        binding.toolbar.searchIcon.visibility = View.GONE
        binding.toolbar.sortIcon.visibility = View.GONE
        binding.toolbar.moreIcon.visibility = View.GONE
        // The title is read from a string resource, so it follows the locale of the fragment's
        // resources.
        binding.toolbar.titleText.text = getString(2132017198)
        // Fixed size lets the list skip re-measuring itself when the adapter's items change.
        binding.recyclerView.setHasFixedSize(true)
        // Seven categories of two items each are built in order, giving the adapter fourteen items
        // in all. Each item takes an integer, a title, a short description and a longer text that
        // ends in a space or ": ", so anything appended after it stays separated.
        val list = ArrayList<PromptCategory>()
        list.add(
            PromptCategory(
                "Content",
                PromptItem(
                    2131231198,
                    "Brain storm ideas",
                    "Brain storm ideas for any topic",
                    "Brain storm ideas on "
                ),
                PromptItem(
                    2131231194,
                    "Blog post",
                    "Write a professional blog post",
                    "Write a professional blog post about "
                )
            )
        )
        list.add(
            PromptCategory(
                "Business",
                PromptItem(
                    2131231208,
                    "Business Email",
                    "Write a business email for any purposes",
                    "Write a business email to "
                ),
                PromptItem(
                    2131231714,
                    "Meeting minutes",
                    "Write a meeting minutes template",
                    "Write a meeting minutes template for "
                )
            )
        )
        list.add(
            PromptCategory(
                "Creative",
                PromptItem(
                    2131231871,
                    "Story",
                    "Generate a story from a given subject",
                    "Generate a story from this subject: "
                ),
                PromptItem(
                    2131231535,
                    "Lyrics",
                    "Generate lyrics of a song for any music genre",
                    "Generate lyrics of this song: "
                )
            )
        )
        list.add(
            PromptCategory(
                "Personal",
                PromptItem(
                    2131231192,
                    "Birthday",
                    "Send sincere birthday wishes for your loved ones",
                    "Write a sincere birthday wish for "
                ),
                PromptItem(
                    2131231888,
                    "Travel plan",
                    "Organize a travel plan to visit any places",
                    "Organize a travel plan to visit "
                )
            )
        )
        list.add(
            PromptCategory(
                "Social",
                PromptItem(
                    2131231889,
                    "Tweet",
                    "Craft Tweets that will grab your readers attraction",
                    "Craft Tweets that will grab my readers attraction about "
                ),
                PromptItem(
                    2131231304,
                    "Facebook Post",
                    "Write Facebook post that will reach my audience",
                    "Write Facebook post that will reach my audience about "
                )
            )
        )
        list.add(
            PromptCategory(
                "Food",
                PromptItem(
                    2131231812,
                    "Recipe",
                    "Get recipe for any food dishes",
                    "Get recipe for "
                ),
                PromptItem(
                    2131231283,
                    "Diet plan",
                    "Write customized meal plan",
                    "Write customized meal plan to "
                )
            )
        )
        list.add(
            PromptCategory(
                "For Fun",
                PromptItem(
                    2131231725,
                    "Movies to Emoji",
                    "Turn movie titles into emojis",
                    "Turn these movie titles into emojis: "
                ),
                PromptItem(
                    2131231878,
                    "Tell Joke",
                    "Write funny jokes to tell my friends",
                    "Write funny jokes to tell my friends about "
                )
            )
        )
        // The categories reach the adapter in the order they were added above, and nothing here
        // changes that list afterwards.
        binding.recyclerView.setAdapter(
            MixedListAdapter(
                list,
                AppEventHandler(this, 13)
            )
        )
        // The watcher gets the whole holder, so it holds a reference to every view in it, not just
        // the edited field.
        binding.inputText.addTextChangedListener(
            ConfigurableTextWatcher(
                2, this, binding
            )
        )
        // The same listener class serves back, send and share, built with 0, 1 and 2 in that
        // order.
        binding.backButton.setOnClickListener(AiActionListener(this, 0))
        binding.sendButton.setOnClickListener(AiActionListener(this, 1))
        // 8 is View.GONE, so premium users get no share icon; the listener below is still
        // attached, but a gone view cannot be tapped.
        if (AppUtils.isPremiumUser()) {
            binding.toolbar.shareIcon.setVisibility(8)
        }
        binding.toolbar.shareIcon.setOnClickListener(AiActionListener(this, 2))


        // Built with a new result callback each time the view is created, so a recreated view gets
        // a new launcher.
        paywallLauncher = PaywallActivityLauncher(this, PaywallResultCallback())
    }

}
