// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview): transforms a child by its
// distance from the centre, in items (0 at the centre, -1 one item to the left, 1 to the right).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
