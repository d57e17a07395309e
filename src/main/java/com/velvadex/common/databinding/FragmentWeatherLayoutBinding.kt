/*
 * Looks up the weather screen's indicator, outer pager, add button, animated background and city
 * title once from a given root; each lookup is forced non-null, so a root lacking any id throws.
 */
package com.velvadex.common.databinding

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.velvadex.common.R
import com.velvadex.common.widget.PageIndicator
import com.weather.dynamic.DynamicWeatherView

class FragmentWeatherLayoutBinding(val root: View) {
    val indicator: PageIndicator = root.findViewById(R.id.indicator)!!
    val weatherViewpager: ViewPager2 = root.findViewById(R.id.weatherViewpager)!!
    val ivAdd: TextView = root.findViewById(R.id.ivAdd)!!
    val dynamicView: DynamicWeatherView = root.findViewById(R.id.dynamicView)!!
    val tvCity: TextView = root.findViewById(R.id.tvCity)!!
}
