/*
 * Declares the pull-to-refresh operations callers use: colours, refresh listener, refreshing
 * state, enabled state, visibility, posting work, and a reversed flag, with no dependence on a
 * concrete layout class.
 */
package fm.finch.tv3.utils.swipyrefreshlayout.library;

import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;

public interface SwipeRefreshLayoutI {

    void setColorSchemeResources(@ColorRes int... colorResIds);

    void setVisibility(int visibility);

    int getVisibility();

    boolean isReversed();

    void setReversed(boolean reversed);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    boolean post(Runnable runnable);

    void setRefreshing(boolean refreshing);

    void setEnabled(boolean enabled);
}
