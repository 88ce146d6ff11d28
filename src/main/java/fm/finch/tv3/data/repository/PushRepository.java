package fm.finch.tv3.data.repository;

import android.util.Log;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.ApiCreator;
import fm.finch.tv3.data.models.UpdatePushTokenBody;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

/**
 * Sends this install's push token, with the OS type and version, to the backend under the device
 * id. The request runs on the io scheduler; a failure is only logged.
 */
public class PushRepository {

    private static final String TAG = PushRepository.class.getSimpleName();

    public void updatePushToken() {
        ApiCreator.getPushApi().updatePushToken(Tv3App.getDeviceIdentifier(), new UpdatePushTokenBody())
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseBody::close, e -> Log.e(TAG, "updatePushToken", e));
    }
}
