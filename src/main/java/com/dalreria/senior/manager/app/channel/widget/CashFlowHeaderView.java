/*
 * Builds a row of sortable header tabs from a list of TitleBean and reports clicks as sort
 * requests. setData inflates, styles and sizes one tab per title. If a SwitchTabListener is
 * already set, setData also attaches click handlers that call setCheck. setCheck updates the sort
 * state, sortFieldType, sortType and checkedIndex, and passes it to the listener along with the
 * tab's tag. setTabListener and setTabViewBackGround must therefore run before setData to take
 * effect.
 */
package com.dalreria.senior.manager.app.channel.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.dalreria.manage.libcommon.listeners.SwitchTabListener;
import com.dalreria.manage.libcommon.utils.SpannableStringUtil;
import com.dalreria.senior.manager.app.channel.R;
import com.dalreria.senior.manager.app.channel.mvvm.entity.TitleBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.prinolor.android.utils.ForPxTp;

public class CashFlowHeaderView extends LinearLayout {
    private int tabViewCount = 4;
    /**
     * 颜色背景
     */
    private List<Integer> tabViewBackGround = Arrays.asList(R.mipmap.green_bg,
            R.mipmap.blue_bg,R.mipmap.customer_tab_orange_bg,R.mipmap.customer_tab_purple_bg);

    /**
     * 颜色背景对应的索引值
     */
    private int[] tabViewBcIndex = new int[]{0,1,2,3};
    private int bcIndex = 0;

    /**
     * Holds the last list given to setData; a non-null value means tabs already exist and must be
     * cleared before new ones are built.
     */
    private ArrayList<TitleBean> subList = null;

    public int sortFieldType = 1;
    /**
     * 排序方式 DESC-倒序 ASC-正序
     */
    public String sortType = "DESC";

    /**
     * Zero-based index of the selected tab; refreshImage uses it to choose which sort icon to set.
     */
    int checkedIndex = 0;

    public List<View> tabViews = new ArrayList<>();

    public List<ImageView> imageViews = new ArrayList<>();

    public SwitchTabListener tabListener;

    public CashFlowHeaderView(Context context) {
        this(context, null);
    }

    public CashFlowHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashFlowHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Clears both lists along with the child views, so list positions keep matching the new tabs.
     */
    private void clearView(){
        imageViews.clear();
        tabViews.clear();
        removeAllViewsInLayout();
        removeAllViews();
    }

    private void refreshImage() {
        if (sortType.equals("DESC")){
            imageViews.get(checkedIndex).setImageDrawable(getResources().getDrawable(R.mipmap.white_des));
        }else {
            imageViews.get(checkedIndex).setImageDrawable(getResources().getDrawable(R.mipmap.white_sort_asc));
        }
    }


    /**
     * Clicking the selected tab flips DESC and ASC, and clicking another tab selects it with DESC.
     * For example, with tab 0 selected, clicking tab 1 sends DESC and 2, and clicking it again
     * sends ASC and 2.
     */
    private void setCheck(int index, String tag) {
        sortFieldType = index + 1;
        if (checkedIndex == index) {//同一个菜单 切换排序规则
            if (sortType.equals("DESC")) {
                sortType = "ASC";
            } else {
                sortType = "DESC";
            }
        } else {
            sortType = "DESC";//不同的菜单重置DESC
        }
        checkedIndex = index;
        tabListener.onTabClick(sortType, sortFieldType,tag);
    }

