package com.jwjxaexd.pleieuxsd

import com.jmouieux.slxjkeje.ConfigItem
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /** Asks for one config entry; data is the entry with its configValue and status. */
    @POST("config/get")
    suspend fun getUpdate(@Body item: ConfigItem): BaseResponse<ConfigItem>

    /** Sends feedback: appSource, channelName and content. */
    @POST("feedback/add")
    suspend fun sendFeedback(@Body feedback: Map<String, String>): BaseResponse<Any>
}

class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
