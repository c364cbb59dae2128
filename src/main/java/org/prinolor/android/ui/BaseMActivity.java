package org.prinolor.android.ui;

/**
 * Activity base typed by the screen's view model (subclassed by the app's BaseActivity&lt;T&gt;).
 */
public class BaseMActivity<T> extends BaseActivity {
}
