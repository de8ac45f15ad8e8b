// Stand-in for google-http-client's FileContent: a file's bytes with their MIME type, for a Drive upload.
package com.google.api.client.http

class FileContent(val type: String?, val file: java.io.File)
