/*
 * A saved city's coordinates, in the form CityRepository stores them.
 */
package com.velvadex.lib_weather.bean

data class ManagerCity(val lat: Double, val lng: Double)
