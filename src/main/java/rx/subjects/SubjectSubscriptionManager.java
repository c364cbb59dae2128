package rx.subjects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.NotificationLite;
import rx.subscriptions.Subscriptions;

/**
 * Manages the subscription to an OnSubscribe via a Subject.
 */
final class SubjectSubscriptionManager<T> extends AtomicReference<SubjectSubscriptionManager.State<T>> implements Observable.OnSubscribe<T> {

	/**
	 * Represents the state of this manager where correct concurrent access is managed
	 * by the atomic replacement of references. The states are:
	 * <ol>
	 *     <li>Running state which contains currently subscribed, non-terminated {@link SubjectObserver}s.</li>
	 *     <li>Terminated state, which is indicated by {@code terminated} being {@code true}.</li>
	 * </ol>
	 * Shared states are available as {@link #INITIAL} and {@link #TERMINATED}.
	 */
	protected static final class State<T> {

		/** An empty array can be used to avoid repeated allocation hassle. */
		static final SubjectObserver[] EMPTY = {};

		/**
		 * Introspects the state of this manager (fast-path from atomic reference) for having terminated.
		 */
		final boolean terminated;

		/**
		 * The currently subscribed {@link SubjectObserver}s (unsubscription removes from this array).
		 */
		final SubjectObserver[] observers;

		public State(boolean terminated, SubjectObserver[] observers) {
			this.terminated = terminated;
			this.observers = observers;
		}

		/**
		 * Creates a new state with a new observer array which contains the previous level
		 * plus the new observer added at the end.
		 * 
		 * @param observer the observer to add
		 * @return the new state snapshot which contains this new observer
		 */
		public State add(SubjectObserver observer) {
			final SubjectObserver[] a = observers;
			final int n = a.length;
			SubjectObserver[] b = new SubjectObserver[n + 1];
			System.arraycopy(a, 0, b, 0, n);
			b[n] = observer;
			
			return new State<T>(terminated, b);
		}
		
		/**
		 * Returns a new state where the array of observers has the given {@link SubjectObserver} entry
		 * removed; returns this state if the observer is not present.
		 * 
		 * @param observer the observer to remove
		 * @return the new state snapshot without the observer
		 */
		public State remove(SubjectObserver observer) {
			final SubjectObserver[] a = observers;
			
			final int n = a.length;
			
			// A lone matching entry collapses to the shared running INITIAL state instead of
			// allocating an empty array.
			if (n == 1 && a[0] == observer) {
				return INITIAL;
			}
			
			// With no entries the observer cannot be present; returning this tells callers by
			// identity that nothing changed.
			if (n == 0) {
				return this; // not found case
			}
			SubjectObserver[] b = new SubjectObserver[n - 1];
			int j = 0;
			for (SubjectObserver o : a) {
				if (o != observer) {
					// Writing the n-th non-matching entry means every element differed, so the
					// observer is absent and the partly filled copy is dropped.
					if (j == n - 1) {
						return this; // not found case
					}
					b[j++] = o;
				}
			}
			// we have a real reduction to do
			if (j == 0) {
				return INITIAL;
			}
			
			SubjectObserver[] c;
			// Each duplicate match leaves an unused trailing slot in b; trim so the array holds no
			// null entries.
			if (j < n - 1) { // the observer was present more than once
				c = new SubjectObserver[j];
				System.arraycopy(b, 0, c, 0, j);
			} else {
				c = b;
			}

			return new State<T>(terminated, c);
		}

		/** Running state without observers. */
		static final State INITIAL = new State(false, EMPTY);
		/** Terminated state without observers. */
		static final State TERMINATED = new State(true, EMPTY);
	}

	volatile Object latest;
	public final NotificationLite<T> nl = NotificationLite.instance();
	boolean open = true;
	
	Action1<SubjectObserver<T>> onStart = Actions.empty();
	Action1<SubjectObserver<T>> onAdded = Actions.empty();
	Action1<SubjectObserver<T>> onTerminated = Actions.empty();

	public SubjectSubscriptionManager() {
		super(State.INITIAL);
	}

	boolean addObserver(SubjectObserver<T> observer) {
		// add to observers using CAS to avoid losing events while in terminal state while iterating
		for (;;) {
			State<T> current = get();
			if (current.terminated) { // already terminated, do not subscribe
				// Observers that arrive after termination are handed to this hook instead of being
				// added.
				onTerminated.call(observer);
				return false;
			}
			State<T> newState = current.add(observer);
			if (compareAndSet(current, newState)) {
				break;
			}
		}
		onAdded.call(observer);
		return true;
	}

	void addRemovalHook(Subscriber<? super T> child, final SubjectObserver<T> observer) {
		child.add(Subscriptions.create(new Action0() {
			@Override
			public void call() {
				removeObserver(observer);
			}
		}));
	}

	Object getLatest() {
		return latest;
	}

	SubjectObserver<T>[] updateAndGetObservers(Object value) {
		// The value is published before the observer snapshot is read.
		setLatest(value);
		return get().observers;
	}

	SubjectObserver<T>[] getObservers() {
		return get().observers;
	}

