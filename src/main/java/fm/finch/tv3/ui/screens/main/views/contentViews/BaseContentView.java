/*
 * Base Android view for one content post card. It inflates a layout chosen by the subclass, fills
 * the header, time, tag, counters and an optional voting widget from a BaseContentModel, and
 * handles like, comment and favorite taps. Every constructor runs init, which inflates and binds
 * the child views; setModel then calls bindToModel to fill them. DataRepository is injected only
 * in onAttachedToWindow, so the like and favorite handlers need the view to be attached first.
 * Like taps change the model and UI at once and undo the change on failure, while favorite taps
 * change state only after the server confirms.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment;
import fm.finch.tv3.ui.screens.main.models.Voting;
import fm.finch.tv3.ui.views.CheckMovementMethod;
import fm.finch.tv3.ui.views.CustomTransactionAnimation;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import javax.inject.Inject;

abstract public class BaseContentView extends FrameLayout {
    private static final String TAG = "baseContentView";
    public static final String TRANSITION_NAME_PREFIX = "baseContentView";


    /**
     * Kept for subclasses; this class only stores it and exposes it through setHasUnlimitedText
     * and isHasUnlimitedText.
     */
    protected boolean hasUnlimitedText = false;
    /**
     * Current post, set by setModel; every click handler checks it for null first and does nothing
     * while it is missing.
     */
    BaseContentModel model;
    /**
     * Notified after a successful like, favorite or vote change; while it is null, changes are
     * simply not reported.
     */
    private ContentModelChangeListener changeListener;
    @Inject
    DataRepository dataRepository;
    @Inject
    Navigator navigator;
    @BindView(R.id.post_logo_image_view)
    protected ImageView postLogoImageView;
    @BindView(R.id.post_header_text_view)
    protected TextView postHeaderTextView;
    @BindView(R.id.post_sub_header_text_view)
    protected TextView postSubHeaderTextView;
    @BindView(R.id.time_text_view)
    TextView timeTextView;
    @BindView(R.id.tag_text_view)
    protected TextView tagTextView;
    @ColorInt
    @BindColor(R.color.colorPrimary)
    protected int primaryColor;
    @ColorInt
    @BindColor(R.color.iconColor)
    int iconColor;
    @ColorInt
    @BindColor(R.color.vote_down_color)
    int voteDownColor;
    @ColorInt
    @BindColor(R.color.vote_unactive_color)
    int voteUnactiveColor;
    @ColorInt
    @BindColor(R.color.colorAccent)
    int accentColor;
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.like_image_view)
    ImageView likeImageView;
    @BindView(R.id.like_count_text_view)
    TextView likeCountTextView;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.comment_image_view)
    ImageView commentImageView;
    @BindView(R.id.comment_count_text_view)
    TextView commentCountTextView;
    @BindView(R.id.favorites_layout)
    LinearLayout favoritesLayout;
    @BindView(R.id.favorites_image_view)
    ImageView favoritesImageView;
    @BindView(R.id.vote_container)
    @Nullable
    FrameLayout voteContainer;
    @BindView(R.id.post_text_view)
    TextView postTextView;
    @BindView(R.id.read_more_text_view)
    public TextView readMoreTextView;
    /**
     * Copy of the listener given to setOnClickListener, so post text taps and comment taps can
     * forward to the same handler as the whole card.
     */
    private OnClickListener listener;
    private ContentViewComponent contentViewComponent;
    /**
     * Passed on only with vote changes; like and favorite changes always report true.
     */
    private boolean rebindWhenChange;

    public BaseContentView(Context context) {
        super(context);
        init();
    }

    public BaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates getResourceId into this view and binds the annotated fields; binding fails if the
     * layout lacks a required view. Because every constructor runs this, the child views exist
     * before setModel is called, and the model bind here happens only if a model was already set.
     */
    protected void init() {
        inflate(getContext(), getResourceId(), this);
        ButterKnife.bind(this);

        // The comment and favorite icons start in the neutral icon color; bindToModel later tints
        // them from the model state.
        commentImageView.setColorFilter(iconColor);
        favoritesImageView.setColorFilter(iconColor);
        if (model != null) {
            bindToModel(model, changeListener);
        }
        if (postTextView != null) {
            postTextView.setMovementMethod(new CheckMovementMethod());
            // The text view gets its own listener that forwards to the outer one, so tapping the
            // post text acts like tapping the card.
            postTextView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }

        postHeaderTextView.setTypeface(ViewUtils.loadCodeProBoldTypeFace(getContext()));
        postSubHeaderTextView.setTypeface(ViewUtils.loadCodeProDemoTypeFace(getContext()));

    }

    /**
     * Stores the listener as well as passing it to FrameLayout, because the text and comment
     * handlers call it directly.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        listener = l;

    }

    /**
     * Toggles the like for a signed-in user, meaning one with a non-empty saved token; without a
     * token it asks whether to open the sign-in screen.
     */
    @OnClick(R.id.like_layout)
    void likeClick() {
        if (model != null) {
            String token = SharedPreferencesWorker.getInstance().getToken();
            if (token != null && !token.isEmpty()) {
                // The like state is updated right away and rolled back if the request fails
                if (!model.getIsLiked()) {
                    // Example: a post with 4 likes that is not liked shows 5 at once. The server's
                    // count then replaces that number, or on error the count goes back to 4 and
                    // the icon back to the neutral color.
                    model.setIsLiked(true);
                    model.setLikeCount(model.getLikeCount() + 1);
                    animateLike(true);
                    dataRepository.incLikeCount(model.getId(), token).subscribe(
                            likeResponse -> {
                                // The server's count replaces the local estimate, so likes made by
                                // others at the same time show up here.
                                model.setLikeCount(likeResponse.getCount());
                                updateLikeCount(likeResponse.getCount());

                                if (changeListener != null) {
                                    changeListener.onContentModelChanged(model, true);
                                }
                            }, throwable -> {
                                // Undoes both fields of the optimistic step before redrawing.
                                model.setLikeCount(model.getLikeCount() - 1);
                                model.setIsLiked(false);
                                animateLike(false);
                                Toast.makeText(getContext(), "Сервис временно недоступен, попробуйте позже", Toast.LENGTH_SHORT).show();
                            }
                    );
                } else {
                    // Mirrors the like branch: the unlike is applied first, and the post is marked
                    // liked again if the request fails.
                    model.setIsLiked(false);
                    model.setLikeCount(model.getLikeCount() - 1);
                    animateLike(false);
                    dataRepository.decLikeCount(model.getId(), token).subscribe(
                            likeResponse -> {
                                model.setLikeCount(likeResponse.getCount());
                                updateLikeCount(likeResponse.getCount());

                                if (changeListener != null) {
                                    changeListener.onContentModelChanged(model, true);
                                }
                            }, throwable -> {
                                model.setIsLiked(true);
                                model.setLikeCount(model.getLikeCount() + 1);
                                animateLike(true);
                                Toast.makeText(getContext(), "Сервис временно недоступен, попробуйте позже", Toast.LENGTH_SHORT).show();
                            }
                    );
                }
            } else {
                // A signed-out user gets a yes/no dialog. Yes opens the SignIn fragment with a
                // fade-in through the Navigator singleton; no just closes the dialog.
                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                        .setMessage("Возможно только для авторизованных пользователей. Авторизоваться?")
                        .setPositiveButton("Да", (dialog, which) -> {
                            Navigator.getInstance().setFragment(new SignIn(), true, SignIn.Companion.getTAG(), CustomTransactionAnimation.FADE_IN, false, true);
                        })
                        .setNegativeButton("Нет", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * A zero count shows as an empty label instead of "0".
     */
    private void updateLikeCount(int likeCount) {
        likeCountTextView.setText(likeCount == 0 ? "" : String.valueOf(likeCount));
    }

    /**
     * Tints the icon and count with the primary color when liked and the icon color otherwise, and
     * redraws the count from the model. It then pops the icon in by scaling it from 0 to full size
     * around its center for 500 ms with a bounce.
     */
    private void animateLike(boolean isLiked) {
        likeImageView.setColorFilter(isLiked ? primaryColor : this.iconColor);
        likeCountTextView.setTextColor(isLiked ? primaryColor : this.iconColor);
        likeCountTextView.setText(model.getLikeCount() == 0 ? "" : String.valueOf(model.getLikeCount()));

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        likeImageView.startAnimation(scaleAnimation);
    }


    /**
     * Needs both a model and an outer click listener. It sets ContentDetailFragment's
     * SCROLL_REVERSED flag and then forwards the tap as a click on the whole card.
     */
    @OnClick(R.id.comment_layout)
    void commentClick() {
        if (model != null && listener != null) {
            ContentDetailFragment.Companion.setSCROLL_REVERSED(true);
            listener.onClick(this);
        }
    }

    @OnClick(R.id.favorites_layout)
    void favoritesClick() {
        if (model != null) {
            String token = SharedPreferencesWorker.getInstance().getToken();
            if (token != null && !token.isEmpty()) {

                // Unlike likes, favorites change the model and icon only in the completion
                // callback, so a failed request leaves the state as it was and only shows a toast.
                if (!model.isFavorite()) {
                    // The completion callback is passed first, and the error callback second.
                    dataRepository.addToFavorite(model.getId(), token).subscribe(
                            () -> {
                                model.setFavorite(true);
                                animateFavorites(true);
                                if (changeListener != null) {
                                    changeListener.onContentModelChanged(model, true);
                                }
                            },
                            throwable -> Toast.makeText(getContext(), "Сервис временно недоступен, попробуйте позже", Toast.LENGTH_SHORT).show()
                    );
                } else {
                    dataRepository.removeFavorite(model.getId(), token).subscribe(
                            () -> {
                                model.setFavorite(false);
                                animateFavorites(false);
                                if (changeListener != null) {
                                    changeListener.onContentModelChanged(model, true);
                                }
                            },
                            throwable -> Toast.makeText(getContext(), "Сервис временно недоступен, попробуйте позже", Toast.LENGTH_SHORT).show()
                    );
                }
            } else {
                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                        .setMessage("Возможно только для авторизованных пользователей. Авторизоваться?")
                        .setPositiveButton("Да", (dialog, which) -> {
                            Navigator.getInstance().setFragment(new SignIn(), true, SignIn.Companion.getTAG(), CustomTransactionAnimation.FADE_IN, false, true);
                        })
                        .setNegativeButton("Нет", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Same pop-in animation as animateLike, without a counter.
     */
    private void animateFavorites(boolean isFavorite) {
        favoritesImageView.setColorFilter(isFavorite ? primaryColor : this.iconColor);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        favoritesImageView.startAnimation(scaleAnimation);
    }


    /**
     * Fills every view from the model and is skipped when the views are not bound or the model is
     * null. Vote changes are reported to the listener set by setModelChangeListener.
     */
    protected void bindToModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        if (postLogoImageView != null && model != null) {
            ViewUtils.bindImageView(model.getPostIcon(), 0, postLogoImageView, NetworkUtils.ICON_SIZE);
            ViewUtils.bindTextView(model.getPostHeader(), postHeaderTextView);
            ViewUtils.bindTextView(model.getPostSubheader(), postSubHeaderTextView);
            // DateUtils reads the timestamp as epoch milliseconds and phrases it relative to now,
            // for example a post from five minutes ago; the result is then lowercased.
            ViewUtils.bindTextView(DateUtils.getRelativeTimeSpanString(
                    model.getTimestamp()).toString().toLowerCase(), timeTextView);
            ViewUtils.bindTextView(model.getPostTag(), tagTextView);

            // A zero count becomes an empty string and any other count becomes its digits, so 12
            // becomes "12".
            ViewUtils.bindTextView(String.valueOf(model.getLikeCount() == 0 ? "" : model.getLikeCount()), "", likeCountTextView);
            ViewUtils.bindTextView(String.valueOf(model.getCommentCount() == 0 ? "" : model.getCommentCount()), "", commentCountTextView);
            this.model = model;


            if (model.getIsLiked()) {
                likeImageView.setColorFilter(primaryColor);
                likeCountTextView.setTextColor(primaryColor);
            } else {
                likeImageView.setColorFilter(iconColor);
                likeCountTextView.setTextColor(iconColor);
            }

            // A feature flag in the app config shows or hides each action; hidden actions keep
            // their click handlers.
            if (Tv3App.config.getUseFavorites()) {
                favoritesLayout.setVisibility(VISIBLE);
                favoritesImageView.setColorFilter(model.isFavorite() ? primaryColor : iconColor);
            } else {
                favoritesLayout.setVisibility(GONE);
            }
            if (Tv3App.config.getUseLikes())
                likeLayout.setVisibility(VISIBLE);
            else
                likeLayout.setVisibility(GONE);

            if (Tv3App.config.getUseComments())
                commentLayout.setVisibility(VISIBLE);
            else
                commentLayout.setVisibility(GONE);

            if (commentImageView != null) {
                commentImageView.setColorFilter(model.isCommented() ? primaryColor : iconColor);
                commentCountTextView.setTextColor(model.isCommented() ? primaryColor : iconColor);
            }

            // The vote container may be absent from the layout. Clearing it first stops repeated
            // binds from stacking several voting views.
            if (voteContainer != null) {
                voteContainer.removeAllViews();

                Voting voting = model.getVoting();
                if (voting != null) {
                    VotingView votingView = new VotingView(getContext());

                    votingView.setModel(voting);
                    // Stores the new voting on the model and reports it, and rebindWhenChange
                    // decides the flag the listener receives.
                    votingView.setVoteCallback(newVoting -> {
                        model.setVoting(newVoting);
                        if (changeListener != null) {
                            changeListener.onContentModelChanged(model, rebindWhenChange);
                        }
                    });
                    voteContainer.addView(votingView);
                }


            }

        }

    }

    /**
     * Always stores the model, and binds it at once only when the views are bound.
     */
    public void setModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        this.model = model;
        if (postLogoImageView != null) {
            bindToModel(model, contentModelChangeListener);
        }
    }

    /**
     * Layout resource inflated by init; it must contain every required view bound in this class.
     */
    protected abstract int getResourceId();

    public void setModelChangeListener(ContentModelChangeListener contentModelChangeListener, boolean rebindWhenChange) {
        this.changeListener = contentModelChangeListener;
        this.rebindWhenChange = rebindWhenChange;
    }

    public void setHasUnlimitedText(boolean hasUnlimitedText) {
        this.hasUnlimitedText = hasUnlimitedText;
    }

    public boolean isHasUnlimitedText() {
        return hasUnlimitedText;
    }

    /**
     * Creates a fresh subcomponent on each attach and injects dataRepository and navigator into
     * this view; clicks that use the repository depend on this having run.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        contentViewComponent = Tv3App.getTv3AppComponent().plusContentViewComponent();
        contentViewComponent.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the component reference is dropped; the injected fields keep their values until the
        // next attach replaces them.
        contentViewComponent = null;
    }
}
