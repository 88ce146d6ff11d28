/*
 * Post data with id, title and text; subclasses supply an int type.
 */
package fm.finch.tv3.ui.screens

abstract class BasePostModel {

    var id: Long = 0
    var title: String? = null
    var text: String? = null

    abstract fun getPostType(): Int

}
