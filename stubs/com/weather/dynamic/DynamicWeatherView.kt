/* Stand-in for the animation library: a solid colour per drawer type, by day (_D) or night (_N). */
package com.weather.dynamic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class BaseDrawer {
    enum class Type { DEFAULT, CLEAR_D, CLEAR_N, CLOUDY_D, CLOUDY_N, RAIN_D, RAIN_N, SNOW_D, SNOW_N, FOG_D, FOG_N, WIND_D, WIND_N }
}

class DynamicWeatherView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var type = BaseDrawer.Type.DEFAULT
        private set
    fun setDrawerType(type: BaseDrawer.Type) {
        this.type = type
        setBackgroundColor(if (type.ordinal == 0) Color.DKGRAY else Color.HSVToColor(floatArrayOf((type.ordinal - 1) / 2 * 60f, 0.6f, type.ordinal % 2 * 0.35f + 0.25f)))
    }
    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
