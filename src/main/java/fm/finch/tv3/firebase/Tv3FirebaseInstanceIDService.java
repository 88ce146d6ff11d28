/*
 * Runs when Firebase issues a new instance token. If the token is non-blank and Tv3App.config is
 * set, it calls updatePushToken on a new PushRepository. The token read here is only checked and
 * is not passed on.
 */
package fm.finch.tv3.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.repository.PushRepository;

public class Tv3FirebaseInstanceIDService extends FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();

    String pushToken = FirebaseInstanceId.getInstance().getToken();
    //checking for empty PushToken
    if (pushToken != null && !pushToken.trim().isEmpty()) {
      // With a null Tv3App.config the update is skipped, and nothing in this method tries again
      // later.
      if (Tv3App.config != null) {
        PushRepository repository = new PushRepository();
        repository.updatePushToken();
      }
    }
  }
}
