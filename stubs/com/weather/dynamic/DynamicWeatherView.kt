/* Stand-in for the animation library's view: a solid colour per type. */
package com.weather.dynamic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class DynamicWeatherView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var type = BaseDrawer.Type.DEFAULT
        private set
    fun setDrawerType(type: BaseDrawer.Type) {
        this.type = type
        setBackgroundColor(if (type == BaseDrawer.Type.DEFAULT) Color.DKGRAY else Color.HSVToColor(
            floatArrayOf((type.ordinal - 1) / 2 * 60f, 0.6f, if (type.ordinal % 2 == 1) 0.6f else 0.25f)))
    }
    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
