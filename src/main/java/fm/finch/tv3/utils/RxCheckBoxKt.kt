package fm.finch.tv3.utils

import android.widget.CheckBox

import rx.Observable

/**
 * Subscribe on the main thread.
 */
fun rxCheckboxChanges(checkBox: CheckBox): Observable<Boolean> {
    return Observable.create(RxCheckBox(checkBox));
}
