/*
 * Base RecyclerView holder for post models. It either inflates the given layout into the parent or
 * wraps a ready view, then binds the annotated colors and any subclass views. Subclasses say
 * whether a BasePostModel suits them, fill themselves from one, and react to being attached or
 * detached.
 */
package fm.finch.tv3.ui.screens;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.ButterKnife;

import fm.finch.tv3.R;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

  @BindColor(R.color.colorPrimary) public int primaryColor;
  @BindColor(R.color.colorPrimaryOpaque) public int primaryColorOpaque;
  @BindColor(R.color.blackColor) public int blackColor;

  public BaseViewHolder(ViewGroup parent, int layoutId) {
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    ButterKnife.bind(this, itemView);
  }

  public BaseViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, itemView);
  }

  public abstract void bindToModel(BasePostModel model);

  public abstract boolean isCorrectModel(BasePostModel model);

  public abstract void onAttached();

  public abstract void onDetached();
}
