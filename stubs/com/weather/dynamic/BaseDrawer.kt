/* Stand-in for the animation library's drawer: only its types, by day (_D) or night (_N). */
package com.weather.dynamic

class BaseDrawer {
    enum class Type {
        DEFAULT, CLEAR_D, CLEAR_N, CLOUDY_D, CLOUDY_N, RAIN_D, RAIN_N, SNOW_D, SNOW_N, FOG_D, FOG_N, WIND_D, WIND_N
    }
}
