/*
 * Swipe directions for refreshing, each tied to an integer code from 0 to 2 so a direction can be
 * stored or read back as an int.
 */
package fm.finch.tv3.utils.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Searches values() in order; an unmatched code such as 5 returns BOTH rather than null.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection item : SwipyRefreshLayoutDirection.values()) {
            if (item.mValue == value) {
                return item;
            }
        }
        return BOTH;
    }
}
