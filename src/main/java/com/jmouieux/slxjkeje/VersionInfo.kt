package com.jmouieux.slxjkeje

/** The JSON held by the config value version_message_info. */
class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
