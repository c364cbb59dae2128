/*
 * Shows each UnsignedPieChartBean as a horizontal row with a colour marker, a value shown as a
 * number and a unit, a name and a percentage. Rows come from the item_circle_chart_hor layout, and
 * this adapter has no method to replace the list it was built with. Each bind reads only the bean
 * at its position.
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
import ry.chartlibrary.utlis.FormatScaleNumUtil

class CircleHoriAdapter(private var context: Context, private var mData: List<UnsignedPieChartBean>) : RecyclerView.Adapter<CircleHoriAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]

        // Mutating first keeps the colour change on this row's drawable alone, because drawables
        // loaded from one resource otherwise share state.
        var drawable = context.getResources().getDrawable(R.drawable.circle_yello).mutate() as GradientDrawable
        drawable.setColor(Color.parseColor(data.color))
        holder.tag_views.setBackground(drawable)

        // split the value into number and unit
        val str = FormatScaleNumUtil.getFormatScaleNum(data.textStr)
        // The code reads only elements 0 and 1, so the returned array must hold at least two
        // entries or the bind throws.
        holder.tv_group_data.text = str[0]
        holder.tv_group_unit.text = str[1]
        holder.tv_group_name.text = data.text
        holder.tv_num_of_people.text = data.percentStr

    }


    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_chart_hor, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_group_data: TextView = view.findViewById(R.id.tv_group_data)
        var tv_group_unit: TextView = view.findViewById(R.id.tv_group_unit)
        var tag_views: View = view.findViewById(R.id.tag_views)
        var tv_num_of_people: TextView = view.findViewById(R.id.tv_num_of_people)
        var tv_group_name: TextView = view.findViewById(R.id.tv_group_name)

    }
}
