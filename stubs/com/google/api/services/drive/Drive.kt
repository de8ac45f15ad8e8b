// Stand-in for the Google Drive v3 client (google-api-services-drive: Drive and its files() requests). It stores
// nothing: listings are empty, a download writes no bytes, a delete does nothing and an upload fails. The real service
// is built by Drive.Builder over the signed-in account's OAuth credential; this one is made from the account itself.
package com.google.api.services.drive

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.IOException
import java.io.OutputStream

class Drive(val account: GoogleSignInAccount) {
    fun files() = Files()

    class Files internal constructor() {
        fun list() = List()
        fun get(fileId: String?) = Get()
        fun delete(fileId: String?) = Delete()
        fun create(content: File, mediaContent: FileContent) = Create()

        class List internal constructor() {
            fun setSpaces(spaces: String) = this
            fun setFields(fields: String) = this
            fun setPageSize(pageSize: Int) = this
            fun execute() = FileList()
        }

        class Get internal constructor() {
            fun executeMediaAndDownloadTo(outputStream: OutputStream) {}
        }

        class Delete internal constructor() {
            fun execute(): Void? = null
        }

        class Create internal constructor() {
            fun setFields(fields: String) = this
            fun execute(): File = throw IOException("Google Drive is not available")
        }
    }
}
