/*
 * Each call runs one branch of a single when on kind and returns its value, building anything it
 * needs fresh on that call, since no field besides kind is kept. The two reflection kinds (6, 7)
 * swallow every Throwable and return null when a lookup fails. Kind 11 sizes a disk cache from the
 * free-standing size of the temp volume. Kinds 24 and 25 turn a provider iterator into a result.
 */
package app.notes

import ai.gemini.GeminiHelper
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.os.StatFs
import app.listener.CallbackDispatcher
import com.elrino.firstopen.vsltemplate1.VslFOTemplate1Config
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplate3.VslTemplate3Config
import java.lang.reflect.Method
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okio.FileSystem

/**
 * The SDK kinds of the merged SwitchSupplier (lazy initialisers of FrameworkSQLite reflection, Coil's
 * disk cache, OkHttp, ServiceLoader, the VSL configs), moved out unchanged; nothing in the app builds
 * them, so they stay out of the build. Kind 27, QuestionActivity's back handler, is SwitchSupplier.kt.
 * Each call returns the value chosen by kind; any kind not listed falls to the else branch, which
 * throws.
 */
class SwitchSupplierSdk(val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Starts null so that kinds 6 and 7 return null whenever their lookup throws before
        // assigning it.
        var method: Method? = null
        return when (kind) {
            // A new instance on every call, as with kinds 1, 4 and 17, so callers must keep the
            // result themselves if they want one shared object.
            0 -> GeminiHelper()
            1 -> CallbackDispatcher()
            2 -> o6.b.d.h().c
            3 -> true
            4 -> CallbackDispatcher()
            5 -> {
                L9.a_2.u(M5.a_2.d.h() as VslFOTemplate1Config)
                null
            }
            6 -> {
                try {
                    // getDeclaredMethod finds a non-public method declared on SQLiteDatabase
                    // itself; isAccessible must be set before it can be invoked.
                    val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                    declaredMethod.isAccessible = true
                    method = declaredMethod
                } catch (e: Throwable) {
                }
                method
            }
            7 -> {
                try {
                    // Kind 7 reads a Method held elsewhere and searches its return type, so it
                    // yields null if that holder's value is null.
                    val value = N2.c_2.c.value as Method?
                    if (value != null) {
                        val returnType = value.returnType
                        if (returnType != null) {
                            // The lookup needs this exact parameter list (int,
                            // SQLiteTransactionListener, int, CancellationSignal); any mismatch
                            // throws NoSuchMethodException, which the catch turns into a null
                            // result.
                            method = returnType.getDeclaredMethod(
                                "beginTransaction",
                                Integer.TYPE,
                                SQLiteTransactionListener::class.java,
                                Integer.TYPE,
                                CancellationSignal::class.java
                            )
                        }
                    }
                } catch (e: Throwable) {
                }
                method
            }
            8 -> O3.a_2.a
            9 -> O3.o.b
            10 -> M5.a_2.d.h().b
            11 -> {
                val fileSystem = FileSystem.SYSTEM
                val cleanupDispatcher = Dispatchers.IO
                val directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache"
                // The 10 MB floor stays as the size if creating the directory or reading StatFs
                // throws.
                var maxSize = 10485760L
                try {
                    val file = directory.toFile()
                    // mkdir gives StatFs an existing path; it returns false when the directory
                    // already exists, and that is ignored.
                    file.mkdir()
                    // For a 1 GiB volume, 2% is 21474836 bytes, about 20.5 MB, which is kept; for
                    // 16 GiB it is 343597383, which is clamped down to 262144000.
                    val stats = StatFs(file.absolutePath)
                    // 2% of the volume, kept between 10 MB and 250 MB.
                    maxSize = (0.02 * (stats.blockSizeLong * stats.blockCountLong)).toLong()
                        .coerceIn(10485760L, 262144000L)
                } catch (e: Exception) {
                }
                R3.h_2(maxSize, fileSystem, directory, cleanupDispatcher)
            }
            12 -> M5.a_2.d.h().c
            13 -> {
                L9.a_2.u(U5.a_2.d.h() as VslTemplate2Config)
                null
            }
            14 -> Wb.k_2.a
            15 -> X3.c_2.a
            16 -> U5.a_2.d.h().b
            17 -> {
                val client = OkHttpClient()
                a4.b(client)
            }
            18 -> Unit
            19 -> Unit
            20 -> U5.a_2.d.h().c
            21 -> {
                L9.a_2.u(U5.a_2.d.h() as VslTemplate2Config)
                throw NullPointerException()
            }
            22 -> d6.a_2()
            23 -> {
                L9.a_2.u(e6.a_2.d.h() as VslTemplate3Config)
                null
            }
            24 -> {
                val iterator: Iterator<*>
                try {
                    iterator = Arrays.asList(a4.c_2()).iterator()
                } catch (e: Throwable) {
                    // Failures while building the provider list are rethrown as
                    // ServiceConfigurationError, the same error type ServiceLoader uses for broken
                    // providers.
                    throw ServiceConfigurationError(e.message, e)
                }
                T6.i_2.S(nd.q_2.p(nd.m_2.b(iterator)))
            }
            25 -> T6.i_2.S(
                nd.q_2.p(
                    nd.m_2.b(
                        ServiceLoader.load(f4.b::class.java, f4.b::class.java.classLoader).iterator()
                    )
                )
            )
            26 -> e6.a_2.d.h().b
            28 -> e6.a_2.d.h().c
            else -> {
                L9.a_2.u(e6.a_2.d.h() as VslTemplate3Config)
                throw NullPointerException()
            }
        }
    }
}
