/*
 * Holds string and int constants grouped by area in nested classes, covering event-bus event
 * names, menu and icon type names, login-flow statuses and drawer row codes.
 */
package fm.finch.tv3.data;

public class Fields {
    public static final String API_HEADER = "application/json";


    /**
     * This and most sibling classes are inner rather than static. That still works because
     * compile-time constants are reachable through the class name without an instance, but inner
     * classes could not declare static methods before Java 16.
     */
    public class EventBus{
        public static final String LOADING = "loading";
        public static final String LOGOUT = "logout";
        public static final String LOGIN = "login";
        public static final String ERROR = "error";
        public static final String UPDATE_PROFILE = "update_profile";

        public class Profile {
            public static final String UPLOAD_PHOTO = "upload_photo";
        }
    }

    public class Menu{
        public static final String HEADER = "header";
        public static final String VIDEO_TYPE = "video";
        public static final String MYTV_TYPE = "mytv";
        public static final String FEED_TYPE = "feed";
        public static final String FAVORITE_TYPE = "favorite";
        public static final String LOGIN = "login";
        public static final String PROFILE = "profile";
        public static final String WEBVIEW_TYPE = "webview";
        public static final String JIVO_TYPE = "jivo";
    }

    /**
     * ERROR is lower-case while every other status here is upper-case, so comparisons on this text
     * are case-sensitive.
     */
    public static class LoginStatus{
        public static final String PASSWORD_REQUIRED = "PASSWORD_REQUIRED";
        public static final String CONFIRM_PASSWORD_CODE = "CONFIRM_PASSWORD_CODE";
        public static final String REGISTER_REQUIRED = "REGISTER_REQUIRED";
        public static final String RESET_OR_LOGIN = "RESET_OR_LOGIN";
        public static final String CONFIRM_REGISTER_CODE = "CONFIRM_REGISTER_CODE";
        public static final String COMPLETE = "COMPLETE";
        public static final String ERROR = "error";
    }

    /**
     * Two distinct int codes; keep them different so the two kinds stay distinguishable.
     */
    public class Drawer{
        public static final int HEAD = 1;
        public static final int ITEM = 2;
    }
    
    /**
     * Some values match Menu constants as text, but the two sets are separate and can change
     * independently.
     */
    public class MenuIcons{
        public static final String HELP = "help";
        public static final String FEED = "feed";
        public static final String MYTV = "mytv";
        public static final String SOCIAL = "social";
        public static final String VIDEO = "video";
    }
}
