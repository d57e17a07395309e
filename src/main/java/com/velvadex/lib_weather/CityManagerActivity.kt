/*
 * Reads a latitude and longitude, appends them as a city through CityRepository and closes; if
 * either field is not a number, it only shows a toast asking for both.
 */
package com.velvadex.lib_weather

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.velvadex.lib_weather.bean.ManagerCity
import com.velvadex.weather.R
import module.city.module.repository.CityRepository

class CityManagerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_manager)
        // Blank or non-numeric text gives null, e.g. "" or "abc"; "22.5" gives 22.5.
        fun number(id: Int) = findViewById<EditText>(id)!!.text.toString().toDoubleOrNull()
        findViewById<View>(R.id.save)!!.setOnClickListener {
            val lat = number(R.id.lat)
            val lng = number(R.id.lng)
            if (lat == null || lng == null) Toast.makeText(this, "请填写纬度和经度", Toast.LENGTH_SHORT).show()
            else {
                CityRepository(this).save(ManagerCity(lat, lng))
                finish()
            }
        }
    }
}
