/*
 * Exposes a fragment's lifecycle so RxJava streams can end with the fragment, at the matching
 * event or at a chosen FragmentEvent.
 */
package fm.finch.tv3.ui.screens;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Observable;

public interface BaseFragmentView {

  <T> LifecycleTransformer<T> bindToLifecycle();

  <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event);

  Observable<FragmentEvent> lifecycle();
}
