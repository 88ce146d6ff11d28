/*
 * Three option kinds (CASUAL, SEARCH, ALPHABET), carrying no fields or behavior.
 */
package fm.finch.tv3.ui.screens.main.models

enum class OptionType {
    CASUAL,
    SEARCH,
    ALPHABET
}
