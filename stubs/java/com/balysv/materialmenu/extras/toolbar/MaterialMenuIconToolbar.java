// Stand-in for Material Menu's toolbar extra (com.balysv.materialmenu:material-menu-toolbar): puts a
// MaterialMenuDrawable on the activity's Toolbar (getToolbarViewId) as its navigation icon and
// keeps its state across saved instance state.
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuDrawable;

public abstract class MaterialMenuIconToolbar {
    private static final String STATE_KEY = "material_menu_icon_state";
    private final MaterialMenuDrawable drawable;

    public MaterialMenuIconToolbar(Activity activity, int color, MaterialMenuDrawable.Stroke stroke) {
        drawable = new MaterialMenuDrawable(activity.getResources().getDisplayMetrics().density, color, stroke);
        ((Toolbar) activity.findViewById(getToolbarViewId())).setNavigationIcon(drawable);
    }

    public abstract int getToolbarViewId();

    public MaterialMenuDrawable getDrawable() {
        return drawable;
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }

    public MaterialMenuDrawable.IconState getState() {
        return drawable.getIconState();
    }

    /** Switches at once; there is no morph animation. */
    public void animateState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }

    /** Accepted for the morph animation, which this stand-in does not have. */
    public void setTransformationDuration(int duration) {
    }

    public void setTransformationOffset(MaterialMenuDrawable.AnimationState animationState, float offset) {
        drawable.setTransformationValue(offset);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_KEY, getState().name());
    }

    public void syncState(Bundle savedState) {
        if (savedState != null) {
            String name = savedState.getString(STATE_KEY);
            setState(name == null ? MaterialMenuDrawable.IconState.BURGER : MaterialMenuDrawable.IconState.valueOf(name));
        }
    }
}
