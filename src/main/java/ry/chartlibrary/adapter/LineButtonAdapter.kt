/*
 * Binds a row of coloured checkbox buttons, one for each label, whose selected state is kept in
 * checksList, with "-1" marking an unselected entry. While initFirst is true, each bind appends
 * its label to checksList, so checksList must be filled in position order before it is indexed by
 * position. A non-empty checkedListData, while initFirst is still true, overrides the initial
 * state and is copied into checksList. Click handling is passed to the external listener together
 * with the position, and that listener is expected to update checksList.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import ry.chartlibrary.utlis.ForPxTp

class LineButtonAdapter(
    contxt: Context,
    mData: List<String>,
    colors: List<Int>
) : RecyclerView.Adapter<LineButtonAdapter.ViewHolder>() {
    private var clickListener: ((CheckBox, Int) -> Unit)? = null
    private var unCheckDrawable: Drawable? = null
    private var context: Context = contxt
    private var data: List<String> = mData
    private var mColors: List<Int> = colors
    /**
     * A button width in dp, where 0 keeps the width set in the layout.
     */
    private var mBtnWidth = 0
    var isFull = false
    var isHori = false
    /**
     * 第一次初始化的时候，true，会全部选中
     * 强制的setSelected
     */
    var initFirst = true
    var checksList = ArrayList<String>()
    var checkedListData = ArrayList<String>()

    override fun getItemCount(): Int {
        return data.size
    }

    fun setBtnWdith(width: Int) {
        mBtnWidth = width
    }

    /**
     * Copies the entries and does not rebind, so the new states show only on the next bind.
     */
    fun setCheckedList(checkListDatas: List<String>) {
        checkedListData.clear()
        checkedListData.addAll(checkListDatas)
    }

    fun setClickListener(clickListener: ((CheckBox, position: Int) -> Unit)) {
        this.clickListener = clickListener
    }

    fun setIsFull(isFull: Boolean) {
        this.isFull = isFull
        notifyDataSetChanged()
    }

    /**
     * Does not rebind, so the change applies only to rows bound later.
     */
    fun setIsHori(isHoris: Boolean) {
        this.isHori = isHoris
    }

    fun setUncheckDrawable(unCheckDrawable: Drawable) {
        this.unCheckDrawable = unCheckDrawable
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_house_type, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox?.run {
            text = data[position]
            if (mBtnWidth != 0) {
                (layoutParams as LinearLayout.LayoutParams).width = ForPxTp.dip2px(context, mBtnWidth)
                // Assigning layoutParams back is what makes the view request a new layout with the
                // changed width.
                layoutParams = layoutParams
            }
            if (isHori) {
                // Makes the row 32 dp wider than the button, so with mBtnWidth 0 the row is only
                // 32 dp wide.
                holder.llItem?.layoutParams?.width = ForPxTp.dip2px(context, mBtnWidth + 32f)
            }
            if (initFirst) {
                // Appending instead of setting means a repeated bind while initFirst is true adds
                // another entry.
                checksList.add(data[position])
            }
            // The mutated copy is stroked and filled with this position's colour, so mColors needs
            // an entry for every label.
            var drawable: Drawable? =
                context.resources.getDrawable(R.drawable.linebutton_selected_bg).mutate() as GradientDrawable
            (drawable as GradientDrawable).setStroke(
                ForPxTp.dip2px(context, 1f),
                mColors[position]
            )
            drawable.setColor(mColors[position])

            // Example: if checkedListData is ["A","-1"] and initFirst is true, binding position 1
            // appends "B", then overwrites it with "-1", so the button shows as unselected.
            if (checkedListData.size != 0 && !initFirst) {
                isSelected = (checksList[position] != "-1")
            } else if (checkedListData.size != 0 && initFirst) {
                isSelected = (checkedListData[position] != "-1")
                checksList[position] = checkedListData[position]
            } else {
                isSelected = (checksList[position] != "-1")
            }
            if (!isSelected) {
                // When no unCheckDrawable is set, the unselected resource is used. A custom
                // drawable is a single instance that every unselected button shares.
                drawable = unCheckDrawable ?: context.resources.getDrawable(R.drawable.linebutton_unselected_bg)
            }
            background = drawable

            // The lambda captures the position at bind time, and the listener gets the clicked
            // CheckBox so it can change its state.
            setOnClickListener {
                clickListener?.invoke(it as CheckBox, position)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkBox: CheckBox? = null
        var llItem: LinearLayout? = null

        /**
         * Both lookups may return null, so the bind skips every step when the checkBox is missing.
         */
        init {
            checkBox = view.findViewById(R.id.checkBox)
            llItem = view.findViewById(R.id.ll_item)
        }
    }
}
