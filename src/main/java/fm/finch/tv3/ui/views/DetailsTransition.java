/*
 * Animates shared views between screens by changing their bounds, transform and image matrix at
 * the same time, over 300 milliseconds.
 */
package fm.finch.tv3.ui.views;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

public class DetailsTransition extends TransitionSet {

    public DetailsTransition() {
        // ORDERING_TOGETHER runs the three changes in parallel rather than one after another.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds()).
                addTransition(new ChangeTransform()).
                addTransition(new ChangeImageTransform());
        setDuration(300);
    }
}
