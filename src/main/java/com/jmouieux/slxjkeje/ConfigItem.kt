package com.jmouieux.slxjkeje

/**
 * One entry of the config server: asked for by appSource, channelName and configKey; the server
 * answers with the same entry holding configValue (often JSON) and status.
 */
class ConfigItem {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var status: Int? = null
}
