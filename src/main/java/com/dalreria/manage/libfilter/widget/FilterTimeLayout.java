/*
 * A RelativeLayout that, once inflated, fills itself with a four-column grid of time-range check
 * boxes and a bottom-right pair of start/end date buttons, all editing the FiltrateInfo held in
 * mFiltrateInfo. Callers pass filter state in through setFiltrateInfo, which stores CloneUtil's
 * clone of it, reloads the grid from its timeList and syncs the buttons; getFiltrateInfo hands the
 * edited object back. Checking a box sets timeType, and the date buttons are shown only for
 * timeType 6, each opening one shared date dialog whose target is tracked in pickingTarget.
 * setFiltrateInfo relies on the adapter and buttons created in onFinishInflate, so it must come
 * after that.
 */
package com.dalreria.manage.libfilter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;
import com.dalreria.manage.libfilter.R;
import com.dalreria.manage.libfilter.utils.FilterDataUtil;
import com.dalreria.senior.manager.lib.widget.utils.CloneUtil;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.prinolor.app.time.ChangeTimeDialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.prinolor.android.utils.DateUtil;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.toast.ToastUtils;

public class FilterTimeLayout extends RelativeLayout {

    /**
     * Used for resources, toasts and the date dialog, whose constructor needs it cast to
     * AppCompatActivity.
     */
    private Context mContext;
    /**
     * timeType codes as strings; each is shown through FilterDataUtil.getTimeText and parsed back
     * to an int when clicked.
     */
    private List<String> mData=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CommonRecyclerAdapter mAdapter;
    /**
     * Working filter state, replaced by a clone of the caller's object in setFiltrateInfo.
     */
    private FiltrateInfo mFiltrateInfo=new FiltrateInfo();
    View customTimeView;
    SuperButton startTimeButton;
    SuperButton endTimeButton;
    /**
     * 1 means the dialog is choosing the start date, 2 the end date; set by the button clicks and
     * read in changeedData.
     */
    int pickingTarget = 1;
    ChangeTimeDialogUtils timeDialog;

    public FilterTimeLayout(Context context) {
        this(context, null);
    }

