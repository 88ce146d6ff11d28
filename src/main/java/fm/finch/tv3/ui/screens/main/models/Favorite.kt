/*
 * Immutable favourite flag per id; defaults give id 0, not favourite.
 */
package fm.finch.tv3.ui.screens.main.models

data class Favorite(
        val id: Long = 0,
        val isFavorite: Boolean = false
)
