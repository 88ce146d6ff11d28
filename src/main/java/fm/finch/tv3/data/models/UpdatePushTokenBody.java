/*
 * Request body for updating the push token: the current Firebase token, "android", the OS release,
 * and a pushId left null.
 */
package fm.finch.tv3.data.models;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;

//Тело запроса на изменение токена
public class UpdatePushTokenBody {

    private String pushToken;

    private String osType;

    private String osVersion;

    private String pushId;


    public UpdatePushTokenBody() {
        // The token is read once, when the body is constructed.
        this.pushToken = FirebaseInstanceId.getInstance().getToken();
        this.osType = "android";
        this.osVersion = Build.VERSION.RELEASE;
        this.pushId = null;
    }
}
