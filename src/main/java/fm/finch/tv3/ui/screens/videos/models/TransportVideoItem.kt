/*
 * Sealed parent, so a when over video items can be exhaustive.
 */
package fm.finch.tv3.ui.screens.videos.models

sealed class TransportVideoItem
