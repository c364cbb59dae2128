/*
 * A row of header tabs built from a menu list: setData inflates one tab per item, tags it with the
 * item's keyValue and adds it to this LinearLayout. Each tab takes its background from
 * tabViewBackGround by position, its text from the item (formatted for "<br>" and parenthesised
 * parts), and an icon that differs for the first tab. The isDataMultipleZero flag chooses between
 * tabs that share the row's width and tabs of a fixed width. setTabViewBackGround must be called
 * before setData to affect the tabs it builds.
 */
package com.dalreria.manage.libcommon.widget;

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

import com.dalreria.manage.libcommon.R;
import com.dalreria.manage.libcommon.mvvm.bean.MenuListBean;
import com.dalreria.manage.libcommon.utils.SpannableStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.prinolor.android.utils.ForPxTp;

public class ViewPagerHeaderView extends LinearLayout {

    private int tabViewCount;
    private List<Integer> tabViewBackGround = Arrays.asList(R.mipmap.green_bg, R.mipmap.blue_bg, R.mipmap.customer_tab_orange_bg, R.mipmap.customer_tab_purple_bg);
    private int[] tabViewBcIndex;
    private int bcIndex;
    private ArrayList<MenuListBean> subList = null;

    public ViewPagerHeaderView(Context context) {
        this(context, null);
    }

    public ViewPagerHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the same defaults as the field initialisers: four backgrounds, and no data until
     * setData is called.
     */
    public ViewPagerHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        tabViewCount=4;
        tabViewBackGround=Arrays.asList(R.mipmap.green_bg, R.mipmap.blue_bg, R.mipmap.customer_tab_orange_bg, R.mipmap.customer_tab_purple_bg);
        tabViewBcIndex=new int[]{0, 1, 2, 3};
        bcIndex=0;
        subList = null;
    }
    /**
     * Each item's position indexes tabViewBackGround, so the list may hold no more items than
     * there are backgrounds (four by default), or get() throws.
     */
    public void  setData(@NotNull ArrayList<MenuListBean> list, boolean isDataMultipleZero){
        subList=list;

        for (int i = 0; i < subList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_tab_header, null, false);
            view.setTag(subList.get(i).keyValue);

            view.findViewById(R.id.rl).setBackgroundResource(tabViewBackGround.get(i));
            TextView tv_menu = view.findViewById(R.id.tv_menu);
            String text = subList.get(i).text;
            // "<br>" marks a line break. If the text already has a newline, the marker is just
            // dropped. Otherwise the text after the marker, empty or not, is the second line.
            if (text.contains("<br>")) {
                if (text.contains("\n")) {
                    text = text.replace("<br>", "");
                }else{
                    // The split limit of 2 cuts at the first colon, so a colon already before the
                    // marker becomes the break point: "A<br>B" gives ["A","B"], but "A:x<br>B"
                    // gives ["A","x:B"].
                    String[] temp = text.replace("<br>", ":").split(":", 2);
                    text=SpannableStringUtil.changeTxt(temp[0]+"\n",temp[1],10).toString();
                }
            }
            if (text.contains("(")) {
                Spannable span = new SpannableString(text);
                // Both spans cover the first "(" through the first ")", inclusive: in "Sales(12)",
                // indexOf("(") is 5 and indexOf(")")+1 is 9. This needs a ")" after the "(", or
                // the span end falls before its start.
                span.setSpan(new StyleSpan(Typeface.NORMAL), text.indexOf("("), text.indexOf(")")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体
                span.setSpan(new AbsoluteSizeSpan(ForPxTp.dip2px(getContext(),10)), text.indexOf("("), text.indexOf(")")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
                tv_menu.setText(span);
            }else{
                tv_menu.setText(text);
            }
            ((ImageView)view.findViewById(R.id.iv_menu)).setImageDrawable( getResources().getDrawable(i==0?R.mipmap.white_des:R.mipmap.white_sort_un));
            LayoutParams lp = null;
            // When true, each tab has wrap_content width and weight 1, so the tabs share the row's
            // spare width. Otherwise each tab is a fixed 110dp wide. Both cases use a 50dp height
            // and 5dp margins.
            if (isDataMultipleZero) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dp2px(getContext(), 50));
                lp.weight = 1;
            }else{
                lp = new LayoutParams(ForPxTp.dip2px(getContext(), 110), ForPxTp.dp2px(getContext(), 50));
            }
            lp.gravity= Gravity.CENTER_VERTICAL;
            lp.setMargins(ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(),5), ForPxTp.dip2px(getContext(),5), ForPxTp.dip2px(getContext(),5));
            view.setLayoutParams(lp);
            addView(view);
        }
    }

    public void setTabViewBackGround(List<Integer> tabViewBackGround) {
        this.tabViewBackGround = tabViewBackGround;
    }
}
