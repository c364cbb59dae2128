/*
 * Adapter for checkbox labels that works in single-select or multi-select mode. In single mode the
 * choice is the base class's select position; in multi mode each position's checked flag sits in
 * mSparseArray. select() sends each call to the current mode's method, onBindItem draws each
 * checkbox from the same state, and getMultiContent or getSelectContent read the result back. The
 * two stores are separate, so the mode should be set before anything is selected.
 */
package com.dalreria.manage.libfilter.flexboxLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;

import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo.CommonFlexBean;
import com.dalreria.manage.libfilter.R;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : check筛选列表
 */
public class FlexboxLayoutAdapter extends BaseRecyclerAdapter<CommonFlexBean> {

    /** 多选表示 */
    private boolean mIsMultiSelectMode;
    /**
     * Keys are adapter positions; a position that was never toggled reads as false.
     */
    private SparseBooleanArray mSparseArray =new SparseBooleanArray();
    private int roleType=0;
    private Context mContext;
    public FlexboxLayoutAdapter(Context context,int role, CommonFlexBean[] datas) {
        super(datas);
        roleType=role;
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_filter_flowlayout_checkbox;
    }

    /**
     * 设置是否是多选模式
     */
    public FlexboxLayoutAdapter setIsMultiSelectMode(boolean isMultiSelectMode) {
        mIsMultiSelectMode = isMultiSelectMode;
        return this;
    }

    public List<CommonFlexBean> getMultiContent() {
        List<CommonFlexBean> list =new ArrayList<>();
        // Walks every position in order, so the returned list follows list order, not the order in
        // which items were ticked.
        for (int i = 0; i < getItemCount(); i++) {
            if(mSparseArray.get(i)){
                list.add(getItem(i));
            }
        }
        return list;
    }
    /**
     * Returns the base class's selected item, or null when nothing is selected.
     */
    public CommonFlexBean getSelectContent() {
        CommonFlexBean selectItem = getSelectItem();
        if(selectItem ==null){
            return null;
        }
        return selectItem;
    }

    /**
     * 单选时是否可以取消选择
     */
    private boolean mCancelable;
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onBindItem(@NonNull RecyclerViewHolder holder, int position, CommonFlexBean item) {
        holder.text(R.id.checkBox, item.value);
        if(mIsMultiSelectMode){
            holder.select(R.id.checkBox,mSparseArray.get(position));
        }else {
            // Single mode compares with the select position; -1 means no item is checked.
            holder.select(R.id.checkBox, getSelectPosition() == position);
        }

    }
    /**
     * Each index is toggled in turn, so a repeated index undoes itself: multiSelect(2, 2) leaves
     * item 2 as it was.
     */
    public void multiSelect(int... indexArray) {
        if (!mIsMultiSelectMode) {
            return;
        }
        for (int index : indexArray) {
            multiSelect(index);
        }

    }

    /**
     * 选择指定下标
     */
    public boolean select(int index) {
        if (mIsMultiSelectMode) {
            return multiSelect(index);
        } else {
            return singleSelect(index);
        }
    }

    public FlexboxLayoutAdapter setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public boolean singleSelect(int index) {
        return singleSelect(index, mCancelable);
    }

    /**
     * Choosing the already selected index clears the selection (sets -1) only when cancelable is
     * true. Otherwise it returns false and changes nothing. Example: with 3 selected,
     * singleSelect(3, false) returns false. Any other index becomes the selection and returns
     * true.
     */
    public boolean singleSelect(int index, boolean cancelable) {
        if (index == getSelectPosition()) {
            if (cancelable) {
                setSelectPosition(-1);
                return true;
            }
            return false;
        } else {
            setSelectPosition(index);
            return true;
        }
    }

    /**
     * 多选
     */
    public boolean multiSelect(int index) {
        if (!mIsMultiSelectMode) {
            return false;
        }
        // append replaces the value of a key that already exists, so this flips the flag. Only
        // this row is redrawn.
        mSparseArray.append(index, !mSparseArray.get(index));
        notifyItemChanged(index);
        return true;
    }
}
