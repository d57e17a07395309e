/*
 * Puts a WeatherFragment over the whole content area on first creation only; after recreation the
 * fragment manager restores the existing one, so none is added twice.
 */
package com.velvadex.weather

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velvadex.common.fragment.WeatherFragment

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, WeatherFragment()).commit()
    }
}
