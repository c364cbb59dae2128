/*
 * Horizontal row of header tabs built from a MenuListBean list. setData inflates one tab per item,
 * tags it with the item's keyValue, picks its background by position, splits two-line labels and
 * gives it an equal-weight share of the width. All constructors keep the context in mContext,
 * which setData uses to inflate.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MenuListBean;
import com.dalreria.manage.libcommon.utils.SpannableStringUtil;
import com.dalreria.senior.manager.app.one.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.prinolor.android.utils.ForPxTp;

public class ViewPagerHeaderView extends LinearLayout {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * view的总个数
     */
    private int tabViewCount = 4;
    /**
     * Backgrounds by tab position; there are four entries, so setData needs at most four items.
     */
    private int[] tabViewBackGround = {
            R.mipmap.green_bg,
            R.mipmap.blue_bg,
            R.mipmap.customer_tab_orange_bg,
            R.mipmap.customer_tab_purple_bg,
    };
    private int[] tabViewBcIndex = {0, 1, 2, 3};
    /**
     * 颜色索引
     */
    private int bcIndex = 0;

    private ArrayList<MenuListBean> subList = null;

    /**
     * Chains to the three-argument constructor, which already sets mContext.
     */
    public ViewPagerHeaderView(Context context) {
        this(context, null);
        this.mContext = context;
    }


    public ArrayList<MenuListBean> getData() {
        return subList;
    }

    /**
     * Appends views without removing existing children, so each call adds a full set of tabs. A
     * null list throws at size().
     */
    public void setData(@NotNull ArrayList<MenuListBean> subList) {

        this.subList = subList;

        for (int i = 0; i < this.subList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_header, null, false);
            // The tag carries the item's keyValue so callers can find a tab by that key.
            view.setTag(this.subList.get(i).keyValue);
            view.findViewById(R.id.rl).setBackgroundResource(tabViewBackGround[i]);
            TextView tv = (TextView) view.findViewById(R.id.tv_menu);
            // "<br>" splits the label into two lines, with the second styled by the span helper at
            // 12. Text that already has ':' is split there too, and a label ending right after
            // "<br>" has an empty second part.
            if(this.subList.get(i).text.contains("<br>")){
               String[] datas =  this.subList.get(i).text.replace("<br>",":").split(":", -1);
               // Example: "Sales<br>12" becomes "Sales\n" and "12".
               tv.setText(SpannableStringUtil.changeTxt(datas[0]+"\n",datas[1],12));
            }else{
                tv.setText(this.subList.get(i).text);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_menu);
            // Only the first tab gets the white_des icon; the others get white_sort_un.
            imageView.setImageDrawable(getResources().getDrawable(i == 0 ? R.drawable.white_des : R.drawable.white_sort_un));
            // Width wraps content, but weight 1 shares the row's free space; height is fixed at 50
            // dp.
            LayoutParams noParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ForPxTp.dp2px(mContext, 50));
            noParams.weight = 1;
            noParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(noParams);

            addView(view);

        }
    }

    public ViewPagerHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ViewPagerHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

}
