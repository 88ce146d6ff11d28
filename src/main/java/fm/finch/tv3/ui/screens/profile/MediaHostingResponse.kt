/*
 * Holds the returned ids and an error object; both stay null until assigned.
 */
package fm.finch.tv3.ui.screens.profile

import org.json.JSONObject

class MediaHostingResponse {
    var ids: Array<String>? = null
    var errors: JSONObject? = null
}
