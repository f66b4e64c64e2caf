// Stand-in for BasisTask of the ad SDK (not available): switched off. Both ad switches read off,
// no task event succeeds, and no ad entry or slot id is known.
package com.androidx.basis

object BasisTask {

    /** Opaque placeholders for the SDK's slot keys. */
    const val BASIS_TWO = "basis_two"
    const val BASIS_THREE = "basis_three"

    @JvmStatic
    fun isTotalWOnoff(): Boolean = false

    @JvmStatic
    fun isInsideLOnoff(): Boolean = false

    @JvmStatic
    fun exeTaskEventResultBoolen(any: Any?, type: Int): Boolean = false

    /** No ad entries exist here. */
    @JvmStatic
    fun getBasisEntryByPID(pid: String?): Any? = null

    /** Decodes nothing: gives back its input (empty for null). */
    @JvmStatic
    fun decryption(value: String?): String = value ?: ""
}
