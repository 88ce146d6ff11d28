/*
 * Holds an upload url with sig and message fields, all nullable.
 */
package fm.finch.tv3.ui.screens.profile

data class UploadUrl (
  var url: String? = null,
  var sig: String? = null,
  var message: String? = null
)
