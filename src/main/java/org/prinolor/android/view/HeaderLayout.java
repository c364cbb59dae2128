/*
 * The constructor inflates the bar's fixed views into this layout and sets a default background
 * when none was given. It then reads the HeaderLayout attributes and routes each icon or text
 * through the same setters that code uses, so a menu looks the same whether set in XML or at run
 * time. The getters hand out the inner views to callers that need more than these setters.
 */
package org.prinolor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.prinolor.android.R;

/**
 * A screen's title bar: navigation icon (left), title (centre), menu one (text and/or icon) and
 * menu two (icon) on the right. The menus show once they are given an icon or text (in the layout
 * through the HeaderLayout attributes, or in code). Children declared in XML are kept.
 */
public class HeaderLayout extends RelativeLayout {
    private final ImageView navigationView;
    private final TextView titleView;
    private final TextView menuOneView;
    private final ImageView menuTwoView;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated views become this layout's children directly;
        // children declared in XML are added after the constructor, next to them.
        LayoutInflater.from(context).inflate(R.layout.view_header_layout, this, true);
        navigationView = findViewById(R.id.header_navigation);
        titleView = findViewById(R.id.header_title);
        menuOneView = findViewById(R.id.header_menu_one);
        menuTwoView = findViewById(R.id.header_menu_two);
        // super has already applied any android:background from the layout, so the default colour
        // only fills in when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.uibase_header_background);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderLayout);
        // A missing headerTitle gives null, which leaves the title empty.
        titleView.setText(a.getString(R.styleable.HeaderLayout_headerTitle));
        int navigation = a.getResourceId(R.styleable.HeaderLayout_headerNavigationIcon, 0);
        if (navigation != 0) {
            navigationView.setImageResource(navigation);
        }
        int menuOneIcon = a.getResourceId(R.styleable.HeaderLayout_headerMenuOneIcon, 0);
        if (menuOneIcon != 0) {
            // No listener is passed here, so the click is left to be wired in code.
            setmMenuOneIcon(menuOneIcon, null);
        }
        String menuOneText = a.getString(R.styleable.HeaderLayout_headerMenuOneText);
        if (menuOneText != null) {
            setmMenuOneText(menuOneText);
        }
        int menuTwoIcon = a.getResourceId(R.styleable.HeaderLayout_headerMenuTwoIcon, 0);
        if (menuTwoIcon != 0) {
            menuTwoView.setImageResource(menuTwoIcon);
            menuTwoView.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getNavigationView() {
        return navigationView;
    }

    public TextView getMenuOneView() {
        return menuOneView;
    }

    public View getMenuTwoView() {
        return menuTwoView;
    }

    public void setNavigationView(int drawableRes, View.OnClickListener listener) {
        navigationView.setImageResource(drawableRes);
        navigationView.setVisibility(VISIBLE);
        navigationView.setOnClickListener(listener);
    }

    public void setmMenuOneIcon(int drawableRes, View.OnClickListener listener) {
        // The icon is the left compound drawable, so it sits beside any menu-one text instead of
        // replacing it.
        menuOneView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        menuOneView.setVisibility(VISIBLE);
        // A null listener keeps the click listener set before, unlike setNavigationView, which
        // always replaces it.
        if (listener != null) {
            menuOneView.setOnClickListener(listener);
        }
    }

    public void setmMenuOneText(String text) {
        menuOneView.setText(text);
        menuOneView.setVisibility(VISIBLE);
    }
}
