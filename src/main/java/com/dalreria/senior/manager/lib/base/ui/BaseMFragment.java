/*
 * Base for fragments that own a view model. onCreate resolves the concrete VM class by walking the
 * generic superclasses, gets the instance from a ViewModelProvider scoped to this fragment, wires
 * its repository and forwards load-state changes to two overridable hooks. Subclasses then reach
 * result streams through the register and live accessors, which all delegate to two view-model
 * lookups: one by bean class and one by list item class. Those accessors read mViewModel, which
 * stays null until onCreate runs and also stays null when no concrete class resolves.
 */
package com.dalreria.senior.manager.lib.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import org.prinolor.android.live.AbsRepository;
import org.prinolor.android.live.AbsViewModel;
import org.prinolor.android.live.ListData;
import org.prinolor.android.ui.BaseFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * A screen with a view model: the class given as VM is made (Application factory, one per screen
 * and {@link #getStateEventKey()}) when the fragment is created, its repository gets this screen's
 * context and name (the request tag), and its load state goes to {@link #showError} /
 * {@link #showSuccess} with the code the view model gave. getStateEventKey() runs first, before the
 * title and the view hooks (screens read their arguments there).
 */
public abstract class BaseMFragment<VM extends AbsViewModel> extends BaseFragment {
    /**
     * Null until onCreate, and stays null when viewModelClass finds no concrete class.
     */
    protected VM mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the provider lookup because the key is part of the lookup key; the
        // fragment's view does not exist yet at this point in its lifecycle.
        String key = getStateEventKey();
        Class<VM> cls = viewModelClass();
        if (cls != null) {
            // The store is this fragment's own and the factory is the Application one, so the VM
            // class needs a constructor that factory accepts (an Application one, or none); the
            // key joins class name and state key, e.g. com.x.FooFragment:3.
            mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                    .get(getClass().getName() + ":" + key, cls);
            AbsViewModel<?> vm = mViewModel;
            AbsRepository repository = vm.getMRepository();
            // The repository may be null; when present it gets the context and this class name,
            // the request tag named in the class doc.
            if (repository != null) {
                repository.setmContext(getContext());
                repository.setFragmentName(getClass().getName());
            }
            // Observed with the fragment as owner, so updates stop once it is destroyed; each
            // state goes to exactly one of the two hooks, with its code and message.
            vm.getLoadState().observe(this, state -> {
                if (state.isError()) {
                    showError(state.getCode(), state.getMsg());
                } else {
                    showSuccess(state.getCode(), state.getMsg());
                }
            });
        }
    }

    /** The class bound to VM along this screen's class chain; null when it is not a class. */
    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        // Maps each type variable met on the way up to what the subclass below bound it to.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        // Walks from the runtime class up to, but not including, BaseMFragment; each step reads
        // the generic superclass to learn how that parent's type variables are bound.
        while (c != null && c != BaseMFragment.class) {
            Type sup = c.getGenericSuperclass();
            // The raw parent class is needed both for its type parameters and as the next class to
            // inspect.
            Class<?> raw = sup instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type a = args[i];
                    // An argument that is itself a variable of the child is replaced with what was
                    // already recorded for it: for A extends Mid<MyVm> and Mid<T> extends
                    // BaseMFragment<T>, the first step maps Mid.T to MyVm, and the second finds T,
                    // looks it up and maps VM to MyVm.
                    while (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[i], a);
                }
            }
            c = raw;
        }
        // Reads the binding of BaseMFragment's own VM; a parameterized type such as Foo<Bar> is
        // reduced to Foo, and an unresolved variable or wildcard yields null, which leaves
        // mViewModel null.
        Type t = bound.get(BaseMFragment.class.getTypeParameters()[0]);
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        return t instanceof Class ? (Class<VM>) t : null;
    }

    /** Key of this screen instance (screens read their arguments here). */
    protected String getStateEventKey() {
        // With this empty default every instance gets the same suffix, so the provider key is the
        // class name followed by a colon.
        return "";
    }

    /**
     * Hooks called from the load-state observer, with the state's code and message; empty by
     * default.
     */
    protected void showError(int state, String msg) {
    }

    protected void showSuccess(int state, String msg) {
    }

    public VM getViewModel() {
        return mViewModel;
    }

    // ---- results the view model posts: a bean by its class, a list (ListData.data) by its item class

    public <T> MutableLiveData<T> registerObserver(Class<T> cl) {
        // Returns the view model's LiveData for the given bean class; the single-value aliases
        // below call this, so for the same class they all return what it returns.
        return ((AbsViewModel<?>) mViewModel).getLiveData(cl);
    }

    public <T> MutableLiveData<T> getLiveData(Class<T> cl) {
        return registerObserver(cl);
    }

    public <T> MutableLiveData<T> liveData(Class<T> cl) {
        return registerObserver(cl);
    }

    public <T> MutableLiveData<T> liveEvent(Class<T> cl) {
        return registerObserver(cl);
    }

    /**
     * List counterpart: LiveData of ListData looked up by item class; the two aliases below
     * delegate here.
     */
    public <T> MutableLiveData<ListData<T>> registerListObserver(Class<T> cl) {
        return ((AbsViewModel<?>) mViewModel).getListLiveData(cl);
    }

    public <T> MutableLiveData<ListData<T>> getListLiveData(Class<T> cl) {
        return registerListObserver(cl);
    }

    public <T> MutableLiveData<ListData<T>> liveListEvent(Class<T> cl) {
        return registerListObserver(cl);
    }
}
