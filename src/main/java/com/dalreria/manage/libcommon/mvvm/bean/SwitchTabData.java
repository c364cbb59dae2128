/*
 * Serializable model for a tab bar and its rows: tabData holds the tabs, listData the rows, and
 * the remaining fields set scrolling, arrows, default selection, colours, remarks and margins.
 * Each listBean keeps its columns both as fields one to four and as dataList in display order,
 * built once in the constructor. listTextColor is filled with Color.parseColor when an instance is
 * created, so creating one needs the Android framework classes.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

/**
 * <pre>
 *     名称：SwitchTabData
 * </pre>
 */
public class SwitchTabData implements Serializable{
    public ArrayList<MenuBean> tabData;
    public ArrayList<listBean> listData;
    public boolean isScroll;
    /**
     * Defaults to true, while listBean.isNextArrow is false unless a constructor is given true.
     */
    public boolean isNextArrow=true;//默认是true
    /**
     * listBean中档位的背景色
     */
    public int[] listTextColor = new int[]{Color.parseColor("#48bc53"),Color.parseColor("#6a82fb"),Color.parseColor("#f89109"),Color.parseColor("#a278ff")};
    public boolean isDefaultLast = false;
    public int showIndex = 0;
    /**
     * false  默认不设置
     * true 设置默认中间
     */
    public boolean isDefaultMiddle = false;
    /**
     * 底部提示
     */
    public  String bottomRemarks="";

    /**
     * 第一个div 例：5861
     * 第二个div 例：725
     * 第三个div和第四个div 例：231 21
     * 第一个数据的颜色  例：#f77308
     */
    public  String allColor="#f77308";

    /**
     * 是否需要设置  tabViewBackGround
     */
    public boolean isSetMargin = false;

    /**
     * int[0]  默认是按比例自适应填充
     * 第0个参数：上下左右，第1个参数：左右，第2个参数：上下，第3个参数：中间
     * false
     * <com.shinyway.core.ui.view.SwitchViewTab
     * android:id="@+id/info_market_head_pro"
     * android:layout_width="match_parent"
     * android:layout_height="20dp"
     * android:background="@drawable/bg_shap_gray_e1_four_corners_10"
     * android:paddingTop="2dp"
     * android:paddingBottom="2dp"
     * app:color_autoTwo="@color/colorAuto"
     * app:color_line="@color/new_listview_bg"
     * app:dv_graphic="@drawable/part_bottom_three_grid_four_div"
     * app:dv_textColor="@color/new_listview_bg" />
     * <p>
     * true
     * <com.shinyway.core.ui.view.SwitchViewTab
     * android:id="@+id/info_market_head_pro"
     * android:layout_width="match_parent"
     * android:layout_height="20dp"
     * app:color_autoTwo="@color/colorAuto"
     * app:color_line="@color/new_listview_bg"
     * app:isSetMargin="true"
     * app:tabViewBackGround="@array/tabViewColorGradient2"
     * app:dv_graphic="@drawable/part_bottom_three_grid_four_div"
     * app:dv_textColor="@color/new_listview_bg" />
     */
    public int[] tabViewBackGround ;
    /**
     * Starts as four zeros, while tabViewBackGround above has no default and stays null until
     * assigned.
     */
    public int[] margin = new int[]{0,0,0,0};


    /**
     * Tab entry: visible text plus a key identifying it.
     */
    public static class MenuBean implements Serializable {
        public String text;
        public String keyValue;

        public MenuBean() {
        }

        public MenuBean(String text, String keyValue) {
            this.text = text;
            this.keyValue = keyValue;
        }
    }

    /**
     * Row of up to four value columns; the lower-case class name is used as is by
     * SwitchItemListener and CommonSwitchTabDataListBean.
     */
    public static class listBean implements Serializable{
        public String id;
        public String title;
        public String subTitle;
        public String one;
        public String two;
        public String three;
        public String four;
        /**
         * 二级页面的跳转所用
         */
        public boolean isNextArrow;
        public String rightText;
        /**
         * Created before any constructor body runs and then filled by the constructor; one and two
         * are always added, even when null.
         */
        public List<String> dataList =new ArrayList<>();
        /**     0 蓝色， 1   橙色 ，2 红色       */
        public int isStress;

        /**
         * The short constructors all delegate to the nine-argument one, passing null for a missing
         * id, subTitle, three or four, false for isNextArrow and 0 for isStress.
         */
        public listBean(String title, String subTitle, String one, String two, String three) {
            this(null, title, subTitle, one, two, three,null,false,0);
        }
        public listBean(String title, String one, String two) {
            this(null, title,null, one, two,null ,null,false,0);
        }

        public listBean(String title, String one, String two, boolean isNextArrow) {
            this(null, title,null, one, two,null ,null,isNextArrow,0);
        }

        /**
         * Four strings mean title, one, two and three, while the five-string form above puts
         * subTitle second, so one extra argument shifts every column.
         */
        public listBean(String title, String one, String two, String three) {
            this(null, title,null, one, two, three,null,false,0);
        }

        public listBean( String id, String title, String subTitle, String one, String two, String three) {
            this(id, title, subTitle, one, two, three,null,false,0);
        }
        public listBean(String title, String one, String two, String three, boolean isNextArrow) {
            this(null, title,null, one, two, three,null,isNextArrow,0);
        }

        public listBean( String id, String title, String subTitle, String one, String two, String three, String four) {
            this(id, title, subTitle, one, two, three,four,false,0);
        }
        public listBean( String id, String title, String subTitle, String one, String two, String three, String four, boolean isNextArrow) {
            this(id, title, subTitle, one, two, three,four,isNextArrow,0);
        }

        /**
         * three and four are added only when RxDataTool.isNullString rejects them, so positions
         * can shift. Example: one "5", two "3", three null and four "8" gives dataList
         * ["5","3","8"], with four at index 2.
         */
        public listBean( String id, String title, String subTitle, String one, String two, String three, String four, boolean isNextArrow, int isStress) {
            this.title=title;
            this.id=id;
            this.subTitle = subTitle;
            this.one=one;
            this.two=two;
            this.three=three;
            this.four=four;
            this.isNextArrow=isNextArrow;
            this.isStress=isStress;

            dataList.add(one);
            dataList.add(two);
            if (!RxDataTool.isNullString(three)) {
                dataList.add(three);
            }
            if (!RxDataTool.isNullString(four)) {
                dataList.add(four);
            }
        }
        /**
         * Fills the row the same way as the nine-argument constructor but sets rightText instead
         * of isStress, which stays 0. Nothing delegates here, so a change to one body must be
         * copied to the other. A String or null last argument selects this overload, and an int
         * selects the isStress one.
         */
        public listBean( String id, String title, String subTitle, String one, String two, String three, String four, boolean isNextArrow, String rightText) {
            this.title=title;
            this.id=id;
            this.subTitle = subTitle;
            this.one=one;
            this.two=two;
            this.three=three;
            this.four=four;
            this.isNextArrow=isNextArrow;
            this.rightText=rightText;

            dataList.add(one);
            dataList.add(two);
            if (!RxDataTool.isNullString(three)) {
                dataList.add(three);
            }
            if (!RxDataTool.isNullString(four)) {
                dataList.add(four);
            }
        }
    }
}
