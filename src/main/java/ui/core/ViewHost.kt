package ui.core

/** The interface ui.widget.BaseConstraintLayout implements; nothing in the app calls a member of it. */
interface ViewHost
