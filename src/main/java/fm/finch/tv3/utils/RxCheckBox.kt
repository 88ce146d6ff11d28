/*
 * Turns a CheckBox's checked-state changes into an RxJava Observable: subscribing installs a
 * listener that forwards each new state, and unsubscribing removes it on the main thread. It emits
 * only changes, not the current state, and subscribing off the main thread throws.
 */
package fm.finch.tv3.utils

import android.os.Looper
import android.widget.CheckBox
import android.widget.CompoundButton

import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

class RxCheckBox(private val checkBox: CheckBox) : Observable.OnSubscribe<Boolean> {

    override fun call(subscriber: Subscriber<in Boolean>?) {
        // Throws IllegalStateException before any listener is installed.
        checkUiThread()

        val listener = CompoundButton.OnCheckedChangeListener {
            _, checked ->
            if (!subscriber!!.isUnsubscribed) {
                subscriber.onNext(checked)
            }
        }

        // This replaces any earlier listener, so only the most recent subscription receives
        // changes.
        checkBox.setOnCheckedChangeListener(listener)

        // Detach the listener on the main thread once unsubscribed
        subscriber?.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                checkBox.setOnCheckedChangeListener(null)
            }
        })
    }

    private fun checkUiThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException(
                    "checkbox run  on thread : " + Thread.currentThread())
        }
    }
}

fun rxCheckboxChanges(checkBox: CheckBox): Observable<Boolean> {
    return Observable.create(RxCheckBox(checkBox));
}