	/**
	 * Remove the subscription of {@link SubjectObserver} from the current state.
	 * 
	 * @param observer
	 *          the subscribed {@link SubjectObserver}
	 */
	void removeObserver(SubjectObserver<T> observer) {
		for (;;) {
			State<T> state = get();
			// already terminated, nothing to remove
			if (state.terminated) {
				break;
			}
			// remove the observer from the state
			State<T> newState = state.remove(observer);
			// if a new modified state was created (i.e. there was really an observer to remove it from)...
			if (newState == state) {
				break;
			}
			// ... then attempt to update 
			if (compareAndSet(state, newState)) {
				// on success, we have finished
				break;
			}
			// on failure, we did not manage to successfully update the state, so we need to retry
		}
	}

	/**
	 * Updates the {@link #latest} value.
	 *
	 * @param value
	 *          the value to set
	 */
	void setLatest(Object value) {
		latest = value;
	}

	SubjectObserver<T>[] terminate(Object terminalValue) {
		// The terminal value is written before the state flips, so any subscriber that sees the
		// terminated state also finds it in latest.
		setLatest(terminalValue);
		open = false;
		if (get().terminated) {
			return State.EMPTY;
		}
		// getAndSet gives the observer array to exactly one caller; a concurrent terminate that
		// passed the check above receives the empty array of TERMINATED.
		return getAndSet(State.TERMINATED).observers;
	}

	@Override
	public void call(Subscriber<? super T> child) {
		SubjectObserver<T> bo = new SubjectObserver<T>(child);
		// The removal hook is attached before the add, so an unsubscribe racing with addObserver
		// still reaches removeObserver.
		addRemovalHook(child, bo);
		// onStart runs before the observer becomes visible to emitters.
		onStart.call(bo);
		if (!child.isUnsubscribed()) {
			if (addObserver(bo)) {
				/*
				 * The child may have unsubscribed while it was being added,
				 * in which case it has to be removed from the observers again.
				 */
				if (child.isUnsubscribed()) {
					removeObserver(bo);
				}
			}
		}
	}
	
	/**
	 * Represents a subscribed-to SubjectObserver while managing the atomic operation over it.
	 * 
	 * @param <T> the value type
	 */
	protected static final class SubjectObserver<T> implements Observer<T> {

		/**
		 * The caller chooses the stored type; index() casts it unchecked.
		 */
		private volatile Object index;
		/**
		 * Represents a transitioning phase from first to subsequent operational phase.
		 */
		boolean awaitingFirst = true;
		/** Set to true once values can be emitted without queueing. */
		boolean directMode;
		/**
		 * Values queued while a drain is in progress, guarded by this.
		 */
		List<Object> queue;
		/** Indicates an emission is going on, guarded by this. */
		boolean draining;

		protected volatile boolean completed;

		final Observer<? super T> actual;

		public SubjectObserver(Observer<? super T> actual) {
			this.actual = actual;
		}

		/**
		 * Null values are skipped rather than passed to NotificationLite.
		 */
		protected void accept(Object o, NotificationLite<T> nl) {
			if (o != null) {
				nl.accept(actual, o);
			}
		}

		protected void emitFirst(Object o, NotificationLite<T> nl) {
			synchronized (this) {
				// The first value is dropped if a regular emission already ran or a drain is in
				// progress.
				if (!awaitingFirst || draining) {
					return;
				}
				awaitingFirst = false;
				// The draining flag is claimed only when there is a value to emit.
				draining = o != null;
			}
			if (o != null) {
				drain(null, o, nl);
			}
		}

		/**
		 * Emits localQueue, then o exactly once, then keeps taking whatever emitOrQueue queued
		 * meanwhile until the queue is empty under the lock.
		 */
		protected void drain(List<Object> localQueue, Object o, NotificationLite<T> nl) {
			boolean once = true;
			boolean skipFinal = false;
			try {
				for (;;) {
					if (localQueue != null) {
						for (Object v : localQueue) {
							accept(v, nl);
						}
					}
					if (once) {
						accept(o, nl);
						once = false;
					}
					synchronized (this) {
						localQueue = queue;
						queue = null;
						if (localQueue == null) {
							draining = false;
							skipFinal = true;
							break;
						}
					}
				}
			} finally {
				// an exception left the loop: release the draining flag
				if (!skipFinal) {
					synchronized (this) {
						draining = false;
					}
				}
			}
		}

		protected void emitOrQueue(Object o, NotificationLite<T> nl) {
			// directMode is read without the lock; once set, values go straight to actual with no
			// queueing.
			if (!directMode) {
				synchronized (this) {
					awaitingFirst = false;
					// A drain in progress owns emission, so the value is queued to keep ordering.
					if (draining) {
						if (queue == null) {
							queue = new ArrayList<Object>();
						}
						queue.add(o);
						return;
					}
				}
				directMode = true;
			}
			nl.accept(actual, o);
		}

		@SuppressWarnings("unchecked")
		public <I> I index() {
			return (I)index;
		}

		public void index(Object index) {
			this.index = index;
		}

		@Override
		public void onCompleted() {
			actual.onCompleted();
		}

		@Override
		public void onError(Throwable e) {
			actual.onError(e);
		}

		@Override
		public void onNext(T t) {
			actual.onNext(t);
		}
	}
}
