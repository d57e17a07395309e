/*
 * Runs the app under Robolectric against a local WeatherServer. Each test starts the server,
 * points WeatherServices at it, launches MainActivity and advances the main looper by hand so that
 * replies, banners and dialogs arrive. The tests check the first page's text, a rejected location,
 * paging across saved cities, adding a city behind a rewarded-video dialog, banner timing, and the
 * day/night background rule.
 */
package com.velvadex.weather

import android.content.DialogInterface.*
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleRegistry
import com.velvadex.common.fragment.WeatherFragment
import com.velvadex.lib_weather.CityManagerActivity
import com.velvadex.lib_weather.bean.ManagerCity
import com.velvadex.weather.adapter.TempHourlyAdapter
import com.weather.dynamic.BaseDrawer.Type
import core.data.ad.tracking.AdValueTracker
import core.data.weather.WeatherServices
import core.dynamic.util.convertWeatherType
import core.dynamic.weather.DynamicWeather
import java.time.Duration
import module.city.module.repository.CityRepository
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import weather.server.WeatherServer

@RunWith(RobolectricTestRunner::class)
class WeatherAppTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server on a free port;
     * tearDown stops it.
     */
    private val server = WeatherServer().start()
    /**
     * Only built here; setup waits for weather(), so a test can save cities first.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun tearDown() = server.stop()

    /**
     * Runs the main-looper tasks due within the given seconds; 0 runs only the tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun weather(): WeatherFragment {
        // Set before the activity starts, so any service created from then on points at this
        // server.
        WeatherServices.baseUrl = server.url
        return (main.setup().get().supportFragmentManager.fragments[0] as WeatherFragment).also { idle() }
    }

    private fun screen(weather: WeatherFragment): String {
        // Reads the first page's scroll content directly, so the result follows its child order.
        val page = weather.fragments[0].binding.scrollView.getChildAt(0) as ViewGroup
        val views = listOf(weather.binding.tvCity) + (0 until page.childCount).map(page::getChildAt)
        // Joins the title and the page's text views with "|", then adds the page count and the
        // total number of children of the page's FrameLayouts, which the banners fill.
        return views.filterIsInstance<TextView>().joinToString("|") { it.text } +
            "|${weather.fragments.size} 页|${views.filterIsInstance<FrameLayout>().sumOf { it.childCount }} 条广告"
    }

    /**
     * Writes straight to the repository before launch, so the fragment finds these cities on
     * start.
     */
    private fun save(lat: Double, lng: Double) =
        CityRepository(RuntimeEnvironment.getApplication()).save(ManagerCity(lat, lng))

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /** The start: prints the first page as it shows after its banners came. */
    @Test
    fun startShowsTheWeatherOfTheCurrentPlace() {
        val weather = weather()
        // Thirteen seconds give all six banners time to arrive, since they come two seconds apart.
        idle(13)
        val shown = screen(weather).also(::println)
        // Location "ip" makes the server name the city 上海; the temperature can be negative, hence
        // -?.
        assertTrue(shown.matches(Regex("上海\\|-?\\d+° .+\\|更新于 \\d\\d:\\d\\d\\|空气.+\\|今天 .+\\|" +
            "日出 \\d\\d:\\d\\d  日落 \\d\\d:\\d\\d\\|穿衣 .+\\|1 页\\|6 条广告")))
        val page = weather.fragments[0].binding
        // 24 hourly rows and 15 daily rows; the first hour reads "现在" because the server starts
        // its list at the current hour.
        assertEquals(listOf(24, 15, "现在"), listOf(page.hour24Rv.adapter!!.itemCount, page.day15Rv.adapter!!.itemCount,
            (page.hour24Rv.adapter as TempHourlyAdapter).items[0].showTime))
        assertNotNull(page.nowImg.drawable)
    }

    @Test
    fun failedReplyLeavesThePageAsItWas() {
        // Latitude 95 is out of range, so the server answers 404 for this second page.
        save(95.0, 0.0)
        val weather = weather()
        weather.binding.weatherViewpager.currentItem = 1
        idle()
        // The failed page keeps no weather text, an empty title, no hourly adapter and a DEFAULT
        // background.
        assertEquals(listOf(null, "", null, Type.DEFAULT), weather.fragments[1].binding.run { listOf(nowWeath,
            "${weather.binding.tvCity.text}", hour24Rv.adapter, weather.binding.dynamicView.type) })
    }

    @Test
    fun eachSavedCityGetsAPageAndSwipingMovesTitleAndBackground() {
        // Two saved cities plus the first page make three pages.
        save(30.5, 120.5)
        save(40.0, 116.4)
        val weather = weather()
        val binding = weather.binding
        assertEquals("● ○ ○", "${binding.indicator.text}")
        binding.weatherViewpager.currentItem = 2
        idle()
        // Page 2 is the second saved city; the server names it by its coordinates, and the
        // background takes that page's type.
        assertEquals("○ ○ ● 40.0,116.4 ${weather.fragments[2].type}",
            "${binding.indicator.text} ${binding.tvCity.text} ${binding.dynamicView.type}")
        // Rules out a match where both sides are DEFAULT.
        assertNotEquals(Type.DEFAULT, binding.dynamicView.type)
    }

    @Test
    fun addingACityTakesARewardedVideoAndGivesANewPage() {
        val weather = weather()
        weather.binding.ivAdd.performClick()
        // The negative button dismisses the first dialog.
        click(BUTTON_NEGATIVE)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        weather.binding.ivAdd.performClick()
        click(BUTTON_POSITIVE)
        assertEquals("请求视频中，请稍候。。。", ShadowToast.getTextOfLatestToast())
        // The first positive click shows a toast while the video loads; the second closes the
        // rewarded dialog, after which the next started activity is read below.
        click(BUTTON_POSITIVE)
        // Records the fragment's lifecycle observer count, so the end can check that the trip to
        // the city screen left it unchanged.
        val observers = (weather.lifecycle as LifecycleRegistry)::getObserverCount
        val count = observers()
        main.pause()
        val manager = Robolectric.buildActivity(CityManagerActivity::class.java,
            shadowOf(main.get()).nextStartedActivity).setup().get()
        // An empty longitude is rejected and keeps the screen open; "114.1" saves the city and
        // finishes the screen.
        for (lng in listOf("", "114.1")) {
            manager.findViewById<EditText>(R.id.lat)!!.setText("22.5")
            manager.findViewById<EditText>(R.id.lng)!!.setText(lng)
            manager.findViewById<View>(R.id.save)!!.performClick()
            assertEquals(lng != "", manager.isFinishing)
        }
        assertEquals("请填写纬度和经度", ShadowToast.getTextOfLatestToast())
        // Resuming main is expected to bring in the new city as a second page.
        main.resume()
        idle()
        assertEquals(listOf(2, count), listOf(weather.binding.weatherViewpager.adapter!!.itemCount, observers()))
    }

    @Test
    fun sixBannersComeTwoSecondsApart() {
        // The tracker is a process-wide object, so values from earlier tests are cleared first.
        AdValueTracker.values.clear()
        val weather = weather()
        // After three seconds only the first banner is shown; ten more seconds bring all six, each
        // reporting one value.
        idle(3)
        assertTrue(screen(weather).endsWith("|1 条广告"))
        idle(10)
        assertEquals(listOf(true, 6), listOf(screen(weather).endsWith("|6 条广告"), AdValueTracker.values.size))
    }

    @Test
    fun backgroundTypeIsByDayBetweenSunriseAndSunset() {
        // Sunset "24:00" sorts after every real time, so the day check rests on sunrise alone.
        fun type(code: Int, sunrise: String?) = convertWeatherType(
            DynamicWeather().apply { weatherCode = code; this.sunrise = sunrise; sunset = "24:00" })
        // Code 0 after sunrise 00:00 is CLEAR_D; code 13 with sunrise 24:00 is RAIN_N; code 99 and
        // a null sunrise both give DEFAULT.
        assertEquals(listOf(Type.CLEAR_D, Type.RAIN_N, Type.DEFAULT, Type.DEFAULT),
            listOf(type(0, "00:00"), type(13, "24:00"), type(99, "00:00"), type(0, null)))
    }
}
