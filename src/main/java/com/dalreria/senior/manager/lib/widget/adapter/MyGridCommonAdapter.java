/*
 * Base GridView adapter for subclasses. For each row, getView gets a holder for the layout id,
 * records the row position, and then calls convert with the item at that position. A null data
 * list is treated as empty.
 */
package com.dalreria.senior.manager.lib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinolor.app.lib.refreshlayout.ViewHolder;

import java.util.List;

/**
         * 方便使用的GridView的适配器,封装了ViewHolder的使用
         * @param <T>
         */
        public abstract class MyGridCommonAdapter<T> extends BaseAdapter {

    protected int layoutId;
    protected List<T> data;
    protected Context context;
    /**
     * getView sets this just before convert, so a subclass can read the current row's position
     * there.
     */
    protected int position;

    public MyGridCommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * 每个移植这个类的子类，实现这个方法，完成对listView项布局的配置
     *
     * @param holder ViewHolder对象
     * @param item   需要渲染的对象
     */
    public abstract void convert(ViewHolder holder, T item);

    /**
     * 系统调用的方法，此处把原始系统的处理逻辑改变
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        this.position = position;
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 创建基于自定义的ViewHolder
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Passes the recycled convertView, the layout id and the position to the shared holder
        // helper.
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data != null ? data.size() : 0;

    }

    @Override
    public T getItem(int position) {
        // Null data returns null instead of throwing.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items shift.
        return position;
    }

}
