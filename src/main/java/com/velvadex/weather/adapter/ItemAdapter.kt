/*
 * Lists items in a RecyclerView by inflating layoutId for each row and setting the row's root
 * TextView to the string the text lambda gives. The two subclasses fix that lambda for hourly and
 * daily forecasts.
 */
package com.velvadex.weather.adapter

import android.content.Context
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.data.weather.*

/** Shows each item as the [text] of a [layoutId], in place of its data binding variable [variableId]. */
open class ItemAdapter<T>(val context: Context, val layoutId: Int, val variableId: Int, val items: List<T>,
    val text: (T) -> String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {}

    // The inflated layout's root must be a TextView or this cast throws.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = text(items[position])
    }
}

/**
 * Three lines per hour, e.g. "现在\n25°\n晴" for the current hour.
 */
class TempHourlyAdapter(context: Context, layoutId: Int, variableId: Int, items: List<Hourly>) :
    ItemAdapter<Hourly>(context, layoutId, variableId, items, { "${it.showTime}\n${it.temperature}°\n${it.text}" })

/**
 * E.g. "今天  晴  18~25°", with two spaces between parts.
 */
class TempDailyAdapter(context: Context, layoutId: Int, variableId: Int, items: List<Daily>) :
    ItemAdapter<Daily>(context, layoutId, variableId, items, { "${it.shortWeek}  ${it.textDay}  ${it.low}~${it.high}°" })
