/*
 * Groups nullable endpoint path strings into one data class, so most of them can be read or
 * reassigned by name after construction.
 */
package fm.finch.tv3.data.models.config

/**
 * Every property except weirdFact is a var that defaults to null; weirdFact is a val with a fixed
 * relative path, so a different value can only come from the constructor or copy().
 */
data class NetworkUrls (
    var feed: String? = null,
    var feedItem: String? = null,
    var video: String? = null,
    var episode: String? = null,
    var social: String? = null,
    var lastEpisodes: String? = null,
    var showInfo: String? = null,
    var episodeInfo: String? = null,
    var getShows: String? = null,
    var videoSearch: String? = null,
    var horoscope: String? = null,
    val weirdFact: String? = "json/weirdfact/by-date",
    var sexhoroscope: String? = null,
    var rutubePlayer: String? = null,
    var acceptRules: String? = null,
    var likeService: String? = null,
    var commentService: String? = null,
    var favoriteService: String? = null,
    var widgets: String? = null,
    var widgetItems: String? = null,
)
