/*
 * Seven constants naming post kinds; none carry fields or behavior.
 */
package fm.finch.tv3.ui.screens.main.models

enum class PostType {
    HOROSCOPE,
    LIST,
    PHOTO_LIST,
    CATEGORIES,
    WEATHER,
    SCHEDULER,
    FOOD
}
