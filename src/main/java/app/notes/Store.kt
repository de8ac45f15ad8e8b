package app.notes

/**
 * What NoteActions keeps in lazyStore. Nothing reads it yet, so it has no members; the AI jobs read
 * their GeminiHelper from a holder (see LoadPromptCoroutine).
 */
class Store
