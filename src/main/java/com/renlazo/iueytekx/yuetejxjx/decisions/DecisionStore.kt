/*
 * Keeps two lists in storage through SpHelper as Gson JSON strings: the history of ScheduleEvent
 * decisions under one key, and a plain string array under another. Each change reads the whole
 * stored list, edits it in memory and writes it all back. An empty list is stored as an empty
 * string and is read back as an empty collection.
 */
package com.renlazo.iueytekx.yuetejxjx.decisions

import android.text.TextUtils
import com.common.utils.SpHelper
import com.ralrazo.schedule.ScheduleEvent as ScheduleBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DecisionStore {

    /**
     * 返回一个当前时间的历史决策
     */
    fun createNewHistoricalDecisions(): ScheduleBean {
        // Uses elements 0 to 3, 5 and 6 of the current-date array, skipping element 4, and leaves
        // the three text fields empty.
        val cDate = DateUtils.currentDateA
        return ScheduleBean(
            "",
            "",
            "",
            cDate!![0],
            cDate!![1],
            cDate!![2],
            cDate!![3],
            cDate!![5],
            cDate!![6]
        )
    }

    /**
     * 插入一个历史决策
     */
    fun insertHistoricalDecisions(item: ScheduleBean) {
        // Appends to the end of the stored list, and nothing checks for duplicates.
        val historicalDecisionsList = getHistoricalDecisionsList()
        historicalDecisionsList.add(item)
        this.setHistoricalDecisionsList(historicalDecisionsList)
    }

    /**
     * 获取历史决策列表
     */
    @JvmStatic
    fun getHistoricalDecisionsList(): ArrayList<ScheduleBean> {
        val s = SpHelper.getString("xwtq_historical_decisions")
        // If nothing is stored, or the key was cleared, this returns a new empty list without
        // parsing.
        if (TextUtils.isEmpty(s)) {
            return arrayListOf()
        }
        val type = object : TypeToken<List<ScheduleBean>>() {
        }.type
        return Gson().fromJson(s, type)
    }

    /**
     * 设置历史决策列表
     */
    private fun setHistoricalDecisionsList(list: List<ScheduleBean>) {
        // Writes an empty string, which getHistoricalDecisionsList treats as no data.
        if (list.isEmpty()) {
            SpHelper.set("xwtq_historical_decisions", "")
            return
        }
        SpHelper.set("xwtq_historical_decisions", Gson().toJson(list))
    }


    fun clearHistoricalDecisions() {
        // Empties the whole list, so setHistoricalDecisionsList then stores an empty string.
        val list = getHistoricalDecisionsList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        this.setHistoricalDecisionsList(list)
    }

    ///////////////////////////////////////decision across////////////////////////////////////////////////////////

    fun setDecisionList(mDeses: Array<String>) {
        // Mirrors setHistoricalDecisionsList, so getDecisionList returns an empty array for this
        // case.
        if (mDeses.isEmpty()) {
            SpHelper.set("xwtq_decision", "")
            return
        }
        SpHelper.set("xwtq_decision", Gson().toJson(mDeses))
    }

    /**
     * 获取决策列表
     */
    @JvmStatic
    fun getDecisionList(): Array<String> {
        val s = SpHelper.getString("xwtq_decision")
        if (TextUtils.isEmpty(s)) {
            return arrayOf()
        }
        val type = object : TypeToken<Array<String>>() {
        }.type
        return Gson().fromJson(s, type)
    }


}
