/*
 * Shows past decisions grouped by day, newest first, or an empty-state layout when there are none.
 * Each time the screen resumes, it reloads the events from DecisionStore, sorts them by their
 * parsed date, groups them into DaySchedule entries and passes those to the adapter. initView
 * creates that adapter, so setList only reaches it once initView has run.
 */
package com.talmevan.activities.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.schedule.DaySchedule
import com.ralrazo.schedule.ScheduleEvent
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.obvevo.home.base.BaseActivity
import com.renlazo.iueytekx.yuetejxjx.decisions.DecisionStore
import com.renlazo.iueytekx.yuetejxjx.adapters.HistoricalDecisionsDateAdapter
import com.yn.wallpaper.cheese.R
import com.common.ext.loadGGNative
import java.text.SimpleDateFormat
import java.util.Date

class HistoricalDecisionsActivity : BaseActivity() {

    private var historicalDecisionsAdapter: HistoricalDecisionsDateAdapter? = null
    private var historicalDecisions: ArrayList<ScheduleEvent> = arrayListOf()
    /**
     * Pattern used to parse each event's date string during sorting, so stored dates are expected
     * in this year-month-day form.
     */
    private var df = SimpleDateFormat("yyyy-MM-dd")
    override fun setLayoutId(): Int {
        return R.layout.smzicz_iztg
    }

    override fun onPause() {
        super.onPause()
        SpHelper.set("isFirst",true)
    }
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        loadGGNative(findViewById(R.id.fy_his))
        SpHelper.set("is_turn_native",true)
        LayoutUtils.setPaddingSmart(this,findViewById(R.id.ykodyu))
        LayoutUtils.darkMode(this)
        ClickHelper.doubleClick(findViewById<ImageView>(R.id.eculuvz),object:ClickHelper.OnEvent{
            override fun onEventClick() {
                    finish()
            }
        })
        // Vertical and not reversed, so the first group in the list, the newest day, appears at
        // the top.
        findViewById<RecyclerView>(R.id.cbej_xqohus).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        historicalDecisionsAdapter = HistoricalDecisionsDateAdapter(this)
        findViewById<RecyclerView>(R.id.cbej_xqohus).adapter = historicalDecisionsAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means decisions added or removed while this screen was paused
        // show up when it returns.
        setupHistoricalDecisions()
    }

    private fun setupHistoricalDecisions() {
        historicalDecisions = DecisionStore.getHistoricalDecisionsList()
        if(historicalDecisions.size>0){
            findViewById<RecyclerView>(R.id.cbej_xqohus).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.vuzv_evkefpj).visibility = View.GONE
            // Newest date first
            historicalDecisions.sortWith { decision1, decision2 ->
                val date1: Date? = df.parse(decision1.date)
                val date2: Date? = df.parse(decision2.date)
                // Reversed comparison: when the first date is earlier, the result is 1, so it
                // sorts after the later one. Equal parsed dates give 0, and any other case gives
                // -1.
                if (date1?.before(date2) == true) 1 else if (date1 == date2) 0 else -1
            }
            historicalDecisionsAdapter?.setList(initHistoricalDecisionsDate(historicalDecisions))
        }else{
            findViewById<RecyclerView>(R.id.cbej_xqohus).visibility = View.GONE
            findViewById<LinearLayout>(R.id.vuzv_evkefpj).visibility = View.VISIBLE
        }
    }


    /**
     * Keeps the input order, since distinct() retains the first occurrence of each date string.
     * Each event is added to the one group whose date string equals its own. For example, events
     * dated A, A, B become two groups: A holding two events and B holding one.
     */
    private fun initHistoricalDecisionsDate(historicalDecisions: ArrayList<ScheduleEvent>): List<DaySchedule> {
        val daysScheduleList = arrayListOf<DaySchedule>()
        val dateList = arrayListOf<String>()
        for (bean in historicalDecisions) {
            dateList.add(bean.date)
        }
        for (date in dateList.distinct()) {
            val daySchedule = DaySchedule(date, arrayListOf())
            daysScheduleList.add(daySchedule)
        }
        for (daySchedule in daysScheduleList) {
            for (schedule in historicalDecisions)
                if (schedule.date == daySchedule.date) daySchedule.tempScheduleBeanList.add(schedule)
        }
        return daysScheduleList
    }


}
