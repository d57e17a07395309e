/*
 * Stores the running Application in a static lateinit holder during onCreate, so reading it before
 * then throws, and wraps the app_key string resource in AppConfig.
 */
package com.velvadex.common

import android.app.Application

class CommonApp : Application() {
    override fun onCreate() {
        super.onCreate()
        instanceHolder = this
    }
    fun getAppConfig() = AppConfig(getString(R.string.app_key))
    class AppConfig(private val appKey: String) { fun getAppKey() = appKey }
    companion object { lateinit var instanceHolder: CommonApp }
}
