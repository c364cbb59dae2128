/*
 * Shows each UnsignedPieChartBean as a list row of a tinted marker and three text fields in the
 * item_circle_chart_verticals layout. The adapter keeps the list it is given by reference, and
 * updateList swaps that reference for another list and then rebinds every row.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import ry.chartlibrary.bean.UnsignedPieChartBean

/**
 * CircleFullTypeTwoAdapter
 *
 */

class CircleFullTypeTwoAdapter(private var context: Context, private var mData: List<UnsignedPieChartBean>) : RecyclerView.Adapter<CircleFullTypeTwoAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Holds the caller's list as given. notifyDataSetChanged rebinds every visible row rather than
     * only the rows that changed.
     */
    fun updateList(data: List<UnsignedPieChartBean>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]

        // mutate gives this row its own drawable state, so setting the fill colour does not change
        // other views that use circle_yello.
        var drawable = context.getResources().getDrawable(R.drawable.circle_yello).mutate() as GradientDrawable
        // Color.parseColor expects a string such as "#RRGGBB" and throws IllegalArgumentException
        // for any other value, which fails the bind.
        drawable.setColor(Color.parseColor(data.color))
        holder.tag_views.setBackground(drawable)

        // The percentage goes into tv_group_name and textStr into tv_num_of_people, which is a
        // different field mapping from CircleHoriAdapter.
        holder.tv_group_data.text = data.text
        holder.tv_group_name.text = data.percentStr
        holder.tv_num_of_people.text = data.textStr

    }


    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_chart_verticals, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_group_data: TextView = view.findViewById(R.id.tv_group_data)
        var tv_group_name: TextView = view.findViewById(R.id.tv_group_name)
        var tag_views: View = view.findViewById(R.id.tag_views)
        var tv_num_of_people: TextView = view.findViewById(R.id.tv_num_of_people)

    }
}
