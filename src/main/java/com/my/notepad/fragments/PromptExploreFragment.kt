/*
 * Shows the prompt templates for one category in a list, with a title, a text field and two
 * clickable images. onCreateView inflates the layout and looks up five child views in turn,
 * storing them in binding; if any lookup returns null it throws, naming that view's resource.
 * onViewCreated reads binding, so onCreateView must have finished first. It loads the templates
 * for the category name in the arguments into a MixedListAdapter, then attaches a text watcher and
 * two click listeners, each of which receives this fragment.
 */
package com.my.notepad.fragments

import searchbar.SearchBarViews
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import handlers.PromptClickListener
import app.colorpicker.ConfigurableTextWatcher
import app.colorpicker.MixedListAdapter
import app.ui.listeners.AppEventHandler
import prompts.PromptTemplates
import views.ViewFinder

class PromptExploreFragment : Fragment() {
    /**
     * Set only in onCreateView, once every lookup has succeeded; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchBarViews

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container, because the fragment system adds the returned
        // view itself.
        val view = inflater.inflate(2131558693, container, false)
        // id of the view being looked up, reported if it is missing
        var id = 2131362103
        val textView = ViewFinder.findChildViewById(2131362103, view) as TextView?
        if (textView != null) {
            id = 2131362131
            val imageView = ViewFinder.findChildViewById(2131362131, view) as ImageView?
            if (imageView != null) {
                id = 2131363056
                val editText = ViewFinder.findChildViewById(2131363056, view) as EditText?
                if (editText != null) {
                    id = 2131363076
                    val recyclerView = ViewFinder.findChildViewById(2131363076, view) as RecyclerView?
                    if (recyclerView != null) {
                        id = 2131363152
                        val imageButton = ViewFinder.findChildViewById(2131363152, view) as ImageButton?
                        if (imageButton != null) {
                            binding = SearchBarViews(
                                view as ConstraintLayout,
                                textView,
                                imageView,
                                editText,
                                recyclerView,
                                imageButton
                            )
                            return binding.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        // If, say, the text view is found but the image view is not, id still holds the image
        // view's id, so the message names the first view that is missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryName = arguments?.getString("categoryName")
        // If there is no arguments bundle or no categoryName key, categoryName is null, so prompts
        // is an empty list and the title is set to null.
        val prompts = categoryName?.let { PromptTemplates.getPromptTemplates(it) } ?: emptyList()

        (binding.textView as TextView).text = categoryName
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout on updates.
        binding.recyclerView.setHasFixedSize(true)

        val promptAdapter = MixedListAdapter(
            prompts,
            AppEventHandler(this@PromptExploreFragment, 17)
        )

        binding.recyclerView.adapter = promptAdapter

        //text change listener
        binding.editText.addTextChangedListener(
            ConfigurableTextWatcher(4, this@PromptExploreFragment, binding)
        )

        binding.imageView.setOnClickListener(
            PromptClickListener(this@PromptExploreFragment, 0)
        )

        // Both image views use PromptClickListener with this fragment; the only difference is the
        // integer argument, 0 for the image view and 1 for the button.
        binding.imageButton.setOnClickListener(
            PromptClickListener(this@PromptExploreFragment, 1)
        )

    }
}
