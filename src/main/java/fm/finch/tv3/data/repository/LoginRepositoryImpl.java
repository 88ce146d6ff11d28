/*
 * Implements LoginRepository by forwarding each call to the injected LoginApi. Each request is put
 * on the io scheduler, and results are delivered on the Android main thread, so subscribers can
 * update views directly. Logout and setPassword also send the session token stored by
 * SharedPreferencesWorker.
 */
package fm.finch.tv3.data.repository;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.api.LoginApi;
import fm.finch.tv3.ui.screens.auth.LoginResponse;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginRepositoryImpl implements LoginRepository {

  private static LoginRepositoryImpl instance;

  private LoginApi api;
  private static final int TIMEOUT = 10;


  /**
   * Dagger supplies the api here, and every method reads only this field to make its request.
   */
  @Inject
  public LoginRepositoryImpl(LoginApi api) {
    this.api = api;
  }

  @Override
  public Observable<LoginResponse> register(String mail, String password, String name) {
    // subscribeOn(io) keeps the network request off the main thread, and observeOn(mainThread)
    // then hands the LoginResponse to UI code.
    return api.register(mail, password, name)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<LoginResponse> register(String mail, String password, String name, Long birthDate) {
    // Same as the three-argument overload, with birthDate passed through as given, including null.
    return api.register(mail, password, name, birthDate)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<LoginResponse> confirmEmailCode(String hash, String code) {
    // Every call except register also sends the device id from Tv3App.getDeviceIdentifier().
    return api.confirmEmailCode(Tv3App.getDeviceIdentifier(), hash, code)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<LoginResponse> login(String login, String password) {
    return api.login(Tv3App.getDeviceIdentifier(), login, password)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Completable logout() {
    // The token is read from SharedPreferencesWorker but not changed here; this method only sends
    // it with the device id.
    return api.logout(Tv3App.getDeviceIdentifier(), SharedPreferencesWorker.getInstance().getToken())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<LoginResponse> resetPassword(String email) {
    // Unlike logout and setPassword, this call sends no token, only the device id and the e-mail.
    return api.resetPassword(Tv3App.getDeviceIdentifier(), email)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<LoginResponse> confirmPassCode(String sessionUuid, String code) {
    // Forwards to api.confirmPassCode with the device id.
    return api.confirmPassCode(Tv3App.getDeviceIdentifier(), sessionUuid, code)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Observable<LoginResponse> setPassword(String password) {
    // The token is read when this method runs, not when the Observable is subscribed, so a token
    // saved after this call is not picked up by the returned Observable.
    return api.setPassword(Tv3App.getDeviceIdentifier(), SharedPreferencesWorker.getInstance().getToken(), password)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }
}
