/*
 * Holds one mutable nullable string t, which stays null unless set.
 */
package fm.finch.tv3.ui.screens.main.models

data class Day(var t: String? = null)
