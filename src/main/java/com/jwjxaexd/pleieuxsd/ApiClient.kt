package com.jwjxaexd.pleieuxsd

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of server [type] (1: the config server). Its base address is the setting
 * `api.base.url.<type>` (a system property, e.g. -Dapi.base.url.1=http://127.0.0.1:8089/).
 */
class ApiClient(type: Int) {

    val service: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl(type))
        .client(
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        fun baseUrlKey(type: Int) = "api.base.url.$type"

        fun baseUrl(type: Int): String =
            System.getProperty(baseUrlKey(type)) ?: throw IllegalStateException("${baseUrlKey(type)} is not set")
    }
}
