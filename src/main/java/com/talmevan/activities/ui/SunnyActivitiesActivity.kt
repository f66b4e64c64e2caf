/*
 * Shows a screen with three linked lists built from SunnyActivitiesRepository: a horizontal strip
 * of collected activities, a vertical list of categories, and a card list of the activities under
 * the selected category. Picking a category stores its id in mSelectId, and the category adapter's
 * then callback rebuilds the card list filtered by that id. Toggling collect on a card writes to
 * the repository, then reloads the collected strip before the cards, because the card list marks
 * items as collected by matching ids against the strip's freshly loaded list. onResume repeats
 * that same order, so both lists pick up repository changes made elsewhere.
 */
package com.talmevan.activities.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrazo.schedule.Category
import com.ralrazo.schedule.SunnyActivitiesDetails
import com.yn.wallpaper.cheese.R
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.obvevo.home.base.BaseActivity
import com.renlazo.iueytekx.yuetejxjx.adapters.DateSelectAdapter
import com.renlazo.iueytekx.yuetejxjx.adapters.SunnyActivitiesAdapter
import com.renlazo.iueytekx.yuetejxjx.adapters.SunnyActivitiesDualClickAdapter
import com.renlazo.iueytekx.yuetejxjx.decisions.SunnyActivitiesRepository
import com.common.ext.loadInter

class SunnyActivitiesActivity : BaseActivity() {
    private var sunnyActivitiesLikeAdapter = SunnyActivitiesAdapter()
    var sunnyActivitiesLeftAdapter = DateSelectAdapter()
    private var sunnyActivitiesRightAdapter = SunnyActivitiesDualClickAdapter()
    private var checkSunnyActivitiesList: MutableList<SunnyActivitiesDetails> = mutableListOf()
    var sunnyActivitiesTypeList: MutableList<Category> = mutableListOf()
    private var sunnyActivitiesDetailsList: MutableList<SunnyActivitiesDetails> = mutableListOf()
    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the flag is true in SpHelper from the first time this screen is
        // left.
        SpHelper.set("isFirst",  true)
    }
    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.set("is_turn_native", true)
        LayoutUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.cnplpqi_featl))
        LayoutUtils.darkMode(this)
        ClickHelper.doubleClick(findViewById<ImageView>(R.id.wepavcg), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

        // 喜欢列表
        val likeManager = LinearLayoutManager(this)
        likeManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.cjuygjh).let {
            it.layoutManager = likeManager
            it.itemAnimator = null
            it.adapter = sunnyActivitiesLikeAdapter
        }

        // A tapped collected item opens SunnyDetailActivity under the same extra key that thenOpen
        // uses, and the launch runs inside the loadInter callback.
        sunnyActivitiesLikeAdapter.then = { _, sunnyActivitiesDetails ->
            this.loadInter {
                val intent = Intent(this, SunnyDetailActivity::class.java)
                intent.putExtra("sunnyActivitiesDetails", sunnyActivitiesDetails)
                startActivity(intent)
            }
        }
        // 分类
        val typeManager = LinearLayoutManager(this)
        typeManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.adadf_rqbef).let {
            it.layoutManager = typeManager
            it.itemAnimator = null
            it.adapter = sunnyActivitiesLeftAdapter
        }
        // Filled here so initData can hand this same list to the category adapter; the click
        // handler below indexes into it by adapter position.
        sunnyActivitiesTypeList = SunnyActivitiesRepository.getSunnyActivitiesType()
        sunnyActivitiesLeftAdapter.setOnItemClickListener { _, _, i ->
            this.loadInter {
                // The card filter in initRecyclerView reads mSelectId, so the new id must be
                // stored before the card list is rebuilt.
                mSelectId = sunnyActivitiesTypeList[i].id
                sunnyActivitiesLeftAdapter.setSelected(i)
            }
        }
        sunnyActivitiesLeftAdapter.then = { _, _ ->
            initRecyclerView()
        }
        // 卡片列表
        sunnyActivitiesRightAdapter.thenCollect = { position, sunnyActivitiesDetails ->
            this.loadInter {
                // Uncollecting deletes the record from the repository, while collecting sets the
                // flag first so the inserted record carries it.
                if (sunnyActivitiesDetails.isCollect){
                    SunnyActivitiesRepository.deleteSunnyActivitiesDetail(sunnyActivitiesDetails)
                }else{
                    sunnyActivitiesDetails.isCollect = true
                    SunnyActivitiesRepository.insertSunnyActivitiesDetails(sunnyActivitiesDetails)
                }
                // Order matters here: initLikeList reloads checkSunnyActivitiesList, which
                // initRecyclerView then reads to mark cards as collected.
                initLikeList()
                initRecyclerView(position)
            }
        }
        sunnyActivitiesRightAdapter.thenOpen = { _, sunnyActivitiesDetails ->
            this.loadInter {
                val intent = Intent(this, SunnyDetailActivity::class.java)
                intent.putExtra("sunnyActivitiesDetails", sunnyActivitiesDetails)
                startActivity(intent)
            }
        }
    }
    override fun initData() {
        sunnyActivitiesLeftAdapter.setList(sunnyActivitiesTypeList)
    }
    override fun onResume() {
        super.onResume()
        initLikeList()
        initRecyclerView()
    }
    fun initLikeList() {
        checkSunnyActivitiesList = SunnyActivitiesRepository.getSunnyActivitiesDetailsList()
        // An empty repository shows the placeholder text and hides the strip instead.
        if (checkSunnyActivitiesList.isNotEmpty()){
            findViewById<TextView>(R.id.zkxn_wyhlle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.cjuygjh).visibility = View.VISIBLE
            sunnyActivitiesLikeAdapter.setList(checkSunnyActivitiesList)
            // Scrolls to the last item: with 5 collected items this targets index 4.
            findViewById<RecyclerView>(R.id.cjuygjh).smoothScrollToPosition(checkSunnyActivitiesList.size - 1)
        }else{
            findViewById<TextView>(R.id.zkxn_wyhlle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.cjuygjh).visibility = View.GONE
        }
    }
    /**
     * Each call clears the container and attaches a new single-column RecyclerView that shares
     * sunnyActivitiesRightAdapter. It then fills the view with the repository items whose parentId
     * equals mSelectId.
     */
    fun initRecyclerView(currentPosition:Int = 0) {
        findViewById<LinearLayout>(R.id.qdwavo).removeAllViews()
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.adapter = sunnyActivitiesRightAdapter
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        findViewById<LinearLayout>(R.id.qdwavo).addView(recyclerView, params)
        val list : MutableList<SunnyActivitiesDetails> = mutableListOf()
        sunnyActivitiesDetailsList = SunnyActivitiesRepository.getSunnyActivitiesDetails()

        sunnyActivitiesDetailsList.forEach {
            if (it.parentId == mSelectId){
                // Example: if the strip holds ids 3 and 7 and the category has ids 3 and 4, only
                // the card with id 3 gets isCollect set to true; this pass only ever sets the flag
                // and never resets it.
                if (checkSunnyActivitiesList.isNotEmpty()) {
                    if (checkSunnyActivitiesList.any { item -> item.id == it.id }) {
                        it.isCollect = true
                    }
                }
                list.add(it)
            }
        }
        sunnyActivitiesRightAdapter.setList(list)
        // A collect toggle passes its card's position, so the new list opens where that card is.
        recyclerView.scrollToPosition(currentPosition)
    }
    /**
     * Starts at 1, so until a category is clicked the card list is filtered to parentId 1.
     */
    var mSelectId = 1
    override fun setLayoutId() = R.layout.oesx_jsvht
}
