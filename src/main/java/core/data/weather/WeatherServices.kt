/*
 * Declares six GET endpoints that each take a location and return a WeatherReply. The companion is
 * also the call adapter factory that create registers, so each method runs its HTTP call
 * synchronously on the calling thread and returns the Response itself.
 */
package core.data.weather

import java.lang.reflect.*
import retrofit2.*
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

interface WeatherServices {
    @GET("weather/now.json")
    fun now(@Query("location") location: String): Response<WeatherReply>
    @GET("air/now.json")
    fun airNow(@Query("location") location: String): Response<WeatherReply>
    @GET("weather/hourly.json")
    fun hourly(@Query("location") location: String): Response<WeatherReply>
    @GET("weather/daily.json")
    fun daily(@Query("location") location: String): Response<WeatherReply>
    @GET("geo/sun.json")
    fun sun(@Query("location") location: String): Response<WeatherReply>
    @GET("life/suggestion.json")
    fun lifeSuggestion(@Query("location") location: String): Response<WeatherReply>

    companion object : CallAdapter.Factory() {
        // This value is read when create runs, so services built earlier keep their old base.
        var baseUrl = "http://localhost:8080/v3/"

        fun create(): WeatherServices = Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(this)
            .addConverterFactory(GsonConverterFactory.create()).build().create(WeatherServices::class.java)

        // Returning null for any other return type leaves it to Retrofit's other adapters.
        override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
            if (getRawType(type) != Response::class.java) null else object : CallAdapter<Any, Any> {
                override fun responseType() = getParameterUpperBound(0, type as ParameterizedType)
                // execute blocks until the reply arrives and throws IOException on a network
                // failure. An HTTP error still returns a Response, with isSuccessful false.
                override fun adapt(call: Call<Any>) = call.execute()
            }
    }
}
