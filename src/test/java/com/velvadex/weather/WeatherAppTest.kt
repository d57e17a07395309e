package com.velvadex.weather

import android.content.DialogInterface.*
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.velvadex.lib_weather.CityManagerActivity
import com.velvadex.lib_weather.bean.ManagerCity
import com.velvadex.weather.adapter.TempHourlyAdapter
import com.weather.dynamic.BaseDrawer.Type
import core.data.ad.tracking.AdValueTracker
import core.dynamic.util.convertWeatherType
import core.dynamic.weather.DynamicWeather
import module.city.module.repository.CityRepository
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class WeatherAppTest {
    private val app = Example()

    @After
    fun tearDown() = app.stop()

    private fun save(lat: Double, lng: Double) =
        CityRepository(RuntimeEnvironment.getApplication()).save(ManagerCity(lat, lng))

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        app.idle()
    }

    @Test
    fun firstPageShowsTheWeatherOfTheCurrentPlace() {
        val weather = app.weather()
        assertTrue(app.screen(weather).matches(Regex("上海\\|-?\\d+° .+\\|空气.+\\|今天 .+\\|穿衣 .+\\|" +
            "日出 \\d\\d:\\d\\d  日落 \\d\\d:\\d\\d\\|更新于 \\d\\d:\\d\\d\\|1 页\\|0 条广告")))
        val page = weather.fragments[0].binding
        assertEquals(listOf(24, 15, "现在"), listOf(page.hour24Rv.adapter!!.itemCount, page.day15Rv.adapter!!.itemCount,
            (page.hour24Rv.adapter as TempHourlyAdapter).items[0].showTime))
        assertNotNull(page.nowImg.drawable)
    }

    @Test
    fun failedReplyLeavesThePageAsItWas() {
        save(95.0, 0.0)
        val weather = app.weather()
        weather.binding.weatherViewpager.currentItem = 1
        app.idle()
        assertEquals(listOf("", "", null, Type.DEFAULT), weather.fragments[1].binding.run { listOf("${tvNow.text}",
            "${weather.binding.tvCity.text}", hour24Rv.adapter, weather.binding.dynamicView.type) })
    }

    @Test
    fun eachSavedCityGetsAPageAndSwipingMovesTitleAndBackground() {
        save(30.5, 120.5)
        save(40.0, 116.4)
        val weather = app.weather()
        val binding = weather.binding
        assertEquals("● ○ ○", "${binding.indicator.text}")
        binding.weatherViewpager.currentItem = 2
        app.idle()
        assertEquals("○ ○ ● 40.0,116.4 ${weather.fragments[2].type}",
            "${binding.indicator.text} ${binding.tvCity.text} ${binding.dynamicView.type}")
        assertNotEquals(Type.DEFAULT, binding.dynamicView.type)
    }

    @Test
    fun addingACityTakesARewardedVideoAndGivesANewPage() {
        val weather = app.weather()
        weather.binding.ivAdd.performClick()
        click(BUTTON_NEGATIVE)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        weather.binding.ivAdd.performClick()
        click(BUTTON_POSITIVE)
        assertEquals("请求视频中，请稍候。。。", ShadowToast.getTextOfLatestToast())
        click(BUTTON_POSITIVE)
        app.main.pause()
        val manager = Robolectric.buildActivity(CityManagerActivity::class.java,
            shadowOf(app.main.get()).nextStartedActivity).setup().get()
        for (lng in listOf("", "114.1")) {
            manager.findViewById<EditText>(R.id.lat)!!.setText("22.5")
            manager.findViewById<EditText>(R.id.lng)!!.setText(lng)
            manager.findViewById<View>(R.id.save)!!.performClick()
            assertEquals(lng != "", manager.isFinishing)
        }
        assertEquals("请填写纬度和经度", ShadowToast.getTextOfLatestToast())
        app.main.resume()
        app.idle()
        assertEquals(2, weather.binding.weatherViewpager.adapter!!.itemCount)
    }

    @Test
    fun sixBannersComeTwoSecondsApart() {
        AdValueTracker.values.clear()
        val weather = app.weather()
        app.idle(3)
        assertEquals(listOf(1, 0, 0, 0, 0, 0), app.banners(weather))
        app.idle(10)
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 6), app.banners(weather) + AdValueTracker.values.size)
    }

    @Test
    fun backgroundTypeIsByDayBetweenSunriseAndSunset() {
        fun type(code: Int, sunrise: String?) = convertWeatherType(
            DynamicWeather().apply { weatherCode = code; this.sunrise = sunrise; sunset = "24:00" })
        assertEquals(listOf(Type.CLEAR_D, Type.RAIN_N, Type.DEFAULT, Type.DEFAULT),
            listOf(type(0, "00:00"), type(13, "24:00"), type(99, "00:00"), type(0, null)))
    }
}
