/*
 * Holds two shared string tag constants read through static access.
 */
package fm.finch.tv3.utils;

public class Constants {
    public final static String BASE_MODELS_TAG = "baseModelsTag";
    public final static String FROM_POST_TAG = "fromPostTag";
}
