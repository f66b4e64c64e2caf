/*
 * Checks VersionChecker.isUpdata, which takes a local and a server version string and answers
 * whether the server one is newer, by asserting the boolean it returns for pairs of version
 * strings.
 */
package com.nvueegxsd.mkslxmjxs

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionCheckerTest {

    private fun newer(local: String, server: String) = VersionChecker.isUpdata(local, server)

    @Test
    fun newerOnlyWhenTheFirstDifferingPartIsHigherOnTheServer() {
        // Each pair is local to server; "1.9" to "1.10" expects parts to compare as numbers, not
        // as text.
        val newer = listOf("1.0.0" to "1.0.1", "1.0.9" to "1.1.0", "1.9.9" to "2.0.0", "1.9" to "1.10", "1.2" to "1.2.1")
        val notNewer = listOf("1.0.1" to "1.0.0", "2.0.0" to "1.9.9", "1.10" to "1.9", "1.2.1" to "1.2", "1.0.0" to "1.0.0")
        newer.forEach { (l, s) -> assertEquals("$l -> $s", true, newer(l, s)) }
        // Equal versions count as not newer.
        notNewer.forEach { (l, s) -> assertEquals("$l -> $s", false, newer(l, s)) }
    }

    @Test
    fun missingPartsCountAsZeroAndPrefixOrSuffixIsIgnored() {
        assertEquals(false, newer("1.2", "1.2.0"))
        assertEquals(false, newer("1.2.0", "1.2"))
        assertEquals(false, newer("1.2.0", "V1.2.0"))
        // A space between the V and the number is expected to be skipped too, so 1.3 beats 1.2.0.
        assertEquals(true, newer("1.2.0", "V 1.3"))
        // A suffix such as -beta is expected to carry no weight, so 1.2.0-beta against 1.2.0
        // counts as equal.
        assertEquals(false, newer("1.2.0-beta", "1.2.0"))
        assertEquals(true, newer("1.2.0", "1.2.1-rc1"))
    }
}
