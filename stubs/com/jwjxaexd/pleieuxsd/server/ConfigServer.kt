// Stands in for the app's config server (not reachable here): a small replacement on loopback,
// built on okhttp's mockwebserver, answering the requests ApiService makes from the config values
// it is given and keeping the feedback it receives.
package com.jwjxaexd.pleieuxsd.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jwjxaexd.pleieuxsd.ApiClient
import java.net.InetAddress
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ConfigServer {
    private class Entry(val value: String, val status: Int)

    private val gson = Gson()
    private val configs = Collections.synchronizedMap(HashMap<String, Entry>())
    private val server = MockWebServer()

    /** Content of each feedback received, oldest first. */
    val feedback: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** Each config request received (appSource, channelName, configKey), oldest first. */
    val configRequests: MutableList<JsonObject> = Collections.synchronizedList(ArrayList())

    /** Serves [value] with [status] for config key [key] (e.g. version_message_info). */
    fun put(key: String, value: String, status: Int = 1): ConfigServer {
        configs[key] = Entry(value, status)
        return this
    }

    /**
     * Starts on loopback ([port] 0: any free one) and points the app's config client at it
     * (setting api.base.url.1); gives back its address.
     */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        val url = server.url("/").toString()
        System.setProperty(ApiClient.baseUrlKey(1), url)
        return url
    }

    fun shutdown() {
        server.shutdown()
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val body = (try {
            gson.fromJson(request.body.readUtf8(), JsonObject::class.java)
        } catch (e: Exception) {
            null
        }) ?: return reply(400, "bad request", null)
        return when (request.method to request.path) {
            "POST" to "/config/get" -> {
                configRequests.add(body)
                val key = body.get("configKey")?.takeIf { it.isJsonPrimitive }?.asString
                val entry = key?.let { configs[it] } ?: return reply(404, "no config $key", null)
                val data = body.deepCopy()
                data.addProperty("configValue", entry.value)
                data.addProperty("status", entry.status)
                reply(200, "ok", data)
            }
            "POST" to "/feedback/add" -> {
                val content = body.get("content")?.takeIf { it.isJsonPrimitive }?.asString
                if (content.isNullOrBlank()) return reply(400, "empty feedback", null)
                feedback.add(content)
                reply(200, "ok", null)
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun reply(code: Int, msg: String, data: JsonObject?): MockResponse {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("msg", msg)
        json.add("data", data)
        return MockResponse().setHeader("Content-Type", "application/json").setBody(json.toString())
    }
}

/**
 * Runs the replacement until stopped: `main [port] [key=value ...]`, e.g.
 * `8089 'version_message_info={"versionId":"9.9.9","versionBody":"...","downloadUrl":"...","mustUpdate":false}'`.
 * Point the app at it with -Dapi.base.url.1=<the address it prints>.
 */
fun main(args: Array<String>) {
    val server = ConfigServer()
    args.drop(1).forEach { arg ->
        val key = arg.substringBefore('=')
        server.put(key, arg.substringAfter('='))
    }
    val url = server.start(args.firstOrNull()?.toInt() ?: 0)
    println("config server replacement on $url (-D${ApiClient.baseUrlKey(1)}=$url)")
    Thread.currentThread().join()
}
