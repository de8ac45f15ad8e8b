/*
 * Runs one prepared SQL write on a connection with a fixed list of integer arguments, as a
 * function that takes a SQLiteConnection. The SQL text and arguments are fixed at construction.
 * invoke prepares the statement, binds the arguments, steps once, closes the statement and returns
 * Unit.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class IdListExecutor(
    private val kind: Int,
    private val sql: String,
    args: ArrayList<Int>,
) : Function1<SQLiteConnection, Unit> {
    /**
     * Keeps the caller's ArrayList reference as a read-only view, so elements added to that list
     * before invoke are bound too.
     */
    private val args: List<Int> = args

    override operator fun invoke(_connection: SQLiteConnection): Unit {
        val lit: Unit
        // Every kind, including unlisted ones, follows the same steps: prepare, bind and one step.
        when(kind) {
            0 -> {
                _connection.prepare(sql).use { st-> 
                    var _argIndex: Int = 1
                    for(arg in args) {
                        st.bindLong(_argIndex, arg.toLong())
                        _argIndex++
                    }
                    // One step runs the statement and its Boolean result is not read; use closes
                    // the statement even if binding or stepping throws.
                    st.step()
                }
                lit = Unit
            }
            1 -> {
                _connection.prepare(sql).use { st-> 
                    var _argIndex: Int = 1
                    for(arg in args) {
                        st.bindLong(_argIndex, arg.toLong())
                        _argIndex++
                    }
                    st.step()
                }
                lit = Unit
            }
            2 -> {
                _connection.prepare(sql).use { st-> 
                    var _argIndex: Int = 1
                    for(arg in args) {
                        st.bindLong(_argIndex, arg.toLong())
                        _argIndex++
                    }
                    st.step()
                }
                lit = Unit
            }
            3 -> {
                _connection.prepare(sql).use { st-> 
                    var _argIndex: Int = 1
                    for(arg in args) {
                        st.bindLong(_argIndex, arg.toLong())
                        _argIndex++
                    }
                    st.step()
                }
                lit = Unit
            }
            else -> {
                _connection.prepare(sql).use { st-> 
                    var _argIndex: Int = 1
                    for(arg in args) {
                        st.bindLong(_argIndex, arg.toLong())
                        _argIndex++
                    }
                    st.step()
                }
                lit = Unit
            }
        }
       return lit
    }
}
