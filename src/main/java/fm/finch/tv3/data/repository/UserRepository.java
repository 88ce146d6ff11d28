/*
 * Contract for the user's profile: save and load it, set or remove the avatar, and upload an image
 * file to media hosting, each answered through an Observable.
 */
package fm.finch.tv3.data.repository;

import fm.finch.tv3.data.models.StatusResponse;
import fm.finch.tv3.ui.screens.profile.MediaHostingResponse;
import fm.finch.tv3.ui.screens.profile.ProfileModel;

import rx.Observable;

/**
 * This class take responsibility for all user info requests.
 */

public interface UserRepository {

  Observable<StatusResponse> saveProfile(String name, Long birthdate, String city);

  Observable<ProfileModel> getProfile();

  Observable<StatusResponse> setAvatar(String url);

  Observable<StatusResponse> removeAvatar();

  Observable<MediaHostingResponse> uploadImageToMH(String imageURI);
}
