/*
 * Holds one page of search results, with paging fields as nullable strings and a last-page flag.
 */
package fm.finch.tv3.ui.screens.videos.search.models

data class SearchResponse (
        var to:String? = null,
        var total:String?= null,
        var last:Boolean=false,
        var count:String? = null,
        var page:String?  = null,
        var list:Array<SearchResult>? = null,
        var from:String?  = null
){}
