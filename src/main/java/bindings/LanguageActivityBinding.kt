package bindings

/**
 * Views of a two-button dialog (dialog_new_folder): primaryView confirms, secondaryView cancels;
 * kind tells which dialog built it.
 */
class LanguageActivityBinding(val root: Any, val primaryView: Any, val secondaryView: Any, val kind: Int)
