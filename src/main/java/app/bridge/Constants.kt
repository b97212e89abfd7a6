package app.bridge

/** Field names of the file-upload results the QR bridge sends to its page, and the page function that takes them. */
object Constants {
    const val RESPONSE_TYPE = "responseType"
    const val FILE_CONTENT_TYPE = "fileContentType"
    const val FILE_PATH = "filePath"
    const val FILE_NAME = "fileName"
    const val REQUEST_ID = "requestId"
    const val FILE_UPLOAD = "fileUpload"
    const val STATUS = "status"
    const val JAVASCRIPT_METHOD_NAME = "onFileUploadResponse"
}
