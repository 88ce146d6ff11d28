// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview): a scaling pivot on one
// axis, set on a view.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {
    private final boolean xAxis;

    private Pivot(boolean xAxis) {
        this.xAxis = xAxis;
    }

    public void setOn(View view) {
        if (xAxis) view.setPivotX(view.getWidth() / 2f);
        else view.setPivotY(view.getHeight() / 2f);
    }

    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(true);
        }
    }

    public enum Y {
        CENTER;

        public Pivot create() {
            return new Pivot(false);
        }
    }
}
