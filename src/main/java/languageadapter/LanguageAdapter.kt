package languageadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageSelectActivity
import app.ui.language.LanguageItemHolder
import com.my.notepad.R
import languagemodel.LanguageModel

/**
 * The first-open language list: flag, name and a mark on the screen's selected language. A tap
 * hands the language to the screen's listener. type is the template's row style; all four use one row here.
 */
class LanguageAdapter(val type: Int) : RecyclerView.Adapter<LanguageItemHolder>() {
    var languages: List<LanguageModel> = emptyList()
        private set
    private var onLanguageClick: ((LanguageModel) -> Unit)? = null

    fun submitList(list: List<LanguageModel>) {
        languages = list
        notifyDataSetChanged()
    }

    fun setOnLanguageClickListener(listener: (LanguageModel) -> Unit) {
        onLanguageClick = listener
    }

    override fun getItemCount() = languages.size

    /** The language the screen has selected (its state), marked in the list. */
    private fun selectedOn(holder: LanguageItemHolder) = (holder.view.context as? LanguageSelectActivity)?.state?.value?.selected

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language_first_open, parent, false))

    override fun onBindViewHolder(holder: LanguageItemHolder, position: Int) {
        val language = languages[position]
        holder.view.findViewById<TextView>(R.id.titleLanguageItem).text = language.name
        holder.view.findViewById<ImageView>(R.id.flagLanguageItem).setImageResource(language.flag)
        holder.view.findViewById<ImageView>(R.id.checkboxLanguageItem).setImageResource(
            if (language == selectedOn(holder)) R.drawable.lfo_check_on else R.drawable.lfo_check_off
        )
        holder.view.setOnClickListener {
            onLanguageClick?.invoke(language)
            notifyDataSetChanged()
        }
    }
}
