/*
 * Builds a horizontal row of menu tabs from a list of menu beans, with one inflated item view per
 * bean, each tagged with that bean's keyValue. setData picks each tab's background by position
 * from a replaceable list. It reformats the label into two lines and shrinks a bracketed part,
 * then sizes the tabs either evenly across the row or at a fixed width. The background list is
 * read when setData runs, so it must be set before that call.
 */
package com.dalreria.senior.manager.app.channel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.manage.libcommon.mvvm.bean.MenuListBean;
import com.dalreria.manage.libcommon.utils.SpannableStringUtil;
import com.dalreria.senior.manager.app.channel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.prinolor.android.utils.ForPxTp;

public class ViewPagerHeaderView extends LinearLayout {

    private int tabViewCount = 4;
    /**
     * Backgrounds are read by tab position, so setData needs at least as many entries as items or
     * get(i) throws.
     */
    private List<Integer> tabViewBackGround = Arrays.asList(
            R.mipmap.green_bg,
            R.mipmap.blue_bg,
            R.mipmap.customer_tab_orange_bg,
            R.mipmap.customer_tab_purple_bg);

    private int[] tabViewBcIndex = {
            0,
            1,
            2,
            3,
    };
    private int bcIndex = 0;

    private ArrayList<MenuListBean> subList = null;

    public ViewPagerHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Each call appends new tab views; children added by earlier calls are kept.
     */
    public void setData(@NotNull ArrayList<MenuListBean> subList, boolean isContentCenter) {
        this.subList = subList;
        for (int i = 0; i < this.subList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_tab_header, null, false);
            view.setTag(this.subList.get(i).keyValue);
            View relativeLayout = view.findViewById(R.id.rl);
            relativeLayout.setBackgroundResource(tabViewBackGround.get(i));
            TextView tv_menu = (TextView) view.findViewById(R.id.tv_menu);
            String text = this.subList.get(i).text;
            // Text before "<br>" becomes the first line and the text after it, empty or not, is
            // passed at size 10.
            if (text.contains("<br>")) {
                // The split runs at the first colon once "<br>" becomes ":", so "Orders<br>12"
                // passes "Orders\n" and "12" to changeTxt; when the text already holds a newline,
                // the tag is simply removed.
                if (!text.contains("\n"))
                    text = SpannableStringUtil.changeTxt(text.replace("<br>", ":").split(":", 2)[0] + "\n", text.replace("<br>", ":").split(":", 2)[1], 10).toString();
                else
                    text = text.replace("<br>", "");
            }
            // Only the range from the first "(" through the first ")" gets normal weight and 10dp
            // size, so "Total(5)" styles indices 5 to 8, the "(5)".
            if (text.contains("(")) {
                Spannable wordToSpan = new SpannableString(text);
                wordToSpan.setSpan(new StyleSpan(Typeface.NORMAL), text.indexOf("("), text.indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordToSpan.setSpan(new AbsoluteSizeSpan(ForPxTp.dip2px(getContext(), 10)), text.indexOf("("), text.indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_menu.setText(wordToSpan);
            } else {
                tv_menu.setText(text);
            }
            ImageView iv_menu = view.findViewById(R.id.iv_menu);
            // Only the first tab gets the white_des icon; every later tab gets white_sort_un.
            iv_menu.setImageDrawable(getResources().getDrawable(i == 0 ? R.mipmap.white_des : R.mipmap.white_sort_un));
            LayoutParams params;
            // Centered mode gives every tab weight 1 so the tabs share the row width; otherwise
            // each tab is a fixed 110dp wide. Both modes use 50dp height and 5dp margins.
            if(isContentCenter)
            {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dp2px(getContext(), 50));
                params.weight = 1;
            }
            else
            {
                params = new LayoutParams(ForPxTp.dip2px(getContext(), 110), ForPxTp.dp2px(getContext(), 50));
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(ForPxTp.dip2px(getContext(), 5)
                    , ForPxTp.dip2px(getContext(), 5)
                    , ForPxTp.dip2px(getContext(), 5)
                    , ForPxTp.dip2px(getContext(), 5));
            view.setLayoutParams(params);
            addView(view);
        }
    }

    /**
     * Replaces the list read by later setData calls; tabs already added keep their backgrounds.
     */
    public void setTabViewBackGround(List<Integer> tabViewBackGround) {
        this.tabViewBackGround = tabViewBackGround;
    }

    public ViewPagerHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

}
