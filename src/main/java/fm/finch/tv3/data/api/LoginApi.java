/*
 * Declares the Retrofit calls for registration, login, email confirmation, logout and password
 * reset, all POSTs to fixed paths under /api/user/auth on the base URL. Every call except the two
 * register overloads sends a Device-ID header, and logout and setPassword also send an
 * Authorization token. Responses are parsed as LoginResponse, except for logout, which returns a
 * Completable.
 */
package fm.finch.tv3.data.api;

import fm.finch.tv3.ui.screens.auth.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Completable;
import rx.Observable;

/**
 * Api methods for login
 */
public interface LoginApi {

    /**
     * birthDate is a boxed Long, and passing null leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("/api/user/auth/register")
    Observable<LoginResponse> register(@Field("mail") String email,
                                       @Field("password") String pass,
                                       @Field("name") String name,
                                       @Field("birthDate") Long bd);

    /**
     * Overload for the same endpoint that never sends birthDate.
     */
    @FormUrlEncoded
    @POST("/api/user/auth/register")
    Observable<LoginResponse> register(@Field("mail") String email,
                                       @Field("password") String pass,
                                       @Field("name") String name);

    @FormUrlEncoded
    @POST("/api/user/auth/login")
    Observable<LoginResponse> login(@Header("Device-ID") String id, @Field("login") String email, @Field("password") String pass);

    /**
     * Posts a sessionId together with the code; confirmPassCode below takes the same pair on the
     * password-reset path.
     */
    @FormUrlEncoded
    @POST("/api/user/auth/confirm")
    Observable<LoginResponse> confirmEmailCode(@Header("Device-ID") String id, @Field("sessionId") String sessionId,
                                               @Field("code") String code);

    /**
     * There are no form fields, so the method is not form-encoded. The POST goes out with an empty
     * body, and both values travel in headers.
     */
    @POST("/api/user/auth/logout")
    Completable logout(@Header("Device-ID") String id, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/auth/resetpassword")
    Observable<LoginResponse> resetPassword(@Header("Device-ID") String id, @Field("mail") String email);

    @FormUrlEncoded
    @POST("/api/user/auth/confirmpasswordcode")
    Observable<LoginResponse> confirmPassCode(@Header("Device-ID") String id, @Field("sessionId") String sessionId, @Field("code") String code);

    /**
     * Unlike the other password steps, this one also requires the Authorization token. The new
     * password is its only form field.
     */
    @FormUrlEncoded
    @POST("/api/user/auth/setpassword")
    Observable<LoginResponse> setPassword(@Header("Device-ID") String id, @Header("Authorization") String token, @Field("password") String password);
}
