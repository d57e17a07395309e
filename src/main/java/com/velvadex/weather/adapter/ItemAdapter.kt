package com.velvadex.weather.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.data.weather.Daily
import core.data.weather.Hourly

/** Shows each item, as the item layout's variable [variableId], in the text of a [layoutId]. */
abstract class ItemAdapter<T>(val context: Context, val layoutId: Int, val variableId: Int, val items: List<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun text(item: T): String

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = text(items[position])
    }
}

class TempHourlyAdapter(context: Context, layoutId: Int, variableId: Int, items: List<Hourly>) :
    ItemAdapter<Hourly>(context, layoutId, variableId, items) {
    override fun text(item: Hourly) = "${item.showTime}\n${item.temperature}°\n${item.text}"
}

class TempDailyAdapter(context: Context, layoutId: Int, variableId: Int, items: List<Daily>) :
    ItemAdapter<Daily>(context, layoutId, variableId, items) {
    override fun text(item: Daily) = "${item.shortWeek}  ${item.textDay}  ${item.low}~${item.high}°"
}
