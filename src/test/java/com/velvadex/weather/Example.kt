package com.velvadex.weather

import android.os.Looper
import com.velvadex.common.fragment.WeatherFragment
import core.data.weather.WeatherServices
import java.time.Duration
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import weather.server.WeatherServer

/** The start, which the tests share: the stand-in weather server up, then the app; run alone, it prints the screen. */
@RunWith(RobolectricTestRunner::class)
class Example {
    val server = WeatherServer().start()
    val main = Robolectric.buildActivity(MainActivity::class.java)

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun weather(): WeatherFragment {
        WeatherServices.baseUrl = server.url
        return (main.setup().get().supportFragmentManager.fragments[0] as WeatherFragment).also { idle() }
    }

    fun banners(weather: WeatherFragment) = weather.fragments[0].binding.run {
        listOf(adContainer1, adContainer2, adContainer3, adContainer4, adContainer5, adContainer6).map { it.childCount } }

    fun screen(weather: WeatherFragment) = weather.fragments[0].binding.run {
        listOf(weather.binding.tvCity, tvNow, tvAir, tvToday, tvSuggestion, ssv, updateTime).joinToString("|") { it.text }
    } + "|${weather.fragments.size} 页|${banners(weather).sum()} 条广告"

    @After
    fun stop() = server.stop()

    @Test
    fun start() {
        val weather = weather()
        idle(13)
        println(screen(weather))
    }
}
