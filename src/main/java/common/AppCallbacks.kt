package common

/** Marks a screen of the main shell's tabs (the More tab). */
interface AppCallbacks
