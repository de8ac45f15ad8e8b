package app.notes

/**
 * Kind 27 is QuestionActivity's back handler and does nothing, so a back press leaves the screen
 * open. The merged class's SDK kinds are in SwitchSupplierSdk.kt, out of the build.
 */
class SwitchSupplier(val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            27 -> Unit
            else -> throw NullPointerException()
        }
    }
}
