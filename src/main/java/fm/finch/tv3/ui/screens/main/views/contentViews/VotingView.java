/*
 * Shows a two-option poll with up and down buttons, a results panel with percentages and progress
 * bars, and an accept text. setModel copies the poll state and picks one of three modes: results,
 * voted, or open voting. A click marks the chosen button at once. sendVote then posts the choice
 * through the injected DataRepository, and the response either confirms the choice or marks the
 * earlier one again. The repository is injected in onAttachedToWindow, so sendVote needs the view
 * to have been attached at least once.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.ui.screens.main.models.VoteResponse;
import fm.finch.tv3.ui.screens.main.models.VoteType;
import fm.finch.tv3.ui.screens.main.models.Voting;
import fm.finch.tv3.ui.views.BaseView;
import fm.finch.tv3.ui.views.CheckMovementMethod;
import fm.finch.tv3.ui.views.SquareImageView;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

import java.util.Objects;

import javax.inject.Inject;

import rx.Subscriber;

public class VotingView extends BaseView{

    @BindView(R.id.vote_up_icon)
    SquareImageView upImage;

    @BindView(R.id.vote_up_button)
    AppCompatButton upButton;

    @BindView(R.id.vote_down_icon)
    SquareImageView downImage;

    @BindView(R.id.vote_down_button)
    AppCompatButton downButton;

    @BindView(R.id.vote_result_container)
    LinearLayout voteResult;

    @BindView(R.id.vote_result_text)
    TextView resultText;

    @BindView(R.id.vote_accept_text)
    TextView voteAcceptText;

    @BindView(R.id.vote_result_up_text)
    TextView resultUpText;

    @BindView(R.id.vote_result_up_percent)
    TextView resultUpPercent;

    @BindView(R.id.vote_result_up_select)
    ImageView resultUpSelect;

    @BindView(R.id.vote_result_up_progress)
    ProgressBar resultUpProgress;

    @BindView(R.id.vote_result_down_text)
    TextView resultDownText;

    @BindView(R.id.vote_result_down_percent)
    TextView resultDownPercent;

    @BindView(R.id.vote_result_down_select)
    ImageView resultDownSelect;

    @BindView(R.id.vote_result_down_progress)
    ProgressBar resultDownProgress;

    @BindView(R.id.vote_up_simple)
    ImageView upSimple;

    @BindView(R.id.vote_down_simple)
    ImageView downSimple;

    @BindColor(R.color.colorAccent)
    int accentColor;
    @BindColor(R.color.vote_unactive_color)
    int unactiveColor;
    @BindColor(R.color.vote_down_color)
    int downColor;
    @BindColor(R.color.colorPrimary)
    int primaryColor;

    @Inject
    DataRepository dataRepository;

    /**
     * Kept so that an accepted vote can update the model's voted flag and id and pass the model to
     * the callback.
     */
    private Voting votingModel;

    private VoteType voteUp,voteDown;

    private ContentViewComponent contentViewComponent;

    /**
     * These three fields mirror the model as of setModel. votedID is the id marked again when a
     * sent vote fails or is refused, and outside setModel it changes only on an accepted vote.
     */
    private boolean isVoted;
    private String votedResult;
    private long votedID;
    private VoteCallback voteCallback;

    public VotingView(Context context) {
        super(context);
        init();
    }

    public VotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VotingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VotingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * This dereferences the bound children, so they must already be set when the superclass
     * constructor returns. It applies the medium and regular typefaces, wires both buttons to
     * their click listeners and installs CheckMovementMethod on the accept and result texts.
     */
    private void init() {

        upButton.setTypeface(ViewUtils.loadGothamProMediumTypeFace(getContext()));
        downButton.setTypeface(ViewUtils.loadGothamProMediumTypeFace(getContext()));
        resultText.setTypeface(ViewUtils.loadGothamProMediumTypeFace(getContext()));
        voteAcceptText.setTypeface(ViewUtils.loadGothamProMediumTypeFace(getContext()));

        resultUpText.setTypeface(ViewUtils.loadGothamProRegularTypeFace(getContext()));
        resultDownText.setTypeface(ViewUtils.loadGothamProRegularTypeFace(getContext()));
        resultUpPercent.setTypeface(ViewUtils.loadGothamProRegularTypeFace(getContext()));
        resultDownPercent.setTypeface(ViewUtils.loadGothamProRegularTypeFace(getContext()));

        upButton.setOnClickListener(upClick);
        downButton.setOnClickListener(downClick);

        voteAcceptText.setMovementMethod(new CheckMovementMethod());
        resultText.setMovementMethod(new CheckMovementMethod());
    }

    /**
     * A null model is ignored and leaves the view unchanged. For each present option, the button
     * gets its text and then either its remote icon when it has a percent, or the tinted simple
     * image when it has none.
     */
    public void setModel(Voting model) {

        if (model != null) {

            votingModel = model;
            voteUp = votingModel.getUp();
            voteDown = votingModel.getDown();

            isVoted = votingModel.getVoted();
            votedResult = votingModel.getCompleteText();
            votedID = votingModel.getVotedId();

            // isResult ends as the hasPercent value of the last present option, so down decides
            // when both exist. For example, up with a percent and down without gives false.
            // Results show only if isResult is true and the user has voted. A voted poll without
            // results marks the chosen button and shows the completion text.
            boolean isResult = false;

            if (voteUp != null) {
                ViewUtils.bindButtonText(voteUp.getText(), upButton);
                isResult = voteUp.hasPercent();
                if (isResult) {
                    upImage.setVisibility(VISIBLE);
                    upSimple.setVisibility(GONE);
                    ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(voteUp.getImage()), upImage,
                            NetworkUtils.VOTE_ICON_SIZE);
                } else {
                    upImage.setVisibility(GONE);
                    upSimple.setVisibility(VISIBLE);
                    ViewUtils.setImageColor(primaryColor, upSimple);
                }
            }

            if (voteDown != null) {
                ViewUtils.bindButtonText(voteDown.getText(), downButton);
                isResult = voteDown.hasPercent();
                if (isResult) {
                    downImage.setVisibility(VISIBLE);
                    downSimple.setVisibility(GONE);
                    ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(voteDown.getImage()), downImage,
                            NetworkUtils.VOTE_ICON_SIZE);
                } else {
                    downImage.setVisibility(GONE);
                    downSimple.setVisibility(VISIBLE);
                    ViewUtils.setImageColor(downColor, downSimple);
                }
            }

            if (isResult && isVoted) {
                showResult();
            } else if (isVoted){
                setVotedButton(votedID);
                showVotedText();
            }

        }

    }

    /**
     * Both buttons are disabled and the completion text is bound. Each present option then gets
     * its text, its percent with a fixed suffix, a progress bar filled to that percent (the int
     * cast drops any fraction), and a select mark when votedID equals the option's id.
     */
    private void showResult() {
        voteResult.setVisibility(VISIBLE);
        upButton.setEnabled(false);
        downButton.setEnabled(false);
        ViewUtils.bindTextView(votedResult,resultText);
        ViewUtils.stripUnderlines(resultText);
        if (voteUp != null) {
            ViewUtils.bindTextView(voteUp.getText(), resultUpText);
            ViewUtils.bindTextView(voteUp.getPercent()+"% голосов", resultUpPercent);
            resultUpProgress.setProgress((int)voteUp.getPercent());
            if (votedID == voteUp.getId()) {
                resultUpSelect.setVisibility(VISIBLE);
            }
        }
        if (voteDown != null) {
            ViewUtils.bindTextView(voteDown.getText(), resultDownText);
            ViewUtils.bindTextView(voteDown.getPercent()+"% голосов", resultDownPercent);
            // Only the down bar's indeterminate drawable is tinted, with the accent color, and
            // only when the bar has one.
            Drawable drawable = resultDownProgress.getIndeterminateDrawable();
            if (drawable != null){
                drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            }
            resultDownProgress.setProgress((int)voteDown.getPercent());
            if (votedID == voteDown.getId()) {
                resultDownSelect.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A click counts only for a present option, and only when the user has not voted or the option
     * has no percent. So a voted poll with percents ignores clicks, while one without percents
     * lets the user change the vote. The button is marked before the server answers.
     */
    View.OnClickListener upClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (voteUp != null && (!isVoted || !voteUp.hasPercent())) {
                setVotedButton(voteUp.getId());
                sendVote(voteUp.getId());
            }
        }
    };

    /**
     * Same rule as upClick, applied to the down option.
     */
    View.OnClickListener downClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (voteDown != null && (!isVoted || !voteDown.hasPercent())) {
                setVotedButton(voteDown.getId());
                sendVote(voteDown.getId());
            }
        }
    };

    /**
     * Posts the option id as a string. The id is captured so the choice can be stored once the
     * server accepts it.
     */
    private void sendVote(final long voteID) {
        dataRepository.setVote(String.valueOf(voteID)).subscribe(new Subscriber<VoteResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getContext(),"Ошибка",Toast.LENGTH_SHORT).show();
                // On failure the earlier choice is marked again, as for a refused vote.
                setVotedButton(votedID);
            }

            @Override
            public void onNext(VoteResponse voteResponse) {
                // Any exception thrown while handling the response is printed and swallowed here,
                // so it never reaches onError and the buttons keep their current state.
                try {
                    // The model and votedID change only on an OK status. A non-OK response with an
                    // error message shows that message and marks the earlier choice again.
                    if (Objects.equals(voteResponse.getStatus(), VoteResponse.Companion.getSTATUS_OK())) {
                        // The configured accept text replaces the built-in one only when it is
                        // non-null and non-empty.
                        String acceptText = "Твой голос принят";
                        String configAcceptText = Tv3App.config.getVoteAcceptText();
                        if (configAcceptText != null && !configAcceptText.isEmpty()) {
                            acceptText = configAcceptText;
                        }
                        Toast.makeText(getContext(), acceptText, Toast.LENGTH_SHORT).show();
                        // From here on, this id is the choice marked again after a later failure.
                        votedID = voteID;
                        votingModel.setVotedId(voteID);
                        votingModel.setVoted(true);
                    if (voteResponse.hasResult()) {
                        // The server's percentages include this vote.
                        if (voteUp != null) voteUp.setPercent(voteResponse.getUp());
                        if (voteDown != null) voteDown.setPercent(voteResponse.getDown());
                        showResult();
                    } else {
                        showVotedText();
                    }
                    // The callback receives the updated model after the view has switched mode,
                    // and only for accepted votes.
                    if (voteCallback != null) {
                        voteCallback.onVoteChange(votingModel);
                    }
                } else if (voteResponse.getError() != null) {
                    Toast.makeText(getContext(),voteResponse.getError(),Toast.LENGTH_SHORT).show();
                    setVotedButton(votedID);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Disables the button whose option id equals voteID and tints its simple image with
     * unactiveColor. The other button stays enabled in its own color: primaryColor for up,
     * downColor for down. For example, with up id 5 and down id 7, passing 5 disables up and
     * enables down. An id of 0 changes nothing, and the null checks skip an option whose model or
     * views are absent.
     */
    private void setVotedButton(long voteID) {
        if (voteID != 0) {
            if (voteUp != null && upButton != null && upSimple != null) {
                upButton.setEnabled(voteID != voteUp.getId());
                ViewUtils.setImageColor((voteID != voteUp.getId() ? primaryColor : unactiveColor), upSimple);
            }
            if (voteDown != null && downButton != null && downSimple != null) {
                downButton.setEnabled(voteID != voteDown.getId());
                ViewUtils.setImageColor((voteID != voteDown.getId() ? downColor : unactiveColor), downSimple);
            }
        }
    }

    /**
     * Shows the completion text in the accept label; used when the user has voted but no
     * percentages are available.
     */
    private void showVotedText() {
        voteAcceptText.setVisibility(VISIBLE);
        ViewUtils.bindTextView(votedResult,voteAcceptText);
        ViewUtils.stripUnderlines(voteAcceptText);
    }

    @Override
    public int getResourceId() {
        return R.layout.voting_layout;
    }

    public void setVoteCallback(VoteCallback callback) {
        this.voteCallback = callback;
    }

    /**
     * Each attach builds a fresh content view component and injects dataRepository from it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        contentViewComponent = Tv3App.getTv3AppComponent().plusContentViewComponent();
        contentViewComponent.inject(this);
    }

    /**
     * Only the component is dropped; the injected repository stays set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        contentViewComponent = null;
    }

    /**
     * Notified after each accepted vote with the updated poll model.
     */
    public interface VoteCallback {
        void onVoteChange(Voting model);
    }
}