    /**
     * subList must hold at least one title, each with a non-null value, and tabViewBackGround
     * needs at least as many entries as there are titles, because each tab reads its background by
     * position.
     */
    public void setData(@NotNull ArrayList<TitleBean> subList,boolean isWeight) {
        if (this.subList != null) {
            clearView();
        }
        this.subList = subList;
        for (int i = 0; i < this.subList.size(); i++) {
            // The view is inflated with a null root, so the layout's own root parameters are
            // dropped and the LayoutParams set below replace them.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_tab_header, null, false);
            convertView.setTag(this.subList.get(i).value);

            convertView.findViewById(R.id.rl).setBackgroundResource(tabViewBackGround.get(i));

            TextView textView = convertView.findViewById(R.id.tv_menu);
            String str = this.subList.get(i).text;

            // "<br>" 分隔的标题拆成两行
            if (str.contains("<br>")){
                if (str.contains("\n")){
                    str= str.replace("<br>","");
                }else {
                    // The split uses ':' as well, so it stops at the first one and a title's own
                    // ':' stays in the second line.
                    String[] infoList = str.replace("<br>",":").split(":", 2);
                    // For 'Cash<br>(k)' the two parts are 'Cash' and '(k)'.
                    Spannable sp = SpannableStringUtil.changeTxt(infoList[0]+"\n",
                            infoList[1], 10);

                    // toString keeps only the characters of the Spannable, so the text continues
                    // as a plain String.
                    str=sp.toString();
                }
            }

            // The span runs from the first '(' through the first ')', so 'Inflow(k)' shows '(k)'
            // in normal style at 10dp.
            if (str.contains("(")){
                Spannable sp = new SpannableString(str);
                sp.setSpan(new StyleSpan(Typeface.NORMAL),
                        str.indexOf("("), str.indexOf(")")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(ForPxTp.dip2px(getContext(), 10)),
                        str.indexOf("("), str.indexOf(")")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(sp);
            }else {
                textView.setText(str);
            }

            ImageView ivMenu = convertView.findViewById(R.id.iv_menu);
            ivMenu.setImageDrawable(getResources().getDrawable(R.mipmap.white_sort_un));
            imageViews.add(ivMenu);

            LinearLayout.LayoutParams layoutParams = null;
            LinearLayout.LayoutParams layoutParams2 = null;
            // With weights, each tab starts at its content width and the row's spare width is
            // shared equally among the tabs.
            if (isWeight) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, ForPxTp.dp2px(getContext(), 50));
                layoutParams.weight = 1;
            } else {
                // Without weights, three tabs fit across the screen after the 12dp, 3 x 10dp and
                // 5dp insets. At 3px per dp on a 1080px screen this gives (1080 - 36 - 90 - 15) /
                // 3 = 313px, and the wider variant is 469px.
                int width = (ForPxTp.getScreenWidth(getContext()) - ForPxTp.dip2px(getContext(), 10 + 2)
                        - ForPxTp.dip2px(getContext(), 10) * 3 - ForPxTp.dip2px(getContext(), 5)) / 3;
                layoutParams = new LinearLayout.LayoutParams(width, ForPxTp.dp2px(getContext(), 50));
                layoutParams2 = new LinearLayout.LayoutParams(3*width/2, ForPxTp.dp2px(getContext(), 50));
            }

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(), 5));


            if (layoutParams2 != null) {
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                layoutParams2.setMargins(ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(), 5), ForPxTp.dip2px(getContext(), 5));
            }


            // Only the fourth tab onward, index 3 and up, gets the wider size, and only in the
            // unweighted mode.
            if (i >2 && layoutParams2 != null) {
                convertView.setLayoutParams(layoutParams2);
            }else {
                convertView.setLayoutParams(layoutParams);
            }
            tabViews.add(convertView);

            addView(convertView);

        }

        // Click handlers are attached only here, so a listener set after setData gets no clicks
        // until setData runs again.
        if (tabListener != null) {
            for (int k = 0; k < tabViews.size(); k++) {
                int finalK = k;
                tabViews.get(k).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCheck(finalK,tabViews.get(finalK).getTag().toString() );
                    }
                });
            }
        }
        // When the new list is shorter than the old selection, the selection falls back to the
        // first tab with DESC, which keeps refreshImage within range.
        if (checkedIndex >= imageViews.size()) {
            checkedIndex = 0;
            sortFieldType = 1;
            sortType = "DESC";
        }
        refreshImage();
    }

    public void setTabListener(SwitchTabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * 设置主色调
     * @param tabViewBackGround
     */
    public void setTabViewBackGround(List<Integer> tabViewBackGround) {
        this.tabViewBackGround = tabViewBackGround;
    }

}
