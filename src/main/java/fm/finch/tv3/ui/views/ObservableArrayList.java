/*
 * Wraps a List of content models and sends the new size on a PublishSubject after each add,
 * remove, addAll or clear, so subscribers to getObservable can react when the length changes.
 * Reads go straight to the list. Parceler handles the class, and onAdd uses a converter that
 * stores nothing and creates a new subject on read. After a parcel round trip the list is kept,
 * but earlier subscribers are gone.
 */
package fm.finch.tv3.ui.views;

import fm.finch.tv3.data.models.BaseContentModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;
import org.parceler.ParcelPropertyConverter;

import rx.Observable;
import rx.subjects.PublishSubject;

@Parcel
public class ObservableArrayList<T extends BaseContentModel> {

    /**
     * This field is public and is replaced when the object is read from a parcel. getList returns
     * this same list, so changes made through it send no event.
     */
    public List<T> list;

    @ParcelPropertyConverter(ObservableArrayListPublishSubjectConverter.class)
    public PublishSubject<Integer> onAdd = PublishSubject.create();

    public ObservableArrayList() {
        list = new ArrayList<>();
    }

    public void add(T object) {
        list.add(object);
        // Sends the size after the change; adding to a list of 2 sends 3.
        onAdd.onNext(list.size());
    }

    public void remove(T object) {
        // Sends an event even when the object was not in the list and the size has not changed.
        list.remove(object);
        onAdd.onNext(list.size());
    }

    public void addAll(List<T> list) {
        this.list.addAll(list);
        onAdd.onNext(this.list.size());
    }

    public void clear() {
        this.list.clear();
        onAdd.onNext(list.size());
    }

    public boolean contains(T object) {
        return list.contains(object);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public T get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public int indexOf(T model) {
        return list.indexOf(model);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Returns onAdd. A PublishSubject gives a new subscriber only sizes sent after it subscribes,
     * not the current size.
     */
    public Observable<Integer> getObservable() {
        return onAdd;
    }

    public static class ObservableArrayListPublishSubjectConverter implements
            ParcelConverter<PublishSubject<Integer>> {

        @Override
        public void toParcel(PublishSubject<Integer> input, android.os.Parcel parcel) {
            // No-op
        }

        @Override
        public PublishSubject<Integer> fromParcel(android.os.Parcel parcel) {
            return PublishSubject.create();
        }
    }
}
