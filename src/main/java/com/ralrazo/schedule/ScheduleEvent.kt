/*
 * Describes one event by a date string, title and content, plus numeric begin-time fields from
 * year down to second.
 */
package com.ralrazo.schedule

data class ScheduleEvent(
    var date: String,
    var title: String,
    var content: String,
    var beginYear: Int = 0,
    var beginMonth: Int = 0,
    var beginDay: Int = 0,
    var beginHour: Int = 0,
    var beginMinute: Int = 0,
    var beginSecond: Int = 0
) {
    override fun toString(): String {
        return "MXJEYUXKK(date='$date', title='$title', content='$content', beginYear=$beginYear" +
                ", beginMonth=$beginMonth, beginDay=$beginDay, beginHour=$beginHour" +
                ", beginMinute=$beginMinute, beginSecond=$beginSecond)"
    }
}
