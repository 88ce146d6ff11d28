/*
 * Connects a VotingView to its layout. The constructor finds seventeen child views by id and
 * stores them in the view's fields, then resolves four colors from the source's context. unbind
 * nulls the seventeen view fields and leaves the colors as plain ints. VotingView's init and click
 * handlers read these fields, so binding must happen before either of them runs.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.views.SquareImageView;

public class VotingView_ViewBinding implements Unbinder {
  private VotingView target;

  @UiThread
  public VotingView_ViewBinding(VotingView target) {
    // When no separate source is given, the view itself is the source, so its own children are
    // searched.
    this(target, target);
  }

  @UiThread
  public VotingView_ViewBinding(VotingView target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has a
    // different class, so a layout lacking any of these ids cannot be bound at all.
    target.upImage = Utils.findRequiredViewAsType(source, R.id.vote_up_icon, "field 'upImage'", SquareImageView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.vote_up_button, "field 'upButton'", AppCompatButton.class);
    target.downImage = Utils.findRequiredViewAsType(source, R.id.vote_down_icon, "field 'downImage'", SquareImageView.class);
    target.downButton = Utils.findRequiredViewAsType(source, R.id.vote_down_button, "field 'downButton'", AppCompatButton.class);
    target.voteResult = Utils.findRequiredViewAsType(source, R.id.vote_result_container, "field 'voteResult'", LinearLayout.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.vote_result_text, "field 'resultText'", TextView.class);
    target.voteAcceptText = Utils.findRequiredViewAsType(source, R.id.vote_accept_text, "field 'voteAcceptText'", TextView.class);
    target.resultUpText = Utils.findRequiredViewAsType(source, R.id.vote_result_up_text, "field 'resultUpText'", TextView.class);
    target.resultUpPercent = Utils.findRequiredViewAsType(source, R.id.vote_result_up_percent, "field 'resultUpPercent'", TextView.class);
    target.resultUpSelect = Utils.findRequiredViewAsType(source, R.id.vote_result_up_select, "field 'resultUpSelect'", ImageView.class);
    target.resultUpProgress = Utils.findRequiredViewAsType(source, R.id.vote_result_up_progress, "field 'resultUpProgress'", ProgressBar.class);
    target.resultDownText = Utils.findRequiredViewAsType(source, R.id.vote_result_down_text, "field 'resultDownText'", TextView.class);
    target.resultDownPercent = Utils.findRequiredViewAsType(source, R.id.vote_result_down_percent, "field 'resultDownPercent'", TextView.class);
    target.resultDownSelect = Utils.findRequiredViewAsType(source, R.id.vote_result_down_select, "field 'resultDownSelect'", ImageView.class);
    target.resultDownProgress = Utils.findRequiredViewAsType(source, R.id.vote_result_down_progress, "field 'resultDownProgress'", ProgressBar.class);
    target.upSimple = Utils.findRequiredViewAsType(source, R.id.vote_up_simple, "field 'upSimple'", ImageView.class);
    target.downSimple = Utils.findRequiredViewAsType(source, R.id.vote_down_simple, "field 'downSimple'", ImageView.class);
    // Colors are read once, at bind time, through ContextCompat, which also works on older
    // platform levels. Later theme or configuration changes do not update these fields.
    Context context = source.getContext();
    target.accentColor = ContextCompat.getColor(context, R.color.colorAccent);
    target.unactiveColor = ContextCompat.getColor(context, R.color.vote_unactive_color);
    target.downColor = ContextCompat.getColor(context, R.color.vote_down_color);
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    VotingView target = this.target;
    // Clearing target before nulling the fields turns a second unbind into an exception instead of
    // a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the VotingView's references to its children held through them.
    target.upImage = null;
    target.upButton = null;
    target.downImage = null;
    target.downButton = null;
    target.voteResult = null;
    target.resultText = null;
    target.voteAcceptText = null;
    target.resultUpText = null;
    target.resultUpPercent = null;
    target.resultUpSelect = null;
    target.resultUpProgress = null;
    target.resultDownText = null;
    target.resultDownPercent = null;
    target.resultDownSelect = null;
    target.resultDownProgress = null;
    target.upSimple = null;
    target.downSimple = null;
  }
}
