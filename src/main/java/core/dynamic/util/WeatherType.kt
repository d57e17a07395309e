/*
 * Maps v3 weather codes to kind names and, using sunrise and sunset, picks a day or night drawer
 * type.
 */
package core.dynamic.util

import com.weather.dynamic.BaseDrawer.Type
import core.dynamic.weather.DynamicWeather
import java.text.SimpleDateFormat
import java.util.Locale

/** The kind of a v3 weather API code, or null. */
fun weatherKind(code: Int) = when (code) {
    in 0..3, 37, 38 -> "CLEAR"
    in 4..9 -> "CLOUDY"
    in 10..19 -> "RAIN"
    in 20..25 -> "SNOW"
    in 26..31 -> "FOG"
    in 32..36 -> "WIND"
    else -> null
}

fun convertWeatherType(dynamic: DynamicWeather): Type {
    val kind = weatherKind(dynamic.weatherCode) ?: return Type.DEFAULT
    val sunrise = dynamic.sunrise ?: return Type.DEFAULT
    val sunset = dynamic.sunset ?: return Type.DEFAULT
    val now = SimpleDateFormat("HH:mm", Locale.CHINA).format(System.currentTimeMillis())
    // "HH:mm" strings are compared as text, which orders correctly because every value is
    // zero-padded; e.g. at 13:05, with sunrise 06:00 and sunset 18:00, code 0 gives CLEAR_D.
    return Type.valueOf(kind + if (now >= sunrise && now < sunset) "_D" else "_N")
}
