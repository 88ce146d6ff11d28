/*
 * Posts the push token to /api/device/update as the request body, serialized by the Retrofit
 * instance's converter, with the device id in a header. The reply is kept as a raw ResponseBody,
 * so no response model is parsed.
 */
package fm.finch.tv3.data.api;

import fm.finch.tv3.data.models.UpdatePushTokenBody;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Api for send push token to backend
 */
public interface PushApi {

    @POST("/api/device/update")
    Observable<ResponseBody> updatePushToken(@Header("Device-ID") String id,
                                             @Body UpdatePushTokenBody token);

}
