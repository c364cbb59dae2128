/*
 * Shows a vertical view with an optional row of sortable header tabs above a list of rows, where
 * each row has a title and a one-line grid of text cells. setData builds the tab row only once,
 * when tabContainer is still null, and refills listData, which the outer adapter reads. A tab
 * click goes through setCheck, which picks sortType, updates the arrows in imageViews and reports
 * to tabListener. setTabListener and setSortTypeList should be called before setData, because
 * setData attaches the click handlers and picks the first icons. A row click reaches
 * switchItemListener only when that row's isNextArrow is set.
 */
package com.dalreria.manage.libcommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.manage.libcommon.R;
import com.dalreria.manage.libcommon.listeners.SwitchItemListener;
import com.dalreria.manage.libcommon.listeners.SwitchTabListener;
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;
import com.dalreria.manage.libcommon.utils.SpannableStringUtil;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.RxDataTool;

public class SwitchTabRecycleView extends LinearLayout {

    /**
     * Tab backgrounds are picked by tab index modulo the array length, so five tabs reuse the
     * first drawable for the fifth. setData replaces this array when the data supplies its own.
     */
    private int[] tabViewBackGround=new int[]{R.mipmap.green_bg,R.mipmap.blue_bg,R.mipmap.customer_tab_orange_bg,R.mipmap.customer_tab_purple_bg};
    private int[] tabViewBcIndex=new int[]{0,1,2,3};
    private int bcIndex=0;

    /**
     * One sort-arrow icon per tab, in tab order. setCheck indexes it by tab position, so it has to
     * stay parallel to tabViews.
     */
    public List<ImageView> imageViews = new ArrayList<ImageView>();
    public List<View> tabViews = new ArrayList<>();
    /**
     * Backing list given to the outer adapter once, in initLayout. setData clears and refills it
     * so the adapter keeps the same reference.
     */
    public List<SwitchTabData.listBean> listData = new ArrayList<>();
    /**
     * Holds the last SwitchTabData passed to setData. The row binder reads colours and remarks
     * from it, and the row click handler reads rows from data.listData.
     */
    public  SwitchTabData data =new SwitchTabData();
    LinearLayout tabContainer;
    public SwitchTabListener tabListener;
    /**
     * 1-based index of the sort tab. setCheck sets it to index + 1, so a click on the third tab
     * reports 3.
     */
    public int sortFieldType = 1;//排序字段
    public String sortType = "DESC";//排序方式
    public List<String> sortTypeList;//排序方式集合 DESC降序 ASC升序
    /**
     * 0-based index of the current sort tab. A click on this same index toggles the sort direction
     * instead of choosing a new one.
     */
    int checkIndex = 0;
    public ManagerEmptyLayout emptyLayout;
    public CommonRecyclerAdapter adapter;
    public SwitchItemListener switchItemListener;//点击条目时执行的回调
    private boolean haveSequence;

    private Context mContext;

    public SwitchTabRecycleView(Context context) {
        this(context, null);
    }

