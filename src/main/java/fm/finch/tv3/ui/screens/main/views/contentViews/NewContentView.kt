/*
 * Marks the news content view type and declares no members.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

interface NewContentView {
}
