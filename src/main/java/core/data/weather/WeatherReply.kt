/*
 * Models weather reply JSON as classes Gson fills and adds display helpers: an icon from the
 * condition code, an hour label and a weekday label. Gson leaves fields absent from a reply null
 * even though they are typed non-null, so only the part a call fills may be read.
 */
package core.data.weather

import com.google.gson.annotations.SerializedName
import com.velvadex.weather.R.drawable.*
import core.dynamic.util.weatherKind
import java.time.*
import java.time.format.TextStyle
import java.util.Locale

/** A reply of the v3 weather API; each call fills its own part of the result. */
class WeatherReply(val results: List<WeatherResult>)

class WeatherResult(val location: Location, val now: Now, val air: Air, val hourly: List<Hourly>,
    val daily: List<Daily>, val sun: List<Sun>, val suggestion: Suggestion)

class Location(val name: String)

class Now(val text: String, val code: String, val temperature: String) {
    /**
     * code.toInt() throws on non-numeric text; a code of no kind, e.g. 99, gives weather_unknown.
     */
    val weatherCodeImg get() = when (weatherKind(code.toInt())) {
        "CLEAR" -> weather_clear
        "CLOUDY" -> weather_cloudy
        "RAIN" -> weather_rain
        "SNOW" -> weather_snow
        "FOG" -> weather_fog
        "WIND" -> weather_wind
        else -> weather_unknown
    }
}

class Air(val city: AirCity)

class AirCity(val aqi: String, val quality: String)

class Hourly(val time: String, val text: String, val temperature: String) {
    /**
     * An hour that began 0 to 3599 seconds ago reads "现在"; e.g. checked at 14:30, 14:00 gives "现在"
     * and 15:00 gives "15:00".
     */
    val showTime get() = OffsetDateTime.parse(time).let {
        if (Duration.between(it, OffsetDateTime.now()).seconds in 0..3599) "现在"
        else "%02d:00".format(it.hour)
    }
}

class Daily(val date: String, @SerializedName("text_day") val textDay: String, val high: String, val low: String) {
    /**
     * date must be ISO yyyy-MM-dd. The device's today reads "今天"; any other day gets its short
     * weekday name in Chinese.
     */
    val shortWeek get() = LocalDate.parse(date).let {
        if (it == LocalDate.now()) "今天" else it.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.CHINA)
    }
}

class Sun(val sunrise: String, val sunset: String)

class Suggestion(val dressing: Brief, val uv: Brief)

class Brief(val brief: String)
