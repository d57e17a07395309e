/* Stand-in for the v3 weather API server: answers worked out from the location and the time; "ip" is the home place. */
package weather.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalTime.NOON
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlin.math.*

class WeatherServer(private val home: String = "31.23:121.47", private val homeName: String = "上海") {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://localhost:${server.address.port}/v3/"

    fun start() = apply {
        server.createContext("/v3/") { exchange ->
            val location = exchange.requestURI.query.orEmpty().substringAfter("location=")
            val result = answer(exchange.requestURI.path.removePrefix("/v3/"), location)
            val body = Gson().toJson(mapOf("results" to listOfNotNull(result))).toByteArray()
            exchange.sendResponseHeaders(if (result != null) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(path: String, location: String): Map<String, Any>? {
        val (lat, lng) = (if (location == "ip") home else location).split(":").map { it.toDoubleOrNull() ?: 999.0 }
            .takeIf { it.size == 2 } ?: return null
        if (abs(lat) > 90 || abs(lng) > 180) return null
        val now = OffsetDateTime.now(ZoneOffset.ofHours((lng / 15).roundToInt())).withMinute(0).withSecond(0).withNano(0)
        fun temp(t: OffsetDateTime) = 32 - abs(lat).toInt() / 2 - abs(t.hour - 14) / 2
        fun weather(t: OffsetDateTime) = listOf(0 to "晴", 4 to "多云", 13 to "小雨", 30 to "雾")[Math.floorMod(t.toEpochSecond() / 21600 + lng.toLong(), 4)]
            .let { (code, text) -> mapOf("text" to text, "code" to "$code", "temperature" to "${temp(t)}") }
        val aqi = 20 + Math.floorMod((lat * lng).toInt(), 130)
        val half = 360L + (lat * 2 * cos((now.dayOfYear - 172) / 58.1)).toLong() // minutes from sunrise to noon
        return when (path) {
            "weather/now.json" -> mapOf("location" to mapOf("name" to if (location == "ip") homeName else "$lat,$lng"), "now" to weather(now))
            "air/now.json" -> mapOf("air" to mapOf("city" to mapOf("aqi" to "$aqi", "quality" to listOf("优", "良", "轻度污染")[(aqi - 1) / 50])))
            "weather/hourly.json" -> mapOf("hourly" to (0L until 24).map { now.plusHours(it).let { weather(it) + ("time" to "$it") } })
            "weather/daily.json" -> mapOf("daily" to (0L until 15).map { now.withHour(14).plusDays(it).let { day -> mapOf("date" to "${day.toLocalDate()}",
                "text_day" to weather(day)["text"], "high" to "${temp(day)}", "low" to "${temp(day) - 6}") } })
            "geo/sun.json" -> mapOf("sun" to listOf(mapOf("sunrise" to "${NOON.minusMinutes(half)}", "sunset" to "${NOON.plusMinutes(half)}")))
            "life/suggestion.json" -> mapOf("suggestion" to mapOf("dressing" to mapOf("brief" to listOf("寒冷", "较冷", "舒适", "炎热")[(temp(now) / 10).coerceIn(0, 3)]),
                "uv" to mapOf("brief" to if (weather(now)["code"] == "0") "强" else "弱")))
            else -> null
        }
    }
}
