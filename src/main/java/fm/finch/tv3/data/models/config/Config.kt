/*
 * Settings holder in which every property has a default, so Config() builds an instance with null
 * texts, menus and network URLs and all use* switches off.
 */
package fm.finch.tv3.data.models.config

/**
 * As a data class, its generated equals and hashCode compare the menu array by reference, not by
 * its elements.
 */
data class Config(
        var defaultMenu: Menu? = null,
        var menu: Array<Menu>? = null,
        var domain: String? = null,
        var noInternetError: String? = null,
        var connectionError: String? = null,
        var emptyFavoriteMessage: String? = null,
        var voteAcceptText: String? = null,
        var networkUrls: NetworkUrls? = null,
        var useCommit: Boolean = false,
        var useLikes: Boolean = false,
        var useComments: Boolean = false,
        var useFavorites: Boolean = false,
        var useMyTv3: Boolean = false,
        var useCommentLikes: Boolean = false,
        var useCommentAnswer: Boolean = false,
        var useCommentDelete: Boolean = false,
        var useVideoNew: Boolean = false
)
