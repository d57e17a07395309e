/*
 * Stores cities as one SharedPreferences string, e.g. "30.5:120.5;40.0:116.4". save rereads the
 * list and appends to it, so duplicates are kept. getCities returns a one-time snapshot that later
 * saves don't update.
 */
package module.city.module.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvadex.lib_weather.bean.ManagerCity

class CityRepository(context: Context) {
    private val prefs = context.getSharedPreferences("cities", Context.MODE_PRIVATE)
    fun getCities(): LiveData<List<ManagerCity>> = MutableLiveData(load())
    fun save(city: ManagerCity) =
        prefs.edit().putString("cities", (load() + city).joinToString(";") { "${it.lat}:${it.lng}" }).apply()
    private fun load() = prefs.getString("cities", "")!!.split(";").filter { it.isNotEmpty() }
        .map { it.split(":").let { (lat, lng) -> ManagerCity(lat.toDouble(), lng.toDouble()) } }
}
