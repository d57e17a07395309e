package com.velvadex.common.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CityPagerAdapter(private val fragment: WeatherFragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = fragment.fragments.size
    override fun createFragment(position: Int): Fragment = fragment.fragments[position]
}
