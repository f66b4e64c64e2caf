/*
 * Groups a date string with the list of schedule events for it.
 */
package com.ralrazo.schedule

data class DaySchedule(var date: String, var tempScheduleBeanList: ArrayList<ScheduleEvent>) {
    override fun toString(): String {
        return "MXJEYUXKJ(date='$date', tempScheduleBeanList=$tempScheduleBeanList)"
    }
}
