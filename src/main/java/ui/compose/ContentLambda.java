/*
 * Adapts a ContentHolder and its content into a Function2 taking a composer and an int of flags;
 * it either renders the content against the holder's state or skips.
 */
package ui.compose;

import app.render.ContentHolder;
import app.util3.ComposeHelper;

import ui.content.ComposableContent;
import ui.runtime.Composer;
import ui.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final ContentHolder holder;
    public final Function2 content;

    public ContentLambda(ContentHolder contentHolder, ComposableContent composableContent) {
        this.holder = contentHolder;
        this.content = composableContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips only when flags & 11 equals 2 and the composer reports skipping: flags 2 may skip,
        // while flags 3 gives 3 and always renders.
        if ((((Number) obj2).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            ComposeHelper.renderContent(this.holder.state, null, null, content, composer, 0, 6);
        }
        return Unit.INSTANCE;
    }
}
