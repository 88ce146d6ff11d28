/*
 * Fills BaseFragment's primaryColor from the colorPrimary resource through the given context. No
 * views are held, so unbind has nothing to release, and the View constructor only passes on that
 * view's context.
 */
package fm.finch.tv3.ui.screens;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import fm.finch.tv3.R;

public class BaseFragment_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, Context context) {
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper public void unbind() {
  }
}
