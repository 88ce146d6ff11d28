/*
 * Mutable holder with a nullable message and status, both null until set.
 */
package fm.finch.tv3.data.models

class StatusResponse {
    var message: String? = null
    var status: String? = null
}
