package fm.finch.tv3.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import fm.finch.tv3.ui.screens.main.models.Comment;
import fm.finch.tv3.ui.screens.main.models.Data;
import fm.finch.tv3.ui.screens.main.models.Favorite;
import fm.finch.tv3.ui.screens.main.models.Feed;
import fm.finch.tv3.ui.screens.main.models.Like;
import fm.finch.tv3.ui.screens.main.models.Voting;
import fm.finch.tv3.ui.screens.social.models.SocialAttachment;
import fm.finch.tv3.ui.screens.social.models.SocialFeed;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ObjectsUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BaseContentModel implements Parcelable{

    public static final String CATEGORY_TYPE = "categoryype";
    public static final String HOROSCOPE_TYPE = "horoscope";
    /**
     * SOCIAL_VIDEO_TYPE is set only when a social video attachment's URL contains "http". Plain
     * VIDEO_TYPE keeps a bare id in videoId.
     */
    public static final String SOCIAL_VIDEO_TYPE = "socialVideoType";
    public static final String SEX_HOROSCOPE_TYPE = "sexHoroscopeType";
    /**
     * POST_TYPE, PHOTO_TYPE, VIDEO_TYPE, LINK_TYPE and DOC_TYPE are also the case labels matched
     * against SocialAttachment.getType(). Changing their values changes which attachments are
     * recognised.
     */
    public static final String POST_TYPE = "post";
    public static final String PHOTO_TYPE = "photo";
    public static final String DOC_TYPE = "doc";
    public static final String VIDEO_TYPE = "video";
    public static final String LINK_TYPE = "link";
    public static final String WEATHER_TYPE = "weather";

    /**
     * 60000 ms. A timestamp later than now is replaced by now minus this. For example, a date five
     * minutes ahead becomes one minute ago.
     */
    private static final long DEFAULT_TIME_ADD = 1000 * 60 * 1; //минута


    private long id = 9223372036854775797L;
    private String type = POST_TYPE;
    private String shortText = "";
    private String fullText = "";
    private String postIcon = "";
    private String postHeader = "";
    private String postSubheader = "";
    /**
     * Defaults to the creation time in milliseconds until a constructor overwrites it with the
     * feed date.
     */
    private long timestamp = new Date().getTime();
    private String postTag = "";
    private boolean isLiked;
    private boolean isCommented;
    private int likeCount;
    private int commentCount;
    private boolean isFavorite;
    private String shareUrl;
    private Voting voting;
    private boolean isSocial = false;


    private String[] imageURLS;
    private String[] imageFullscreenUrls;
    private String videoId;
    private String videoPreviewURL;

    /**
     * Set only by initMain when the feed carries a non-empty data list, which makes the type
     * CATEGORY_TYPE. Otherwise it stays null.
     */
    private List<Data> data;


    public BaseContentModel() {
    }

    /**
     * Reads in the same order writeToParcel writes. isLiked, isCommented, isFavorite and data are
     * not read, so they keep their field defaults.
     */
    protected BaseContentModel(Parcel in) {
        id = in.readLong();
        type = in.readString();
        shortText = in.readString();
        fullText = in.readString();
        postIcon = in.readString();
        postHeader = in.readString();
        postSubheader = in.readString();
        timestamp = in.readLong();
        postTag = in.readString();
        likeCount = in.readInt();
        commentCount = in.readInt();
        shareUrl = in.readString();
        // The Voting class loader is passed so the nested Parcelable can be rebuilt.
        voting = in.readParcelable(Voting.class.getClassLoader());
        // isSocial travels as a single byte, 1 for true and 0 for false.
        isSocial = in.readByte() != 0;
        imageURLS = in.createStringArray();
        imageFullscreenUrls = in.createStringArray();
        videoId = in.readString();
        videoPreviewURL = in.readString();
    }

    /**
     * Parcelable factory that Android uses to rebuild models from a Parcel, and to allocate typed
     * arrays of them.
     */
    public static final Creator<BaseContentModel> CREATOR = new Creator<BaseContentModel>() {
        @Override
        public BaseContentModel createFromParcel(Parcel in) {
            return new BaseContentModel(in);
        }

        @Override
        public BaseContentModel[] newArray(int size) {
            return new BaseContentModel[size];
        }
    };

    /**
     * A null Like, Comment or Favorite gives zero counts and false flags. mainFeed itself is
     * dereferenced, so it must not be null.
     */
    public BaseContentModel(Feed mainFeed, Like likeStatus, Comment commentsStatus, Favorite favorite) {
        likeCount = likeStatus == null ? 0 : likeStatus.getCount();
        commentCount = commentsStatus == null ? 0 : commentsStatus.getCount();
        isLiked = likeStatus == null ? false : likeStatus.isLiked();
        isCommented = commentsStatus == null ? false : commentsStatus.isCommented();
        isFavorite = favorite == null ? false : favorite.isFavorite();

        // The social flag on the feed decides which initializer fills type, texts and media. The
        // counters set above are kept in both paths.
        if (mainFeed.getSocial()) {
            initSocial(mainFeed);
        } else {
            initMain(mainFeed);
        }

    }

    /**
     * Builds a social post from a SocialFeed in the same way initSocial does from a Feed. Document
     * attachments match no case and are ignored. Like, comment and favorite state stay at their
     * defaults.
     */
    @Deprecated
    public BaseContentModel(SocialFeed socialFeed) {

        long currentTimestamp = new Date().getTime();
        timestamp = socialFeed.getDate();

        if (timestamp > currentTimestamp) {
            timestamp = currentTimestamp - DEFAULT_TIME_ADD;
        }
        // The author is preferred and the page is the fallback. The same rule gives the tag, and
        // the icon and subheader below.
        postHeader = socialFeed.getAuthor() == null ? socialFeed.getPage() : socialFeed.getAuthor();
        postIcon = socialFeed.getAuthorImage() == null ? socialFeed.getPageImage() : socialFeed.getAuthorImage();
        postIcon = NetworkUtils.finchUrlToNormalUrl(postIcon, NetworkUtils.ICON_SIZE);
        id = socialFeed.getId();
        postSubheader = socialFeed.getAuthorDescription() == null ? socialFeed.getPageDescription() : socialFeed.getAuthorDescription();
        postTag = socialFeed.getAuthor() == null ? socialFeed.getPage() : socialFeed.getAuthor();
        type = POST_TYPE;

        ArrayList<String> photoTempList = new ArrayList<>();

        StringBuilder tempPostText = new StringBuilder(socialFeed.getText());

        if (socialFeed.getSocialAttachments() != null) {
            boolean skipAll = false;
            // Photos are collected only until the first video. Once skipAll is set, later photos
            // are dropped, but photos seen earlier stay in the list while the type becomes a video
            // type.
            for (SocialAttachment socialAttachment : socialFeed.getSocialAttachments()) {
                switch (socialAttachment.getType()) {
                    case PHOTO_TYPE:
                        if (!skipAll) {
                            photoTempList.add(socialAttachment.getUrl());
                            type = PHOTO_TYPE;
                        }
                        break;
                    case VIDEO_TYPE:
                        skipAll = true;
                        videoPreviewURL = socialAttachment.getImage();
                        if (socialAttachment.getUrl().contains("http")) {
                            videoId = socialAttachment.getUrl();
                            type = SOCIAL_VIDEO_TYPE;
                        } else {
                            videoId = socialAttachment.getUrl();
                            type = VIDEO_TYPE;
                        }
                        break;
                    case LINK_TYPE:
                        // Each link is appended to the post text as an HTML line break and anchor,
                        // so it ends up in both fullText and shortText.
                        tempPostText.append("<br/>").append(ViewUtils.createALink(socialAttachment.getTitle(), socialAttachment.getUrl()));
                        break;

                }
            }
        }

        imageURLS = photoTempList.toArray(new String[photoTempList.size()]);
        // Social posts have no separate fullscreen sizes, so both fields point at the same array.
        imageFullscreenUrls = imageURLS;

        fullText = tempPostText.toString();
        shortText = fullText;

        isSocial = true;
    }

    /**
     * The branches are tried in priority order and the first match wins: category data, weird fact
     * (weather), horoscope, sex horoscope, video id, image or gallery, then plain post. For
     * example, a feed with both a horoscope and an image becomes HOROSCOPE_TYPE with no image
     * lists.
     */
    private void initMain(Feed mainFeed) {
        if (mainFeed.getData() != null && !mainFeed.getData().isEmpty()) {
            type = CATEGORY_TYPE;
            data = mainFeed.getData();
        } else if (mainFeed.getWeirdFact() != null) {
            type = WEATHER_TYPE;
        } else if (mainFeed.getHoroscope() != null) {
            // Side effect: the horoscope payload is stored through SharedPreferencesWorker when
            // the model is built, not only kept on the model.
            SharedPreferencesWorker.getInstance().putHoroscopeResult(mainFeed.getHoroscope());
            type = HOROSCOPE_TYPE;
        } else if (mainFeed.getSexHoroscope() != null) {
            SharedPreferencesWorker.getInstance().putSexHoroscopeResponse(mainFeed.getSexHoroscope());
            type = SEX_HOROSCOPE_TYPE;
        } else if (mainFeed.getRutubeId() != null && !mainFeed.getRutubeId().isEmpty()) {
            type = VIDEO_TYPE;
            // The preview comes from the video's own image. If that resolves to a blank string,
            // the post's main image is used instead.
            videoPreviewURL = NetworkUtils.finchUrlToPlaceholderSizeUrl(mainFeed.getRutubeImage());
            if (videoPreviewURL.trim().isEmpty()) {
                videoPreviewURL = NetworkUtils.finchUrlToPlaceholderSizeUrl(mainFeed.getImage());
            }
        } else if (mainFeed.getImage() != null && !mainFeed.getImage().isEmpty() || mainFeed.getGallery() != null && mainFeed.getGallery().length > 0) {
            type = PHOTO_TYPE;
            ArrayList<String> templist = new ArrayList<>();
            ArrayList<String> tempFullscreenList = new ArrayList<>();

            // The main image goes first, at BIG_SIZE for the card and FULL_SCREEN_SIZE for the
            // viewer.
            if (mainFeed.getImage() != null && !mainFeed.getImage().isEmpty()) {
                templist.add(NetworkUtils.finchUrlToNormalUrl(mainFeed.getImage(), NetworkUtils.BIG_SIZE));
                tempFullscreenList.add(NetworkUtils.finchUrlToNormalUrl(mainFeed.getImage(), NetworkUtils.FULL_SCREEN_SIZE));
            }
            if (mainFeed.getGallery() != null) {
                for (String galleryUrl : mainFeed.getGallery()) {
                    // Empty gallery strings are skipped, so both lists stay the same length.
                    if (!galleryUrl.isEmpty()) {
                        // Only the first picture on the card is big. With no main image and
                        // gallery [a, b, c], imageURLS holds a at BIG_SIZE and b, c at SMALL_SIZE,
                        // while imageFullscreenUrls holds all three at FULL_SCREEN_SIZE.
                        if (tempFullscreenList.isEmpty()) {
                            templist.add(NetworkUtils.finchUrlToNormalUrl(galleryUrl, NetworkUtils.BIG_SIZE));
                        } else {
                            templist.add(NetworkUtils.finchUrlToNormalUrl(galleryUrl, NetworkUtils.SMALL_SIZE));
                        }
                        tempFullscreenList.add(NetworkUtils.finchUrlToNormalUrl(galleryUrl, NetworkUtils.FULL_SCREEN_SIZE));
                    }
                }
            }

            // imageURLS and imageFullscreenUrls are left null for every type except PHOTO_TYPE.
            imageURLS = templist.toArray(new String[templist.size()]);
            imageFullscreenUrls = tempFullscreenList.toArray(new String[tempFullscreenList.size()]);

        } else {
            type = POST_TYPE;
        }

        // The fields from here on are filled for every main type, whichever branch ran above.
        // videoId takes the feed's video id even when the type is not VIDEO_TYPE.
        id = mainFeed.getId();
        // When a weird fact with today's entry exists, its text fills both shortText and fullText.
        // Otherwise the feed's short text and full text are used.
        shortText = mainFeed.getWeirdFact() != null && mainFeed.getWeirdFact().getToday() != null ? mainFeed.getWeirdFact().getToday().getT() : mainFeed.getShortText();
        fullText = mainFeed.getWeirdFact() != null && mainFeed.getWeirdFact().getToday() != null ? mainFeed.getWeirdFact().getToday().getT() : mainFeed.getText();
        // fullText falls back to shortText when it is null or empty, so a feed with only short
        // text still shows something in full view.
        if (fullText == null || fullText.isEmpty()) {
            fullText = shortText;
        }
        long currentTimestamp = new Date().getTime();
        timestamp = mainFeed.getDate();

        if (timestamp > currentTimestamp) {
            timestamp = currentTimestamp - DEFAULT_TIME_ADD;
        }

        postIcon = NetworkUtils.finchUrlToNormalUrl(mainFeed.getRubricImage(), NetworkUtils.ICON_SIZE);
        postHeader = mainFeed.getTitle();
        postSubheader = mainFeed.getRubricTitle();
        postTag = mainFeed.getRubricTitle();
        videoId = mainFeed.getRutubeId();
        shareUrl = mainFeed.getShareUrl();
        voting = mainFeed.getVoting();
    }

    /**
     * Same mapping as the deprecated SocialFeed constructor, with added guards for null text, null
     * attachment types and null video URLs, and with document attachments shown as photos.
     */
    private void initSocial(Feed socialFeed) {

        long currentTimestamp = new Date().getTime();
        timestamp = socialFeed.getDate();

        if (timestamp > currentTimestamp) {
            timestamp = currentTimestamp - DEFAULT_TIME_ADD;
        }
        postHeader = socialFeed.getAuthor() == null ? socialFeed.getPage() : socialFeed.getAuthor();
        postIcon = socialFeed.getAuthorImage() == null ? socialFeed.getPageImage() : socialFeed.getAuthorImage();
        postIcon = NetworkUtils.finchUrlToNormalUrl(postIcon, NetworkUtils.ICON_SIZE);
        id = socialFeed.getId();
        postSubheader = socialFeed.getAuthorDescription() == null ? socialFeed.getPageDescription() : socialFeed.getAuthorDescription();
        postTag = socialFeed.getAuthor() == null ? socialFeed.getPage() : socialFeed.getAuthor();
        type = POST_TYPE;

        ArrayList<String> photoTempList = new ArrayList<>();

        // Writes back into the passed Feed. The StringBuilder below throws on a null string, so
        // null text becomes an empty post body.
        if (socialFeed.getText() == null) {
            socialFeed.setText("");
        }

        StringBuilder tempPostText = new StringBuilder(socialFeed.getText());

        if (socialFeed.getSocialAttachments() != null) {
            boolean skipAll = false;
            for (SocialAttachment socialAttachment : socialFeed.getSocialAttachments()) {
                // A switch on a null String throws NullPointerException, so attachments without a
                // type are skipped.
                if (socialAttachment.getType() == null) {
                    continue;
                }
                switch (socialAttachment.getType()) {
                    case PHOTO_TYPE:
                        if (!skipAll) {
                            photoTempList.add(socialAttachment.getUrl());
                            type = PHOTO_TYPE;
                        }
                        break;
                    case VIDEO_TYPE:
                        skipAll = true;
                        videoPreviewURL = socialAttachment.getImage();
                        // A URL containing "http" is treated as a playable link and gives
                        // SOCIAL_VIDEO_TYPE. Anything else, including a null URL, is kept as a
                        // video id with VIDEO_TYPE.
                        if (socialAttachment.getUrl() != null && socialAttachment.getUrl().contains("http")) {
                            videoId = socialAttachment.getUrl();
                            type = SOCIAL_VIDEO_TYPE;
                        } else {
                            videoId = socialAttachment.getUrl();
                            type = VIDEO_TYPE;
                        }
                        break;
                    case LINK_TYPE:
                        tempPostText.append("<br/>").append(ViewUtils.createALink(socialAttachment.getTitle(), socialAttachment.getUrl()));
                        break;
                    // A document contributes its preview image as a photo, under the same skipAll
                    // rule as photos.
                    case DOC_TYPE:
                        if (!skipAll) {
                            photoTempList.add(socialAttachment.getImage());
                            type = PHOTO_TYPE;
                        }
                        break;

                }
            }
        }

        imageURLS = photoTempList.toArray(new String[photoTempList.size()]);
        imageFullscreenUrls = imageURLS;

        fullText = tempPostText.toString();
        // Social posts have no separate short text. The full body, including the appended links,
        // serves as both.
        shortText = fullText;

        isSocial = true;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public String getPostIcon() {
        return postIcon;
    }

    public void setPostIcon(String postIcon) {
        this.postIcon = postIcon;
    }

    public String getPostHeader() {
        return postHeader;
    }

    public void setPostHeader(String postHeader) {
        this.postHeader = postHeader;
    }

    public String getPostSubheader() {
        return postSubheader;
    }

    public void setPostSubheader(String postSubheader) {
        this.postSubheader = postSubheader;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPostTag() {
        return postTag;
    }

    public void setPostTag(String postTag) {
        this.postTag = postTag;
    }

    public boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String[] getImageURLS() {
        return imageURLS;
    }

    public void setImageURLS(String[] imageURLS) {
        this.imageURLS = imageURLS;
    }

    public String[] getImageFullscreenUrls() {
        return imageFullscreenUrls;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoPreviewURL() {
        return videoPreviewURL;
    }

    public void setVideoPreviewURL(String videoPreviewURL) {
        this.videoPreviewURL = videoPreviewURL;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSocial(boolean social) {
        isSocial = social;
    }

    public Voting getVoting() {
        return voting;
    }

    public void setVoting(Voting voting) {
        this.voting = voting;
    }

    public boolean isSocial() {
        return isSocial;
    }

    public boolean isCommented() {
        return isCommented;
    }

    public void setCommented(boolean commented) {
        isCommented = commented;
    }


    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    /**
     * Starts at 31 and folds each field in as 37 * hash + its hash. Int overflow simply wraps.
     * likeCount, commentCount, the three flags, voting, data and imageFullscreenUrls are left out,
     * so toggling a like does not change the hash.
     */
    @Override
    public int hashCode() {
        int hash = 31;
        hash = 37 * hash + ObjectsUtils.generateHash(id);
        hash = 37 * hash + ObjectsUtils.generateHash(type);
        hash = 37 * hash + ObjectsUtils.generateHash(shortText);
        hash = 37 * hash + ObjectsUtils.generateHash(fullText);
        hash = 37 * hash + ObjectsUtils.generateHash(postIcon);
        hash = 37 * hash + ObjectsUtils.generateHash(postHeader);
        hash = 37 * hash + ObjectsUtils.generateHash(postSubheader);
        hash = 37 * hash + ObjectsUtils.generateHash(timestamp);
        hash = 37 * hash + ObjectsUtils.generateHash(postTag);
        hash = 37 * hash + ObjectsUtils.generateHash(videoId);
        hash = 37 * hash + ObjectsUtils.generateHash(videoPreviewURL);
        hash = 37 * hash + ObjectsUtils.generateHash(imageURLS);
        hash = 37 * hash + ObjectsUtils.generateHash(shareUrl);
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        // Two models are equal when their ids and every field that hashCode mixes match.
        if (o == this) return true;
        if (!(o instanceof BaseContentModel)) return false;
        BaseContentModel m = (BaseContentModel) o;
        return m.id == id && m.timestamp == timestamp && ObjectsUtils.equals(m.type, type)
                && ObjectsUtils.equals(m.shortText, shortText) && ObjectsUtils.equals(m.fullText, fullText)
                && ObjectsUtils.equals(m.postIcon, postIcon) && ObjectsUtils.equals(m.postHeader, postHeader)
                && ObjectsUtils.equals(m.postSubheader, postSubheader) && ObjectsUtils.equals(m.postTag, postTag)
                && ObjectsUtils.equals(m.videoId, videoId) && ObjectsUtils.equals(m.videoPreviewURL, videoPreviewURL)
                && Arrays.equals(m.imageURLS, imageURLS) && ObjectsUtils.equals(m.shareUrl, shareUrl);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. Any field added, removed or moved must change the Parcel
     * constructor the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeString(shortText);
        dest.writeString(fullText);
        dest.writeString(postIcon);
        dest.writeString(postHeader);
        dest.writeString(postSubheader);
        dest.writeLong(timestamp);
        dest.writeString(postTag);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeString(shareUrl);
        // Voting is written as a nested Parcelable and may be null.
        dest.writeParcelable(voting, flags);
        dest.writeByte((byte) (isSocial ? 1 : 0));
        dest.writeStringArray(imageURLS);
        dest.writeStringArray(imageFullscreenUrls);
        dest.writeString(videoId);
        dest.writeString(videoPreviewURL);
    }
}
