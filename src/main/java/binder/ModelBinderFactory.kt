package binder

import ai.vertex.ContentBuilder
import androidx.fragment.app.Fragment
import com.my.notepad.R

/** Content builder functions; kind 18 writes the AI chat sheet's greeting (the first message of [owner]'s chat). */
class ModelBinderFactory(private val owner: Any, private val kind: Int) : (ContentBuilder) -> Any? {
    override fun invoke(builder: ContentBuilder): Any? {
        check(kind == 18) { "ModelBinderFactory kind $kind is not written" }
        builder.addText((owner as Fragment).getString(R.string.chat_greeting))
        return Unit
    }
}
