/*
 * Feeds the outer pager one page per entry of the weather fragment's fragments list and, on each
 * selection, redraws the dot indicator from that same list.
 */
package com.velvadex.common.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.velvadex.common.databinding.FragmentWeatherLayoutBinding

class CityPagerAdapter(private val fragment: WeatherFragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragment.fragments.size
    override fun createFragment(position: Int): Fragment = fragment.fragments[position]
}

class CityPageChangeCallback(private val fragment: WeatherFragment, private val binding: FragmentWeatherLayoutBinding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        binding.indicator.setPageCount(fragment.fragments.size, position)
        // A page the pager has not built yet has no view, so updateParent and smoothToTop are
        // skipped for it.
        fragment.fragments[position].takeIf { it.view != null }?.run {
            updateParent()
            smoothToTop()
        }
    }
}