    public SwitchTabRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTabRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Vertical orientation is what places the tab row, added later at index 0, above the list.
        this.setOrientation(VERTICAL);
        if(attrs!=null){
           TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.SwitchTabRecycleView);
           this.haveSequence=array.getBoolean(R.styleable.SwitchTabRecycleView_haveSequence, false);
        }
        initLayout();

    }

    public void setHaveSequence(boolean haveSequence) {
        this.haveSequence = haveSequence;
    }


    public void setSwitchItemListener(SwitchItemListener switchItemListener) {
        this.switchItemListener = switchItemListener;
    }


    /**
     * Runs once from the constructor. It inflates the empty-state layout that hosts the list,
     * binds an adapter over listData and adds the result to this view.
     */
    private void initLayout() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_base_empty, null, false);
        emptyLayout = (ManagerEmptyLayout) view.findViewById(R.id.emptyLayout);
        emptyLayout.setMode(0);
        adapter = new CommonRecyclerAdapter<SwitchTabData.listBean>(getContext(), listData, R.layout.layout_item_common_tab_list) {
            @Override
            public void convert(ViewRecyclerHolder holder, SwitchTabData.listBean switchTabData) {
                TextView tv_range = holder.getView(R.id.tv_range);
                tv_range.setText(switchTabData.title);
                // Holders are recycled, so the left drawable is cleared first. Otherwise a row
                // without a rank could keep the mark of an earlier row.
                tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Only "1", "2" and "3" in `one` get a rank mark, and any other value leaves the
                // title plain.
                if (haveSequence) {
                    if (switchTabData.one.equals("1")) {
                        tv_range.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_mark1, 0, 0, 0);
                    } else if (switchTabData.one.equals("2")) {
                        tv_range.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_mark2,0,0,0);
                    } else if (switchTabData.one.equals("3")) {
                        tv_range.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.channel_mark3, 0, 0, 0);
                    }
                }

                TextView tv_subTitle = holder.getView(R.id.tv_subTitle);
                if (!RxDataTool.isNullString(switchTabData.subTitle)) {
                    tv_subTitle.setVisibility(VISIBLE);
                    tv_subTitle.setText(switchTabData.subTitle);
                } else {
                    tv_subTitle.setVisibility(GONE);
                }

                //右上角文案
                TextView textView=holder.getView(R.id.tv_rightText);
                if(!RxDataTool.isNullString(switchTabData.rightText)){
                    textView.setText(switchTabData.rightText);
                    textView.setVisibility(VISIBLE);
                }else {
                    textView.setVisibility(GONE);
                }

                RecyclerView recyclerView = holder.getView(R.id.tab_rcys);
                // The span count equals the number of cells, so all cells of a row share one line
                // with equal width. dataList must hold at least one entry, because
                // GridLayoutManager rejects a span count below 1.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), switchTabData.dataList.size());
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                CommonRecyclerAdapter<String> textAdapter = new CommonRecyclerAdapter<String>(getContext(), switchTabData.dataList, R.layout.layout_item_common_item_text) {
                    @Override
                    protected void convert(@NotNull ViewRecyclerHolder holder, String s) {
                        TextView textView=holder.getView(R.id.tv_names);
                        textView.setText(s);
                        LinearLayout.LayoutParams params= (LayoutParams) textView.getLayoutParams();

                        // The first cell loses its margins so the grid starts flush with the row,
                        // while other cells keep the margins from the item layout.
                        if(holder.getAdapterPosition()==0){
                            params.setMargins(0,0,0,0);
                            textView.setLayoutParams(params);
                        }
                        // The total row colours every cell with data.allColor, which must be a
                        // colour string that Color.parseColor accepts.
                        if ("合计".equals(switchTabData.title)) {
                            textView.setTextColor(Color.parseColor(data.allColor));

                        } else {
                            // Each cell takes colour listTextColor[position % length]. With three
                            // colours, the cell at position 4 gets colour index 1.
                            for (int i = 0; i < getItemCount(); i++) {
                                if (holder.getAdapterPosition() == i) {
                                    textView.setTextColor(data.listTextColor[i%data.listTextColor.length]);
                                }
                            }
                        }


                    }

                };

                 recyclerView.setAdapter(textAdapter);
                // A new inner adapter is built on each bind, so the cells always match the row now
                // being shown.
                textAdapter.adaperNotifyDataSetChanged();

                ImageView iv = holder.getView(R.id.iv);
                iv.setVisibility(GONE);
                TextView tv_remarks=holder.getView(R.id.tv_remarks);

                // The total row shows bottomRemarks only when it is non-empty, takes allColor for
                // its title and never shows the arrow.
                if ("合计".equals(switchTabData.title)) {
                    if(!RxDataTool.isNullString(data.bottomRemarks)){
                        tv_remarks.setVisibility(View.VISIBLE);
                        tv_remarks.setText(data.bottomRemarks);
                    }
                    tv_range.setTextColor(Color.parseColor(data.allColor));
                    iv.setVisibility(GONE);
                } else {
                    tv_remarks.setVisibility(View.GONE);
                    // isStress equal to 1 marks the title red, and any other value uses the normal
                    // black text.
                    if (switchTabData.isStress == 1){
                        tv_range.setTextColor(getResources().getColor(R.color.red_color));
                    }else {
                        tv_range.setTextColor(getResources().getColor(R.color.text_black));
                    }
                    if (switchTabData.isNextArrow) {
                        iv.setVisibility(VISIBLE);
                    } else {
                        iv.setVisibility(GONE);
                    }

                }


            }
        };


        emptyLayout.setAdapter(adapter);
        adapter.adaperNotifyDataSetChanged();
        addView(view);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Position indexes data.listData directly. This holds because setData copies exactly
            // that list into listData before it refreshes the adapter.
            if (null != switchItemListener&&data.listData.get(position).isNextArrow) {
                switchItemListener.onItemClick(position,data.listData.get(position));
            }


        });


    }

    /**
     * A click on the current tab toggles DESC and ASC. A click on a new tab gives ASC when
     * isDefaultLast or isDefaultMiddle is set, otherwise the sortTypeList entry for that index, or
     * DESC when the list is null. For example, with sortTypeList [DESC, DESC, ASC], clicking tab 2
     * gives ASC and sortFieldType 3. A second click on tab 2 gives DESC.
     */
    private  void setCheck(int index, String tag) {

        sortFieldType = index + 1;
        if (checkIndex == index) {
            if (sortType.equals("DESC")) {
                sortType = "ASC";
                imageViews.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.white_sort_asc));
            } else {
                sortType = "DESC";
                imageViews.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.white_des));
            }

        } else {
            if(data.isDefaultLast||data.isDefaultMiddle){
                sortType = "ASC";
                imageViews.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.white_sort_asc));
            }else {
                if(sortTypeList!=null&&sortTypeList.get(index).equals("ASC")){
                    sortType = "ASC";
                    imageViews.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.white_sort_asc));
                }else {
                    sortType = "DESC";
                    imageViews.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.white_des));
                }
            }
        }
        // The comparison above has to read the old checkIndex, so the update happens only after
        // it.
        checkIndex = index;


        // Every tab except the clicked one returns to the neutral unsorted icon.
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (i != index) {
                    imageViews.get(i).setImageDrawable(getResources().getDrawable(R.mipmap.white_sort_un));
                }
            }

        }
        // This is reached only through handlers that setData attaches while tabListener is set.
        tabListener.onTabClick(sortType, sortFieldType,tag);

    }

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setData(@NotNull SwitchTabData dataS) {
        if(dataS.tabViewBackGround!=null){
            tabViewBackGround=dataS.tabViewBackGround;
        }

        this.data = dataS;
        if(data.tabData!=null) {
            // The tab row is built only on the first call that carries tabData. Later calls keep
            // the existing tabs, icons and tags and refresh only the list.
            if (tabContainer == null) {
                tabContainer = new LinearLayout(getContext());
                 LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if(data.isSetMargin){
                    // A zero entry in margin means use the default: 10dp left, 0 top, 10dp right
                    // and 3dp bottom. Non-zero entries are taken as raw pixels, so margin {0, 5,
                    // 0, 0} gives 10dp, 5px, 10dp and 3dp. The array needs at least four entries.
                    int left=data.margin[0]==0?ForPxTp.dip2px(mContext, 10):data.margin[0];
                    int top=data.margin[1]==0?ForPxTp.dip2px(mContext, 0):data.margin[1];
                    int right=data.margin[2]==0?ForPxTp.dip2px(mContext, 10):data.margin[2];
                    int bottom=data.margin[3]==0?ForPxTp.dip2px(mContext, 3):data.margin[3];
                    params.setMargins(left, top,right,bottom);
                }
                tabContainer.setLayoutParams(params);
                imageViews.clear();
                tabViews.clear();

                for (int i = 0; i < data.tabData.size(); i++) {
                    SwitchTabData.MenuBean menuBean = data.tabData.get(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_tab_header, null, false);
                    // The tag holds keyValue, and setCheck later receives it through toString, so
                    // keyValue must be non-null.
                    view.setTag(menuBean.keyValue);
                    View rl = view.findViewById(R.id.rl);
                    rl.setBackgroundResource(tabViewBackGround[i%tabViewBackGround.length]);

                    TextView tv_menu = view.findViewById(R.id.tv_menu);
                    // If the text already has a line break, the "<br>" markers are removed.
                    // Otherwise every "<br>" becomes ":" and the text splits at the first colon
                    // into a top line and a 10-size second line, so "Sales<br>(yuan)" splits into
                    // "Sales" and "(yuan)". The result is written back into menuBean.text, which
                    // changes the caller's data.
                    if(menuBean.text.contains("<br>")){
                        if(menuBean.text.contains("\n")){
                            menuBean.text=menuBean.text.replace("<br>","");
                        }else {
                            String[] txt= menuBean.text.replace("<br>",":").split(":", 2);

                            menuBean.text= SpannableStringUtil.changeTxt(txt[0]+"\n",txt[1],10).toString();
                        }

                    }
                    // The span covers the first "(" through the first ")" and sets normal style at
                    // 10dp. In "Amount(yuan)" that is indices 6 to 12, because ")" sits at 11 and
                    // the end is exclusive. A ")" must follow the "(".
                    if (menuBean.text.contains("(")) {
                        Spannable spannable = new SpannableString(menuBean.text);
                        spannable.setSpan(new StyleSpan(Typeface.NORMAL), menuBean.text.indexOf("(")   , menuBean.text.indexOf(")") + 1,  spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new  AbsoluteSizeSpan(ForPxTp.dip2px(mContext, 10)), menuBean.text.indexOf("(")   , menuBean.text.indexOf(")") + 1,  spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tv_menu.setText(spannable);
                    } else {
                        tv_menu.setText(menuBean.text);
                    }
                    ImageView iv_menu = view.findViewById(R.id.iv_menu);
                    // The first icon goes to the last tab when isDefaultLast is set, to tab 1 when
                    // isDefaultMiddle is set, and otherwise to showIndex. Every other tab gets the
                    // unsorted icon.
                    if (data.isDefaultLast) {
                        iv_menu.setImageDrawable(getResources().getDrawable(data.tabData.size()-1 == i ? R.mipmap.white_des : (R.mipmap.white_sort_un)));
                    } else if (data.isDefaultMiddle) {
                        iv_menu.setImageDrawable(getResources().getDrawable(1 == i ? R.mipmap.white_des : (R.mipmap.white_sort_un)));
                    }else {
                        // A non-zero showIndex also becomes checkIndex, and the sortTypeList entry
                        // at that index picks the ascending or descending icon.
                        if(data.showIndex!=0){
                            if(sortTypeList!=null&&sortTypeList.get(data.showIndex).equals("ASC")){
                                checkIndex= data.showIndex;
                                iv_menu.setImageDrawable(getResources().getDrawable(i == data.showIndex ? R.mipmap.white_sort_asc : (R.mipmap.white_sort_un)));
                            }else {
                                checkIndex= data.showIndex;
                                iv_menu.setImageDrawable(getResources().getDrawable(i == data.showIndex ? R.mipmap.white_des : (R.mipmap.white_sort_un)));
                            }
                        }else {
                            // With showIndex 0, an ASC first entry in sortTypeList also makes the
                            // starting sortType ASC.
                            if(sortTypeList!=null&&sortTypeList.get(0).equals("ASC")){
                                sortType="ASC";
                                iv_menu.setImageDrawable(getResources().getDrawable(i == data.showIndex ? R.mipmap.white_sort_asc : (R.mipmap.white_sort_un)));
                            }else {
                                iv_menu.setImageDrawable(getResources().getDrawable(0 == i ? R.mipmap.white_des : (R.mipmap.white_sort_un)));
                            }
                        }

                    }

                    imageViews.add(iv_menu);
                    // Weight 1 gives every tab an equal share of the width at a fixed 50dp height.
                    // Each tab except the last keeps an 8dp gap on its right.
                    LayoutParams parameter = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dp2px(mContext, 50));
                    parameter.weight = 1;
                    parameter.gravity = Gravity.CENTER_VERTICAL;
                    if (data.tabData.size() - 1 != i) {
                        parameter.rightMargin = ForPxTp.dip2px(mContext, 8);
                    }
                    view.setLayoutParams(parameter);
                    tabViews.add(view);
                    tabContainer.addView(view);
                }

                // Index 0 keeps the tab row above the list that initLayout added earlier.
                addView(tabContainer, 0);

            }
        }


        // Handlers are attached on every call, but only if a listener was set beforehand. Tabs
        // built while tabListener is null stay unclickable until setData runs again with a
        // listener.
        if (tabListener != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                final int position = i;
                tabViews.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setCheck(position,tabViews.get(position).getTag().toString());
                    }
                });
            }

        }

        listData.clear();
        // When data.listData is null, the list simply shows empty, because the clear above has
        // already run.
        if( data.listData!=null){
            listData.addAll( data.listData);
        }
        adapter.adaperNotifyDataSetChanged();
    }

    public void setTabListener(SwitchTabListener tabListener) {
        this.tabListener = tabListener;
    }



    public void setSortTypeList(List<String> sortTypeList) {
        this.sortTypeList = sortTypeList;
    }
}
