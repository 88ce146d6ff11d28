/*
 * Maps each app screen to the screen name string sent to analytics.
 */
package fm.finch.tv3.data.models;

public enum GAScreen {
    feed,
    social,
    video,
    project,
    post,
    main;

    public String screen() {
        String prefix = "android_";
        String result;
        switch (this) {
            case feed:
                result = prefix + "feed";
                break;
            case social:
                result = prefix + "social";
                break;
            case video:
                result = prefix + "video";
                break;
            case project:
                result = prefix + "project";
                break;
            case post:
                result = prefix + "post";
                break;
            // Only main reaches this branch. The other five values get "android_" plus their name,
            // for example "android_feed".
            default:
                result = "Main activity";
                break;
        }
        return result;
    }
}
