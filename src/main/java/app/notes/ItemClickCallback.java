/*
 * Wraps a token callback so that free users spend one free API call before the token is forwarded.
 * On each call, a non-premium user gets the stored limit minus one written to the "free_api_limit"
 * int preference, and then the wrapped function receives the token.
 */
package app.notes;

import android.content.Context;

import app.notepad.prefs.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickCallback implements Function1 {
    /**
     * This is a snapshot taken at construction, so repeated calls on one instance write the same
     * value each time: a limit of 5 is saved as 4 every time.
     */
    public final int freeApiLimit;
    /**
     * Both switch branches run the same steps, so every type value behaves alike.
     */
    public final int type;
    public final Context context;
    public final Function1 function;

    public ItemClickCallback(int i, Context context, Function1 function1, int i2) {
        this.type = i2;
        this.freeApiLimit = i;
        this.context = context;
        this.function = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        // The argument must be a String; any other type throws ClassCastException here.
        String token = (String) obj;
        // Non-premium users use up one free API call before the result is passed on
        switch (i) {
            case 0:
                if (!AppUtils.INSTANCE.isPremiumUser()) {
                    AppUtils.INSTANCE.saveToPreferences(this.freeApiLimit - 1, this.context, "int", "free_api_limit");
                }
                this.function.invoke(token);
                return Unit.INSTANCE;
            default:
                if (!AppUtils.INSTANCE.isPremiumUser()) {
                    AppUtils.INSTANCE.saveToPreferences(this.freeApiLimit - 1, this.context, "int", "free_api_limit");
                }
                this.function.invoke(token);
                return Unit.INSTANCE;
        }
    }
}
