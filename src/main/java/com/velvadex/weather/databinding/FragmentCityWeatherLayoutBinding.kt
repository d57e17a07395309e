/*
 * Looks up a city page's views from its root and exposes four properties that each drive one
 * TextView. Assigning an object formats it into that view's text, and assigning null clears the
 * text. Plain views are fetched once through find, which fails at construction if an id is
 * missing.
 */
package com.velvadex.weather.databinding

import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.velvadex.weather.R
import core.data.weather.*
import kotlin.properties.Delegates
import oOOoou15foOOooucb5u15f.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119.oOooou11aoOooou44eu11a.SunView

class FragmentCityWeatherLayoutBinding(val root: View) {
    val scrollView: ScrollView = find(R.id.scrollView)
    val nowImg: ImageView = find(R.id.nowImg)
    val updateTime: TextView = find(R.id.updateTime)
    val hour24Rv: RecyclerView = find(R.id.hour24Rv)
    val day15Rv: RecyclerView = find(R.id.day15Rv)
    val ssv: SunView = find(R.id.ssv)
    val adContainer1: FrameLayout = find(R.id.adContainer1)
    val adContainer2: FrameLayout = find(R.id.adContainer2)
    val adContainer3: FrameLayout = find(R.id.adContainer3)
    val adContainer4: FrameLayout = find(R.id.adContainer4)
    val adContainer5: FrameLayout = find(R.id.adContainer5)
    val adContainer6: FrameLayout = find(R.id.adContainer6)

    /**
     * E.g. a Now with temperature "25" and text "晴" shows "25° 晴". Reading the property gives back
     * the last object assigned, not the text.
     */
    var nowWeath by shown<Now>(find(R.id.tvNow)) { "${it.temperature}° ${it.text}" }
    var cityAir by shown<AirCity>(find(R.id.tvAir)) { "空气${it.quality} AQI ${it.aqi}" }
    var nowDay by shown<Daily>(find(R.id.tvToday)) { "今天 ${it.textDay} ${it.low}~${it.high}°" }
    var suggestion by shown<Suggestion>(find(R.id.tvSuggestion)) { "穿衣 ${it.dressing.brief}  紫外线 ${it.uv.brief}" }

    /**
     * V is inferred from the field's declared type, so an id whose view has another type throws
     * ClassCastException when that field is initialised.
     */
    private fun <V : View> find(id: Int): V = root.findViewById(id)!!

    /** A variable whose value [view] shows as [text]. */
    private fun <T : Any> shown(view: TextView, text: (T) -> String) =
        Delegates.observable<T?>(null) { _, _, value -> view.text = value?.let(text) }
}
