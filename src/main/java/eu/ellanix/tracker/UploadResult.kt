package eu.ellanix.tracker

/** How an upload of pending points ended. */
sealed class UploadResult {
    data class Success(val count: Int) : UploadResult()
    /** 401/403: the session is gone, the user has to sign in again. */
    object AuthError : UploadResult()
    /** No connection, refused or timed out. */
    object NoNetwork : UploadResult()
    data class Error(val message: String) : UploadResult()
}