    public FilterTimeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTimeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are built here rather than in the constructors.
        initListView();

    }
    private void  initListView(){
        // The context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        timeDialog = new ChangeTimeDialogUtils((AppCompatActivity) mContext, false) {
            @Override
            public void changeedData(String time) {
                // A start date is rejected when an end date is set and getDiffDays(time, end) is
                // negative; the dialog hides only on an accepted date, so a rejected pick leaves
                // it open for another choice.
                if (pickingTarget == 1) {
                    if (!RxDataTool.isNullString(endTimeButton.getText().toString()) && DateUtil.getDiffDays(time, endTimeButton.getText().toString()) < 0) {
                        ToastUtils.show(mContext, "起始日期不能大于结束日期", 0);
                    } else {
                        startTimeButton.setText(time);
                        mFiltrateInfo.startTime=time;
                        timeDialog.hide();
                    }
                } else {
                    // The end date must pass two checks: getDiffDays against today must be above
                    // -1, then it is compared with the start date the same way as above.
                    if (DateUtil.getDiffDays(time, DateUtil.getCurrentDate("yyyy-MM-dd")) > -1) {
                        if (!RxDataTool.isNullString(startTimeButton.getText().toString()) && DateUtil.getDiffDays(time, startTimeButton.getText().toString()) > 0) {
                            ToastUtils.show(mContext, "结束日期不能小于起始日期", 0);
                        } else {
                            endTimeButton.setText(time);
                            mFiltrateInfo.endTime=time;
                            timeDialog.hide();
                        }
                    } else {
                        ToastUtils.show(mContext, "结束日期不能大于当前日期", 0);
                    }
                }
            }
        };

        mRecyclerView =new RecyclerView(mContext);
        mRecyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);
        // Each cell is a check box bound to one timeType code string.
        mAdapter =new CommonRecyclerAdapter<String>(R.layout.item_filter_time_checkbox, mData) {
            @Override
            protected void convert(@NotNull final ViewRecyclerHolder holder, @Nullable final String item) {
                CheckBox view = holder.getView(R.id.checkBox);
                view.setText(FilterDataUtil.Companion.getTimeText(item));
                // roleType 0 selects one background selector, any other value the second one.
                if (mFiltrateInfo.roleType == 0) {
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.filter_new_radio_bg_selector));
                } else {
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.two_filter_new_radio_bg_selector));
                }
                if (mFiltrateInfo != null) {
                    // A box is checked when its item equals timeType's text, e.g. timeType 6
                    // checks item "6"; as only one code can match, the grid behaves like a radio
                    // group.
                    view.setChecked(mFiltrateInfo.timeType.toString().equals(item));
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mFiltrateInfo!=null){
                            // The grid is redrawn so the previous box unchecks, then the date
                            // buttons are shown or hidden for the new type.
                            mFiltrateInfo.timeType=Integer.parseInt(item);
                            adaperNotifyDataSetChanged();
                            setStartEndTime();
                        }
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        addView(mRecyclerView);
        // Inflated without a parent, so layoutParams2 supplies its size and anchors it to the
        // bottom-right, drawn over the grid added before it.
        customTimeView =LayoutInflater.from(mContext).inflate(R.layout.item_custom_time,null);
        startTimeButton = (SuperButton) customTimeView.findViewById(R.id.tv_start_time);
        endTimeButton = (SuperButton) customTimeView.findViewById(R.id.tv_end_time);
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        customTimeView.setLayoutParams(layoutParams2);
        addView(customTimeView);
        // Syncs the buttons with the initial default FiltrateInfo.
        setStartEndTime();

        //开始时间
        startTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickingTarget is set before the dialog opens so changeedData knows which field
                // the picked date belongs to.
                pickingTarget = 1;
                timeDialog.showDialog(startTimeButton.getText().toString());
            }
        });
        endTimeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingTarget = 2;
                timeDialog.showDialog(endTimeButton.getText().toString());
            }
        });

    }

    /**
     * For timeType 6 the date buttons are shown and filled from the saved dates, or, when no start
     * date is saved, from January 1 of the current year to today; the button text is then copied
     * back so mFiltrateInfo always holds what is displayed. Every other type hides the buttons and
     * blanks both dates.
     */
    private void setStartEndTime(){
        if(mFiltrateInfo!=null){
            if (mFiltrateInfo.timeType.intValue() == 6) {
                customTimeView.setVisibility(View.VISIBLE);
                if (RxDataTool.isNullString(mFiltrateInfo.startTime)) {
                    if (mFiltrateInfo.roleType == 0) {
                        startTimeButton.setText(DateUtil.getCurrentYear() + "-01-01");
                        endTimeButton.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
                    }else {
                        startTimeButton.setText(DateUtil.getCurrentYear() + "-01-01");
                        endTimeButton.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
                    }
                } else {
                    startTimeButton.setText(mFiltrateInfo.startTime);
                    endTimeButton.setText(mFiltrateInfo.endTime);
                }
                mFiltrateInfo.startTime = startTimeButton.getText().toString();
                mFiltrateInfo.endTime = endTimeButton.getText().toString();
            } else {
                // INVISIBLE rather than GONE keeps the buttons' space in the layout.
                customTimeView.setVisibility(View.INVISIBLE);
                startTimeButton.setText("");
                endTimeButton.setText("");
                mFiltrateInfo.startTime = "";
                mFiltrateInfo.endTime = "";
            }
        }
    }

    public FiltrateInfo getFiltrateInfo() {
        // The returned object is the layout's own state, so later picks in this layout keep
        // changing it.
        return mFiltrateInfo;
    }


    public void setFiltrateInfo(FiltrateInfo filtrateInfo) {
        try {
            // If cloning throws, the rest of this block is skipped and the previous state and grid
            // stay as they were.
            mFiltrateInfo= CloneUtil.clone(filtrateInfo);
            mData.clear();
            // The grid items are read from the argument rather than from the clone.
            mData.addAll(filtrateInfo.timeList);
            mAdapter.adaperNotifyDataSetChanged();
            setStartEndTime();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
