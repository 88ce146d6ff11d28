/*
 * Fills a BaseViewHolder's three color fields from the context's primary, opaque primary and black
 * color resources. The View constructor just delegates with that view's context, and unbind has
 * nothing to release because only int values are assigned.
 */
package fm.finch.tv3.ui.screens;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import fm.finch.tv3.R;

public class BaseViewHolder_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public BaseViewHolder_ViewBinding(BaseViewHolder target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseViewHolder_ViewBinding(BaseViewHolder target, Context context) {
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.primaryColorOpaque = ContextCompat.getColor(context, R.color.colorPrimaryOpaque);
    target.blackColor = ContextCompat.getColor(context, R.color.blackColor);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
