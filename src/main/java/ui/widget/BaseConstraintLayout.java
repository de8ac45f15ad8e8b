package ui.widget;

import ui.core.ViewHost;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewHost {

    /**
     * Shared state constant with value 0; the super call receives the subclass's context and no
     * attributes.
     */
    public static final int DEFAULT_STATE = 0;

    protected BaseConstraintLayout(Context context) {
        super(context, null);
    }
}
