/*
 * Shows search results as rows with an icon and a title, and on a tap opens an episode screen
 * built from the tapped result. The adapter reads from a list it does not copy, so the list's
 * owner changes it and then asks for a full refresh. Each holder keeps the last result bound to
 * it, and the click listener set at creation reads that field at tap time. Results whose type is
 * neither "Episode" nor "Show" still get a row but open nothing when tapped.
 */
package fm.finch.tv3.ui.screens.videos.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeBuilder;
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem;
import fm.finch.tv3.ui.screens.videos.models.ProjectItem;
import fm.finch.tv3.ui.screens.videos.models.TransportVideoItem;
import fm.finch.tv3.ui.screens.videos.search.models.SearchResult;
import fm.finch.tv3.ui.views.CustomTransactionAnimation;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

import java.util.List;
import java.util.Objects;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String EPISODE_TYPE = "Episode";
    public static final String SHOW_TYPE = "Show";

    /**
     * Shared with the caller; getItemCount treats null as an empty list.
     */
    private List<SearchResult> searchResults;

    public SearchAdapter(List<SearchResult> searchResults) {
        this.searchResults = searchResults;
        // With stable ids, RecyclerView matches rows to items by getItemId, so ids in the list
        // should be unique.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return searchResults.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SearchViewHolder) holder).bindView(searchResults.get(position));
    }

    @Override
    public int getItemCount() {
        return searchResults == null ? 0 : searchResults.size();
    }

    protected class SearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_icon_image_view)
        CircleImageView iconImageView;

        @BindView(R.id.search_name_text_view)
        TextView searchNameTextView;

        private SearchResult searchResult;

        public SearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_search, parent, false));
            ButterKnife.bind(this, itemView);
            // One listener per holder, registered once; because it reads searchResult when the tap
            // happens, a recycled holder opens whatever result is bound to it at that moment.
            itemView.setOnClickListener(v -> {
                Context context = itemView.getContext();
                if (context != null && searchResult != null && searchResult.getType() != null) {
                    TransportVideoItem videoItem = null;
                    // Matching is exact and case-sensitive: a type of "episode" falls through both
                    // cases, leaves videoItem null and so navigates nowhere.
                    switch (searchResult.getType()) {
                        case EPISODE_TYPE: {
                            videoItem = new EpisodeItem(searchResult.getCover(), 0, searchResult.getRutubeId(), 0L, 0, searchResult.getId(), 0L, searchResult.getTitle());
                            break;
                        }
                        case SHOW_TYPE: {
                            // A show passes both cover urls and its id; the episode case instead
                            // fills only cover, the id fields and the title, leaving the other
                            // fields zero.
                            videoItem = new ProjectItem(searchResult.getCover(), searchResult.getSmallCover(), searchResult.getId());
                            break;
                        }
                    }
                    if (videoItem != null) {
                        Navigator.getInstance().setFragment(EpisodeBuilder.newEpisode(videoItem), true, CustomTransactionAnimation.SLIDE_FROM_RIGHT, false, true);
                    }
                }
            });
        }

        public void bindView(SearchResult searchResult) {
            this.searchResult = searchResult;
            String path = null;
            String size = null;
            // Objects.equals also copes with a null type. Episodes use their cover url unchanged,
            // while shows take the small cover, turn it into a url with a size placeholder and put
            // the icon size in that placeholder.
            if (Objects.equals(searchResult.getType(), EPISODE_TYPE)) {
                path = searchResult.getCover();
                size = NetworkUtils.ICON_SIZE;
            } else if (Objects.equals(searchResult.getType(), SHOW_TYPE)){
                path = NetworkUtils.finchUrlToPlaceholderSizeUrl(searchResult.getSmallCover()).replace(NetworkUtils.SIZE_PLACEHOLDER,NetworkUtils.ICON_SIZE );
                size = NetworkUtils.ICON_SIZE;
            }
            // For a type that is neither episode nor show, path and size are still null here and
            // are passed on as null.
            ViewUtils.bindImageView(path, 8, iconImageView, size);
            ViewUtils.bindTextView(searchResult.getTitle(), searchNameTextView);
        }


    }
}
