package ui.widget;

import ui.core.ViewHost;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ViewHost {

    /**
     * Shared state constant with value 0; the super call receives null for both arguments.
     */
    public static final int DEFAULT_STATE = 0;

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
