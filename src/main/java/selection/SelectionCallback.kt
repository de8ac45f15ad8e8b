package selection

/** Told when the user picks a row of the language list (MixedListAdapter's language mode; ObOnClickHandler kind 6 runs it). */
interface SelectionCallback : () -> Unit
