/*
 * Shows a swipeable pager of city weather pages over an animated weather backdrop, and builds
 * those pages from the repository's city list. onResume starts observing the cities LiveData and
 * the pause/destroy callbacks stop it, so the dynamic view and the observer follow the fragment's
 * lifecycle. needRefresh decides when to rebuild: a rebuild clears it, and only a rewarded video
 * sets it again before the city manager opens. updateWeather sets the title and the backdrop
 * drawer type.
 */
package com.velvadex.common.fragment

import module.ad.ad.CSJVideoAdWrapper
import module.city.module.repository.CityRepository

import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData

import com.velvadex.common.CommonApp
import com.velvadex.common.R
import com.velvadex.common.databinding.FragmentWeatherLayoutBinding
import com.velvadex.lib_base.bases.BaseFragment
import com.velvadex.lib_base.bases.BaseViewModel
import com.velvadex.lib_weather.CityManagerActivity
import com.velvadex.lib_weather.bean.ManagerCity
import com.velvadex.weather.fragment.WeatherCityFragment
import com.weather.dynamic.BaseDrawer

import android.os.Bundle

class WeatherFragment : BaseFragment<FragmentWeatherLayoutBinding, BaseViewModel>(R.layout.fragment_weather_layout) {
    /**
     * Rebuilt in full on each refresh. Index 0 is a page with no city, so cities [A, B] give three
     * pages.
     */
    val fragments = mutableListOf<WeatherCityFragment>()
    private val cityRepository  by lazy {
        CityRepository(requireContext())
    }
    /**
     * Copy of the last list rendered, compared against each new emission to skip identical lists.
     */
    private var showedCitys = mutableListOf<ManagerCity>()

    /**
     * Starts true so the first emission builds the pager.
     */
    var needRefresh = true
    private var cities: LiveData<List<ManagerCity>>? = null
    private var pageCallback: CityPageChangeCallback? = null

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.dynamicView.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.dynamicView.pause()
        // Drops this fragment's observers so that re-observing in onResume does not stack a second
        // observer.
        cities?.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        binding.dynamicView.resume()
        // A fresh LiveData is fetched on every resume and kept in cities so that onPause can
        // detach from it.
        cityRepository.getCities().also { cities = it }.observe(this@WeatherFragment){
            // An empty list never takes this early return, so it can still rebuild down to the
            // cityless page alone.
            if (it.isNotEmpty() && showedCitys == it){
                return@observe
            }

            if (!needRefresh) {
                return@observe
            }
            needRefresh = false
            showedCitys.clear()
            showedCitys.addAll(it)
            fragments.clear()
            fragments.add(WeatherCityFragment())
            it.forEach {
                fragments.add(WeatherCityFragment(it))
            }
            // The page count is the number of cities plus one, for the cityless first page.
            binding.indicator.setPageCount(fragments.size, 0)

            binding.weatherViewpager.adapter = CityPagerAdapter(this)
            // The offscreen limit is set to the full page count, so every page is kept alive
            // instead of being recreated while swiping.
            binding.weatherViewpager.offscreenPageLimit = fragments.size
            binding.weatherViewpager.isUserInputEnabled = true
            // Unregisters the previous callback so that, after several rebuilds, only one callback
            // reacts to page changes.
            pageCallback?.let { binding.weatherViewpager.unregisterOnPageChangeCallback(it) }
            binding.weatherViewpager.registerOnPageChangeCallback(
                CityPageChangeCallback(
                    this,
                    binding
                ).also { pageCallback = it }
            )


            binding.ivAdd.setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setMessage("添加更多城市需观看激励视频")
                    .setNegativeButton("放弃") { di, i ->
                        di.dismiss()
                    }
                    .setPositiveButton("继续添加") { di, i ->
                        di.dismiss()
                        Toast.makeText(
                            requireContext(),
                            "请求视频中，请稍候。。。",
                            Toast.LENGTH_LONG
                        ).show()


                        CSJVideoAdWrapper.loadAd(
                            requireContext(),
                            CommonApp.instanceHolder.getAppConfig().getAppKey(),
                            {
                                CSJVideoAdWrapper.showVideo(
                                    requireActivity(),
                                    CommonApp.instanceHolder.getAppConfig().getAppKey()
                                ) { _, rewarded ->
                                    if (rewarded) {
                                        // Set only when the video reports a reward, so that the
                                        // next resume after returning from the city manager
                                        // rebuilds the pages.
                                        needRefresh = true
                                        startActivity(
                                            Intent(
                                                requireContext(),
                                                CityManagerActivity::class.java
                                            )
                                        )
                                    }
                                }
                            }
                        )

                    }
                    .show()
            }
        }

    }

    fun updateWeather(city:String, type: BaseDrawer.Type){
        binding.tvCity.text = city
        binding.dynamicView.setDrawerType(type)
    }
}
