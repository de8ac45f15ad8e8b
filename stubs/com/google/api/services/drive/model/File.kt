// Stand-in for the Drive v3 file metadata (google-api-services-drive: model.File, model.FileList); the fields the
// callers set and read.
package com.google.api.services.drive.model

class File {
    var id: String? = null
    var name: String? = null
    var createdTime: Any? = null
    var parents: List<String>? = null
}

class FileList {
    var files: List<File> = emptyList()
}
