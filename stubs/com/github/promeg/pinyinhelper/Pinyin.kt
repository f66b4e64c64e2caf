// Stand-in for Pinyin of the TinyPinyin library (not served): hands on to pinyin4j. A Chinese
// character gives its first reading in upper case without tone; any other character gives itself.
package com.github.promeg.pinyinhelper

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

object Pinyin {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    @JvmStatic
    fun toPinyin(c: Char): String {
        val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)
        return if (readings.isNullOrEmpty()) c.toString() else readings[0]
    }
}
