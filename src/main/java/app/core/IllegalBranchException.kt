package app.core

/** Thrown where a value takes none of the branches the code expects; code names the place. */
class IllegalBranchException(val code: Int) : IllegalStateException("Unexpected branch $code")
