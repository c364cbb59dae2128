/*
 * Wraps a list so a list result gets its own LiveData type; the constructor stores the given list
 * itself, reachable both as the public data field and through getData.
 */
package org.prinolor.android.live;

import java.util.List;

/**
 * A list result as the view model posts it under its bean's list key
 * ({@link AbsViewModel#getListLiveData(Class)}); observers read {@code data}.
 */
public class ListData<T> {
    public List<T> data;

    public ListData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
