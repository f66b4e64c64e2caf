package com.nvueegxsd.mkslxmjxs

object VersionChecker {

    /**
     * True when [serverVersion] is newer than [localVersion]. Both are dotted numbers compared part
     * by part as numbers (1.10 is newer than 1.9); a missing part counts as 0, so 1.2 and 1.2.0 are
     * the same; a leading V and anything after a part's digits (1.2.0-beta) are ignored.
     */
    fun isUpdata(localVersion: String, serverVersion: String): Boolean {
        val local = parts(localVersion)
        val server = parts(serverVersion)
        for (i in 0 until maxOf(local.size, server.size)) {
            val l = local.getOrElse(i) { 0 }
            val s = server.getOrElse(i) { 0 }
            if (s != l) return s > l
        }
        return false
    }

    private fun parts(version: String): List<Int> =
        version.trim().trimStart('V', 'v').split(".").map { part ->
            part.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0
        }
}
