/*
 * Presenter holding a nullable view, replaced only through setView.
 */
package fm.finch.tv3.ui.screens

abstract class BasePresenter<V> {

    var view: V? = null
        private set

    fun setView(view: V?) {
        this.view = view
    }

}
