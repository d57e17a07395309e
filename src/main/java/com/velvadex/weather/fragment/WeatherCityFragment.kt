/*
 * Shows the weather for one city on a single fragment: once the fragment is resumed it builds a
 * location string, then asks the weather service in turn for current conditions, air quality,
 * hourly and daily forecasts, sun times and life suggestions, filling the data-bound layout from
 * each reply. The current reply and the sun times also fill a shared DynamicWeather object, which
 * is then mapped to a drawer type and passed with the city name to the parent fragment. Banner ads
 * are loaded afterwards on a staggered timer.
 */
package com.velvadex.weather.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvadex.common.fragment.WeatherFragment
import com.velvadex.lib_base.bases.BaseFragment
import com.velvadex.lib_base.bases.BaseViewModel
import com.velvadex.lib_weather.bean.ManagerCity
import com.velvadex.weather.R
import com.velvadex.weather.adapter.TempDailyAdapter
import com.velvadex.weather.adapter.TempHourlyAdapter
import com.velvadex.weather.databinding.FragmentCityWeatherLayoutBinding
import com.weather.dynamic.BaseDrawer
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import core.data.weather.WeatherServices
import core.data.ad.AdSlot
import core.data.ad.tracking.AdValueTracker
import core.ads.manager.AdManager
import core.dynamic.weather.DynamicWeather
import core.dynamic.util.convertWeatherType
import oOOoou15foOOooucb5u15f.oOOoou15foOOooucb5u15f.oOooOu119oOooOu1051u119.oOooou11aoOooou44eu11a.u808cu7ded

/**
 * A null managerCity means the weather is looked up by "ip" instead of by coordinates.
 */
class WeatherCityFragment(val managerCity: ManagerCity? = null)  : BaseFragment<FragmentCityWeatherLayoutBinding, BaseViewModel>(R.layout.fragment_city_weather_layout) {

    /**
     * Stays empty until a current-weather reply with code 200 sets it, and is sent to the parent
     * as it stands.
     */
    var cityName: String = ""
    var type: BaseDrawer.Type = BaseDrawer.Type.DEFAULT

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {

        // A lat of 31.2 and lng of 121.5 give the location "31.2:121.5"; with no managerCity,
        // initData falls back to its default "ip".
        lifecycleScope.launchWhenResumed {
            managerCity?.let {
                initData("${it.lat}:${it.lng}")
            } ?: initData()
        }
    }

    /**
     * The order matters: type is worked out only after initWeather and initSun have written the
     * weather code and sun times into dynamic, and updateParent needs the cityName set by
     * initWeather. Each loader only changes the binding when its reply has code 200, so a failed
     * call leaves that section as it was.
     */
    private fun initData(location: String = "ip") {
        initWeather(location)
        initAir(location)
        initHourly(location)
        initDaily(location)
        initSun(location)
        initLifeSuggestion(location)
        type = convertWeatherType(dynamic)
        updateParent()

        loadAd()
    }

    //服务
    val weatherService = WeatherServices.create()

    //动态天气
    val dynamic = DynamicWeather()

    /**
     * 实况天气
     */
    private fun initWeather(location: String = "ip") {
        weatherService.now(location)
            .takeIf {
                it.code() == 200
            }?.body()?.results?.get(0)?.let { result ->
                val now = result.now
                binding.nowWeath = now
                binding.nowImg.setImageResource(now.weatherCodeImg)
                val format =
                    SimpleDateFormat(
                        "HH:mm",
                        Locale.CHINA
                    )
                val time = format.format(System.currentTimeMillis())
                binding.updateTime.text = "更新于 $time"
                // Passes the reply's code to the dynamic weather, which convertWeatherType later
                // reads to choose the drawer type.
                dynamic.weatherCode = now.code.toInt()
                cityName = result.location.name

            }
    }

    /**
     * 空气质量
     */
    private fun initAir(location: String = "ip") {
        weatherService.airNow(location)
            .takeIf {
                it.code() == 200
            }?.body()?.results?.get(0)?.let {
                binding.cityAir = it.air.city
            }
    }

