package core.dynamic.weather

/** Sun times as "HH:mm". */
class DynamicWeather {
    var weatherCode = 99
    var sunrise: String? = null
    var sunset: String? = null
}
