// Stand-in for the ad library's load state that NoteQueryFunction case 19 passes through unchanged.
package app.state

open class LoadState
