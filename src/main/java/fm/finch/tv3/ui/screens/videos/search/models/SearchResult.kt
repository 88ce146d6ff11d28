/*
 * One search hit: an id defaulting to 0, plus nullable rutubeId, title, type and cover strings.
 */
package fm.finch.tv3.ui.screens.videos.search.models

data class SearchResult (
        var id:Long=0,
        var rutubeId:String? = null,
        var title:String? =  null,
        var type:String? =null,
        var cover:String?  = null,
        var smallCover:String? =null
)
