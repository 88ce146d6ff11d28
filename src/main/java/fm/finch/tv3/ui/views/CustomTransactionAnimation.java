/*
 * Lists the animation choices for a fragment transaction.
 */
package fm.finch.tv3.ui.views;

public enum CustomTransactionAnimation {

    NONE,
    SLIDE_FROM_RIGHT,
    FADE_IN
}
