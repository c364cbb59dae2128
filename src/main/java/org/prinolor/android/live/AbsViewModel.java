/*
 * Gives each view model its repository and a set of LiveData channels. The constructor finds the
 * repository class from the generic type argument by reflection, creates it and links it back to
 * this view model. Requests report a State on loadState and data through postData, which picks a
 * key from the result's type; screens subscribe with getLiveData or getListLiveData under the same
 * key. onCleared stops the repository's subscriptions.
 */
package org.prinolor.android.live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalreria.comm.library.live.RxResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the view models: makes the repository named by the type argument, holds the load state
 * and the live data that results are posted to, keyed by the bean's simple name (a list result
 * under {@link #listKey(Class)}, wrapped in a {@link ListData}).
 */
public class AbsViewModel<T extends AbsRepository> extends AndroidViewModel {
    protected T mRepository;
    private final MutableLiveData<State> loadState = new MutableLiveData<>();
    private final Map<String, MutableLiveData<Object>> liveDatas = new HashMap<>();

    public AbsViewModel(@NonNull Application application) {
        super(application);
        // newRepository returns null when no class is bound to T, so the back-link is guarded and
        // mRepository may stay null.
        mRepository = newRepository();
        if (mRepository != null) {
            mRepository.setViewModel(this);
        }
    }

    /** The class bound to AbsViewModel's T along this object's class chain, made with its no-arg constructor. */
    @SuppressWarnings("unchecked")
    private T newRepository() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        // Walks from the concrete class up to AbsViewModel, recording what each superclass's type
        // variables are bound to. Example: with B extends A<UserRepo> and A<R> extends
        // AbsViewModel<R>, the first step maps R to UserRepo; the second finds T bound to R,
        // follows R to UserRepo and maps T to that.
        while (c != null && c != AbsViewModel.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type a = args[i];
                    // A variable bound lower in the chain is already in the map, because
                    // subclasses are visited first; following it replaces the variable with its
                    // concrete type.
                    while (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[i], a);
                }
            }
            c = raw;
        }
        Type t = bound.get(AbsViewModel.class.getTypeParameters()[0]);
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        // A wildcard, an unresolved variable or a subclass that extends AbsViewModel raw leaves no
        // class, and no repository is made.
        if (!(t instanceof Class)) {
            return null;
        }
        try {
            // The repository needs a no-argument constructor; a missing, inaccessible or abstract
            // one ends in IllegalStateException thrown from the view model's constructor.
            return (T) ((Class<?>) t).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make repository " + t, e);
        }
    }

    public T getMRepository() {
        return mRepository;
    }

    public MutableLiveData<State> getLoadState() {
        return loadState;
    }

    public State getStateError(int code, String msg) {
        return new State(State.ERROR, code, msg);
    }

    public State getStateSuccess(int code, String msg) {
        return new State(State.SUCCESS, code, msg);
    }

    public State getStateSuccess() {
        return getStateSuccess(0, null);
    }

    public void succeed(String msg) {
        // postValue may be called from any thread; the value reaches observers on the main thread,
        // and of several posts made before that only the last is delivered.
        loadState.postValue(getStateSuccess(0, msg));
    }

    public void error(String msg) {
        loadState.postValue(getStateError(0, msg));
    }

    public static String listKey(Class<?> cl) {
        // For a User bean this gives "List<User>"; a null class gives "List<>".
        return "List<" + (cl == null ? "" : cl.getSimpleName()) + ">";
    }

    @SuppressWarnings("unchecked")
    public <D> MutableLiveData<D> getLiveData(String key) {
        // Keys are simple class names, so two classes with the same simple name in different
        // packages share one LiveData. The first request for a key creates its LiveData, so an
        // observer can subscribe before anything is posted.
        MutableLiveData<Object> data = liveDatas.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            liveDatas.put(key, data);
        }
        return (MutableLiveData<D>) data;
    }

    public <D> MutableLiveData<D> getLiveData(Class<D> cl) {
        return getLiveData(cl.getSimpleName());
    }

    public <D> MutableLiveData<ListData<D>> getListLiveData(Class<D> cl) {
        return getLiveData(listKey(cl));
    }

    /**
     * A list goes to the list key of the request's bean class (of its first item when the
     * result was made without one); anything else to the key of the bean class, or of its own
     * class when it is not a bean of that class (a JSONObject, a joined String).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void postData(RxResult result) {
        Object value = result.getResult();
        Class<?> cl = result.getBeanClass();
        if (value instanceof List) {
            List list = (List) value;
            // With no bean class, the first non-null element names the list; an empty list with no
            // bean class goes to "List<>".
            if (cl == null && !list.isEmpty() && list.get(0) != null) {
                cl = list.get(0).getClass();
            }
            postData(new ListData(list), listKey(cl));
        } else if (value != null) {
            // A null result posts nothing. Example: with bean class User and a String result, the
            // value goes under "String", since the string is not a User.
            postData(value, (cl != null && cl.isInstance(value) ? cl : value.getClass()).getSimpleName());
        }
    }

    public void postData(Object value, String key) {
        getLiveData(key).postValue(value);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mRepository != null) {
            // Stops the repository's subscriptions, so no running request posts into a cleared
            // view model.
            mRepository.unSubscribe();
        }
    }
}
