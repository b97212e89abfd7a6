package app.bridge

// The calls that the bridge page's JavaScript makes on the native side, one interface per bridge.

interface JsBridgeHandler {
    fun getContacts()
    fun getOneContact()
}

interface LocationInterface {
    fun getLocation()
}

interface ApiClient {
    fun checkPermissions()
}

interface JavascriptBridge {
    fun selectFromPhotos(maxWidth: Int, maxHeight: Int)
    fun takePhoto(maxWidth: Int, maxHeight: Int)
}

interface PhotoShareApi {
    fun sharePhoto(base64: String, subject: String?, to: String?)
    fun shareText(text: String, to: String?)
    fun printPhoto(base64String: String, subject: String?, to: String?)
}

interface PopupInterface {
    fun dismissPopup()
}

interface QrBridge {
    fun scanQRCode()
    fun selectQRCodeFromPhotos()
}
