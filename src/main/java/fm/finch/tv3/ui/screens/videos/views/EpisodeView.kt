/*
 * Marker interface with no members, used as EpisodePresenter's view type.
 */
package fm.finch.tv3.ui.screens.videos.views

interface EpisodeView
