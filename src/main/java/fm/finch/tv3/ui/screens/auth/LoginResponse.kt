/*
 * Login reply fields, all nullable strings defaulting to null.
 */
package fm.finch.tv3.ui.screens.auth

data class LoginResponse(
    var sessionId: String? = null,
    var status: String? = null,
    var token: String? = null,
    var message: String? = null
)
