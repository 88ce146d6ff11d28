/*
 * Binds LetterSearchView's wordsView field to the GridView with id words_view in a source view,
 * which by default is the view itself. The lookup fails if the id is missing or the view is not a
 * GridView. unbind clears the field and throws IllegalStateException on a second call.
 */
package fm.finch.tv3.ui.screens.my.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class LetterSearchView_ViewBinding implements Unbinder {
  private LetterSearchView target;

  @UiThread
  public LetterSearchView_ViewBinding(LetterSearchView target) {
    this(target, target);
  }

  @UiThread
  public LetterSearchView_ViewBinding(LetterSearchView target, View source) {
    this.target = target;

    target.wordsView = Utils.findRequiredViewAsType(source, R.id.words_view, "field 'wordsView'", GridView.class);
  }

  @Override
  public void unbind() {
    LetterSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordsView = null;
  }
}
