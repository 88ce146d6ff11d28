/*
 * Declares the Retrofit calls for the signed-in user's profile: reading and editing it, removing
 * or setting an avatar, fetching an upload URL and uploading a file. Every call sends the
 * Authorization token.
 */
package fm.finch.tv3.data.api;

import fm.finch.tv3.data.models.StatusResponse;
import fm.finch.tv3.ui.screens.profile.MediaHostingResponse;
import fm.finch.tv3.ui.screens.profile.ProfileModel;
import fm.finch.tv3.ui.screens.profile.UploadUrl;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface UserApi {

    @GET("/api/user/profile/get")
    Observable<ProfileModel> getProfile(@Header("Authorization") String token);

    /**
     * Any null value among name, birthDate and city is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/user/profile/edit")
    Observable<StatusResponse> editProfile(@Header("Authorization") String token,
                                           @Field("name") String name,
                                           @Field("birthDate") Long birthDate,
                                           @Field("city") String city);

    @POST("/api/user/profile/removeavatar")
    Observable<StatusResponse> removeAvatar(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/profile/setavatar")
    Observable<StatusResponse> setAvatar(@Header("Authorization") String token, @Field("imageId") String imageId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * other paths start with a slash and resolve from the host root.
     */
    @GET("api/user/profile/getuploadurl")
    Observable<UploadUrl> getUploadUrl(@Header("Authorization") String token);

    /**
     * Multipart POST to a URL given at call time. A full URL there replaces the base URL, so the
     * file can be sent to a different host.
     */
    @Multipart
    @POST
    Observable<MediaHostingResponse> uploadToMH(@Header("Authorization") String token,
                                                @Url String url,
                                                @Part MultipartBody.Part file);
}
