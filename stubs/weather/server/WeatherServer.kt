/* Stand-in for the v3 weather API server: replies worked out from the location and the time. */
package weather.server

import com.google.gson.*
import com.sun.net.httpserver.*
import java.net.*
import java.time.*

class WeatherServer {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/v3/"
    fun start() = apply {
        server.createContext("/v3/") {
            val result = result(it.requestURI)
            it.sendResponseHeaders(if (result == null) 404 else 200, 0)
            it.responseBody.use { it.write(Gson().toJson(mapOf("results" to listOfNotNull(result))).toByteArray()) }
        }
        server.start()
    }
    fun stop() = server.stop(0)
}

private fun result(uri: URI): Any? {
    val location = "${uri.query}".substringAfter("location=")
    val (lat, lng) = (if (location == "ip") "31.23:121.47" else location).split(":").map { it.toDoubleOrNull() ?: return null }
        .takeIf { it.size == 2 && it[0] in -90.0..90.0 && it[1] in -180.0..180.0 } ?: return null
    val now = OffsetDateTime.now().withMinute(0).withSecond(0).withNano(0)
    val temp = 30 - (lat * lat).toInt() / 200
    val aqi = 20 + (lat * lng).toInt().mod(130)
    val half = 360L + (lat * 2 * Math.cos((now.dayOfYear - 172) / 58.1)).toLong()
    val (code, text) = listOf(0 to "晴", 4 to "多云", 13 to "小雨", 30 to "雾")[(lat + lng).toInt().mod(4)]
    val weather = mapOf("text" to text, "code" to "$code", "temperature" to "$temp")
    return when (uri.path.drop(4)) {
        "weather/now.json" -> mapOf("location" to mapOf("name" to if (location == "ip") "上海" else "$lat,$lng"), "now" to weather)
        "air/now.json" -> mapOf("air" to mapOf("city" to mapOf("aqi" to "$aqi", "quality" to listOf("优", "良", "轻度污染")[(aqi - 1) / 50])))
        "weather/hourly.json" -> mapOf("hourly" to (0L..23).map { weather + ("time" to "${now.plusHours(it)}") })
        "weather/daily.json" -> mapOf("daily" to (0L..14).map {
            mapOf("date" to "${now.plusDays(it).toLocalDate()}", "text_day" to text, "high" to "$temp", "low" to "${temp - 7}") })
        "geo/sun.json" -> mapOf("sun" to listOf(mapOf("sunrise" to "${LocalTime.NOON.minusMinutes(half)}", "sunset" to "${LocalTime.NOON.plusMinutes(half)}")))
        "life/suggestion.json" -> mapOf("suggestion" to mapOf("dressing" to mapOf("brief" to listOf("寒冷", "舒适", "炎热")[temp / 12]),
            "uv" to mapOf("brief" to if (code == 0) "强" else "弱")))
        else -> null
    }
}