    /**
     * 逐小时预报
     */
    private fun initHourly(location: String = "ip") {
        weatherService.hourly(location)
            .takeIf {
                it.code() == 200
            }?.body()?.results?.get(0)?.let { result ->
                val index = result.hourly.indexOfFirst { it.showTime == "现在" }
                binding.hour24Rv.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                        this.scrollToPositionWithOffset(index, 0)
                    }
                binding.hour24Rv.adapter =
                    TempHourlyAdapter(
                        requireContext(),
                        R.layout.item_hour_24,
                        9,
                        result.hourly
                    )
            }
    }

    /**
     * 逐日预报
     */
    private fun initDaily(location: String = "ip") {
        weatherService.daily(location)
            .takeIf {
                it.code() == 200
            }?.body()?.results?.get(0)?.let {
                // Vertical scrolling is turned off so the daily list does not scroll by itself
                // inside the page's scroll view.
                binding.day15Rv.layoutManager = object : LinearLayoutManager(requireContext()) {
                    override fun canScrollVertically(): Boolean = false
                }
                binding.day15Rv.adapter =
                    TempDailyAdapter(
                        requireContext(),
                        R.layout.item_day_15_list,
                        8,
                        it.daily
                    )
                // Becomes null when no day has the short week "今天".
                binding.nowDay = it.daily.find { it.shortWeek=="今天" }
            }
    }

    /**
     * 生活建议
     */
    private fun initLifeSuggestion(location: String = "ip") {
        weatherService.lifeSuggestion(location)
            .takeIf {
                it.code() == 200
            }?.body()?.results?.get(0)?.let {
                binding.suggestion = it.suggestion
            }
    }

    /**
     * 日出日落
     */
    private fun initSun(location: String = "ip") {
        weatherService.sun(location)
            .takeIf {
                it.code() == 200
            }?.body()?.results?.get(0)?.let {
                val sun = it.sun[0]
                // A sunrise of "06:12" splits into hour 6 and minute 12. Only the first two parts
                // are read.
                val sunrise = sun.sunrise.split(":")
                val sunriseHour = sunrise[0].toInt()
                val sunriseMinute = sunrise[1].toInt()
                val sunset = sun.sunset.split(":")
                val sunsetHour = sunset[0].toInt()
                val sunsetMinute = sunset[1].toInt()
                binding.ssv.setSunriseTime(u808cu7ded(sunriseHour, sunriseMinute))
                binding.ssv.setSunsetTime(u808cu7ded(sunsetHour, sunsetMinute))
                binding.ssv.丨il()

                // The raw strings, not the parsed numbers, go to the dynamic weather.
                dynamic.sunrise = sun.sunrise
                dynamic.sunset = sun.sunset
            }
    }

    /**
     * BannerAd
     */
    fun loadAd() {
        // Runs on lifecycleScope, so pending delays and loads end when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            // Each banner is requested 2 seconds after the one before it, so the six requests are
            // made at about 2, 4, 6, 8, 10 and 12 seconds. Each one fills its own container only
            // when its load callback fires, and every reported ad value goes to AdValueTracker.
            delay(2000)
            AdManager.load(requireContext(), AdSlot.bannerId, onLoaded = {
                AdManager.showBanner(binding.adContainer1, AdSlot.bannerId, onAdValue = {
                    AdValueTracker.track(it)
                })
            })
            delay(2000)
            AdManager.load(requireContext(), AdSlot.bannerId, onLoaded = {
                AdManager.showBanner(binding.adContainer2, AdSlot.bannerId, onAdValue = {
                    AdValueTracker.track(it)
                })
            })
            delay(2000)
            AdManager.load(requireContext(), AdSlot.bannerId, onLoaded = {
                AdManager.showBanner(binding.adContainer3, AdSlot.bannerId, onAdValue = {
                    AdValueTracker.track(it)
                })
            })
            delay(2000)
            AdManager.load(requireContext(), AdSlot.bannerId, onLoaded = {
                AdManager.showBanner(binding.adContainer4, AdSlot.bannerId, onAdValue = {
                    AdValueTracker.track(it)
                })
            })
            delay(2000)
            AdManager.load(requireContext(), AdSlot.bannerId, onLoaded = {
                AdManager.showBanner(binding.adContainer5, AdSlot.bannerId, onAdValue = {
                    AdValueTracker.track(it)
                })
            })
            delay(2000)
            AdManager.load(requireContext(), AdSlot.bannerId, onLoaded = {
                AdManager.showBanner(binding.adContainer6, AdSlot.bannerId, onAdValue = {
                    AdValueTracker.track(it)
                })
            })
        }
    }

    /**
     * 平滑滚动到顶部
     */
    fun smoothToTop() {
        // Scrolls the page's scroll view back to its top-left corner.
        binding.scrollView.smoothScrollTo(0,0)
    }

    /**
     * The cast requires this fragment to be hosted as a child of WeatherFragment; it sends
     * whatever cityName and type hold at the time of the call.
     */
    fun updateParent() {
        (parentFragment as WeatherFragment).updateWeather(cityName, type)
    }
}
