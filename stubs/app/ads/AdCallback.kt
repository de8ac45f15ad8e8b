// The ad library's ad callback and result as NoteQueryFunction's ad cases import them: the same
// stand-ins as callback.AdCallback and response.AdResponse, under this package's names.
package app.ads

typealias AdCallback = callback.AdCallback

typealias AdResponse = response.AdResponse
