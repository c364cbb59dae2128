/*
 * Binds each UnsignedPieChartBean to one legend row: a dot tinted with the slice's colour, the
 * name parsed as HTML, the value text and the percent text. Rows follow the list's order and
 * count.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import ry.chartlibrary.bean.UnsignedPieChartBean

/**
 * Legend list under a pie/ring chart: colour dot, name, value and percent of each slice. The name
 * may hold "<br>" (two-line names such as "…<br>严重预警"), so it is shown as HTML.
 * isSales and isNew are passed by the callers; no row differs by them.
 */
class CircleFullAdapter(private var context: Context, private var mData: List<UnsignedPieChartBean>, isSales: Boolean, isNew: Boolean) : RecyclerView.Adapter<CircleFullAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        // mutate gives this row its own drawable state, so tinting one dot does not recolour the
        // other rows that load circle_yello.
        val drawable = context.getResources().getDrawable(R.drawable.circle_yello).mutate() as GradientDrawable
        // color must be text that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB";
        // anything else throws IllegalArgumentException while the row binds.
        drawable.setColor(Color.parseColor(data.color))
        holder.tag_views.setBackground(drawable)
        // Other HTML in the name is rendered too, and entities such as &amp; are decoded.
        holder.tv_group_name.text = Html.fromHtml(data.text)
        holder.tv_group_data.text = data.textStr
        holder.tv_num_of_people.text = data.percentStr
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With attachToRoot false, RecyclerView adds the row itself, while the parent's layout
        // params still apply.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_chart_full, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tag_views: View = view.findViewById(R.id.tag_views)
        var tv_group_name: TextView = view.findViewById(R.id.tv_group_name)
        var tv_group_data: TextView = view.findViewById(R.id.tv_group_data)
        var tv_num_of_people: TextView = view.findViewById(R.id.tv_num_of_people)
    }
}
