/*
 * Shows each string in the list as a check box tinted with the color at the same index, filled
 * when selected and plain when not. An entry of "-1" in checksList marks its row unselected. While
 * initFirst is true, the list given to setCheckedList seeds those entries. A click is passed to
 * the listener from setClickListener with the check box and its position, and the adapter itself
 * does not change the selection. The colors list must be at least as long as the data.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalreria.senior.manager.app.one.R

import org.prinolor.android.utils.ForPxTp

class LineButtonAdapter(contxt: Context, mData: List<String>, colors: List<Int>) : RecyclerView.Adapter<LineButtonAdapter.ViewHolder>() {
    private val context: Context
    private val data: List<String>
    private val mColors: List<Int>
    /**
     * Read when the click happens, so a listener set after binding still receives clicks.
     */
    private var clickListener: ((CheckBox, Int) -> Unit)? = null
    public var initFirst = true
    var checksList = ArrayList<String>()
    public var checkedListData = ArrayList<String>()
    public var isFull:Boolean = false
    public var isHori:Boolean = false
    private var unCheckDrawable : Drawable? = null
    init {
        this.context = contxt
        this.data = mData
        this.mColors = colors
    }


    override fun getItemCount(): Int {
        return data.size
    }
    /**
     * Replaces the contents rather than the list reference. It is read only while initFirst is
     * true and it is not empty, and then it must have an entry for every data position.
     */
    fun setCheckedList(checkListDatas: List<String>) {
        checkedListData.clear()
        checkedListData.addAll(checkListDatas)
    }
    /**
     * 设置按钮点击事件
     */
    fun setClickListener(clickListener: (CheckBox,int:Int) ->Unit){
        this.clickListener = clickListener
    }

    /**
     * Unlike the other setters, this rebinds every row.
     */
    fun setIsFull(isFull:Boolean){
        this.isFull = isFull
        notifyDataSetChanged()
    }

    fun setIsHori(isHoris:Boolean){
        this.isHori = isHoris
    }

    fun setBtnWdith(width: Int) {
    }

    fun setUncheckDrawable(unCheckDrawable : Drawable){
        this.unCheckDrawable = unCheckDrawable
    }
    @SuppressLint("RecyclerView", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val checkBox: CheckBox? = holder.checkBox
        if(checkBox != null){
            checkBox.setText(data[position])
            if(initFirst){
                checksList.add(data[position])
            }
            // mutate() gives this row its own drawable state, so the stroke and fill set below do
            // not recolor other views using the same resource.
            val bgDrawable = context.resources.getDrawable(R.drawable.linebutton_selected_bg).mutate() as GradientDrawable

            bgDrawable.setStroke(ForPxTp.dip2px(context,1f),mColors[position])
            bgDrawable.setColor(mColors[position])
            // Example: with checkedListData ["A", "-1"], row 0 is selected and row 1 is not, and
            // both values are copied into checksList for later binds.
            if(checkedListData.isNotEmpty() && initFirst){
                checkBox.isSelected = checkedListData[position] != "-1"
                checksList[position] = checkedListData[position]
            }else{
                checkBox.isSelected = checksList[position] != "-1"
            }
            var drawable : Drawable? = bgDrawable
            // An unselected row uses the drawable from setUncheckDrawable and falls back to the
            // bundled unselected resource if none was given.
            if(!checkBox.isSelected){
                drawable = unCheckDrawable
                if (drawable == null){
                    drawable = context.resources.getDrawable(R.drawable.linebutton_unselected_bg)
                }
            }
            checkBox.background = drawable
            // The listener is reattached on every bind, so the captured position matches the row
            // currently shown.
            checkBox.setOnClickListener {
                if(clickListener != null){
                    clickListener?.invoke(it as CheckBox,position)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_house_type_new, parent, false)
        return ViewHolder(v)
    }
    /**
     * Looks up the views once, when the holder is created. When checkBox is null, onBindViewHolder
     * binds nothing.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        public var checkBox: CheckBox? = null
        public var llItem: LinearLayout? = null
        init {
            checkBox = itemView.findViewById(R.id.checkBox)
            llItem = itemView.findViewById(R.id.ll_item)
        }
    }

}
