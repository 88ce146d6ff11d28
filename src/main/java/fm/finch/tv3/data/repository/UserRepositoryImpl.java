/*
 * Implements UserRepository over UserApi and sends the session token from SharedPreferencesWorker
 * with each request. Requests run on the io scheduler and results arrive on the main thread.
 * getProfile also posts a logout EventMessage on the EventBus when the server answers 401 or 403.
 * uploadImageToMH chains two requests: it first fetches a signed upload URL, then posts the image
 * as multipart form data to that URL.
 */
package fm.finch.tv3.data.repository;

import fm.finch.tv3.data.EventMessage;
import fm.finch.tv3.data.api.UserApi;
import fm.finch.tv3.data.models.StatusResponse;
import fm.finch.tv3.ui.screens.profile.MediaHostingResponse;
import fm.finch.tv3.ui.screens.profile.ProfileModel;
import fm.finch.tv3.ui.screens.profile.UploadUrl;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserRepositoryImpl implements UserRepository {
  private static final String TAG = UserRepositoryImpl.class.getSimpleName();

  private UserApi api;
  private static final int TIMEOUT = 10;


  @Inject
  public UserRepositoryImpl(UserApi api) {
    this.api = api;
  }

  @Override
  public Observable<StatusResponse> saveProfile(String name, Long birthdate, String city) {
    return api.editProfile(SharedPreferencesWorker.getInstance().getToken(), name, birthdate, city)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<ProfileModel> getProfile() {
    // doOnError only observes the failure; after the logout message is posted, the same error
    // still reaches the subscriber.
    return api.getProfile(SharedPreferencesWorker.getInstance().getToken())
      .doOnError(throwable -> {
        if (throwable instanceof HttpException) {
          HttpException e = (HttpException) throwable;
          int code = e.code();
          // Only 401 Unauthorized and 403 Forbidden trigger the logout event. Other HTTP codes and
          // non-HTTP failures such as timeouts pass through untouched.
          if (code == 401 || code == 403) {
            EventMessage message = new EventMessage("logout");
            message.setBooleanVal(true);
            // This is posted on the thread the error arrives on, because doOnError sits before
            // observeOn switches to the main thread.
            EventBus.getDefault().post(message);
          }
        }
      })
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<StatusResponse> setAvatar(String fileHandle) {
    // The argument is sent unchanged as the avatar value; the interface calls it url.
    return api.setAvatar(SharedPreferencesWorker.getInstance().getToken(), fileHandle)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<StatusResponse> removeAvatar() {
    return api.removeAvatar(SharedPreferencesWorker.getInstance().getToken())
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<MediaHostingResponse> uploadImageToMH(final String imageURI) {
    // The token is read twice: here for getUploadUrl, and again inside flatMap for the upload
    // itself.
    return api.getUploadUrl(SharedPreferencesWorker.getInstance().getToken())
      .flatMap(new Func1<UploadUrl, Observable<MediaHostingResponse>>() {

        @Override
        public Observable<MediaHostingResponse> call(UploadUrl uploadUrl) {
          if (uploadUrl == null) {
            return null;
          }
          // The upload target is the returned URL with the signature appended as a sig query
          // parameter, so url /up and sig abc give /up?sig=abc.
          String url = uploadUrl.getUrl() + "?sig=" + uploadUrl.getSig();
          MultipartBody.Part filePart;
          RequestBody requestFile;
          // imageURI is treated as a file path, and the file goes out under form field file with
          // its own file name.
          if (imageURI != null && !imageURI.isEmpty()) {
            File originalFile = new File(imageURI);
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), originalFile);
            filePart = MultipartBody.Part.createFormData("file", originalFile.getName(), requestFile);
          } else {
            // A null or empty imageURI still sends a part named file, carrying the text empty
            // instead of file bytes.
            filePart = MultipartBody.Part.createFormData("file", "empty");
          }
          return api.uploadToMH(SharedPreferencesWorker.getInstance().getToken(), url, filePart);
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

}
