/*
 * Contract for account calls: two register overloads, e-mail and password code confirmation,
 * login, logout, password reset and setting a new password. All but logout answer with an
 * Observable of LoginResponse. Logout is a Completable that only signals completion or error.
 */
package fm.finch.tv3.data.repository;

import fm.finch.tv3.ui.screens.auth.LoginResponse;

import rx.Completable;
import rx.Observable;

/**
 * This class take responsibility for all auth/registration requests.
 */

public interface LoginRepository {

  Observable<LoginResponse> register(String mail, String password, String name);

  Observable<LoginResponse> register(String mail, String password, String name, Long birthDate);

  Observable<LoginResponse> confirmEmailCode(String hash, String code);

  Observable<LoginResponse> login(String login, String password);

  Completable logout();

  Observable<LoginResponse> resetPassword(String email);

  Observable<LoginResponse> confirmPassCode(String sessionUuid, String code);

  Observable<LoginResponse> setPassword(String password);
}
