/*
 * Shows a wallpaper browser: a horizontal strip of categories above a two-column grid of
 * thumbnails for the selected category. The category list is built once at construction. It
 * reaches the adapters only when a connectivity check passes; otherwise an offline panel is shown
 * instead. Choosing a category clears the other selections, marks that one and swaps the grid
 * contents. Taps on a thumbnail, the settings icon or the footer link first call loadInter, and
 * the navigation runs inside its callback. A preference flag limits the native ad load in onResume
 * to the first resume after initView.
 */
package com.yn.wallpaper.category

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.common.utils.isInternetAvailable
import com.app.ui.base.BaseFragment
import com.renlazo.iueytekx.qpiueyuxdx.SettingsActivity
import com.app.main.web.WebPageHelper
import com.yn.wallpaper.cheese.R
import com.common.ext.loadGGNative
import com.common.ext.loadInter

/**
 * 壁纸分类Fragment
 */
class WallpaperCategoryFragment : BaseFragment() {

    /**
     * getDataList hands this list to the category adapter, and its isSelect flags decide which
     * wallpapers list the grid shows.
     */
    private val dataList = mutableListOf<CategoryItem>()
    private var categoryAdapter: CategoryAdapter? = null
    private var wallAdapter: WallpaperThumbAdapter? = null

    /**
     * Each block appends one category with eighteen images, 1.jpg to 18.jpg, under its own folder.
     * All start unselected, so getDataList falls back to the first category.
     */
    init {
        CategoryItem().apply {
            title = "护眼"
            isSelect = false
            wallpapers = mutableListOf<String>().apply {
                for (i in 1..18) {
                    add("https://assets.example/bizhi/eye/$i.jpg")
                }
            }
            dataList.add(this)
        }

        CategoryItem().apply {
            title = "城市"
            isSelect = false
            wallpapers = mutableListOf<String>().apply {
                for (i in 1..18) {
                    add("https://assets.example/bizhi/city/$i.jpg")
                }
            }
            dataList.add(this)
        }

        CategoryItem().apply {
            title = "美食"
            isSelect = false
            wallpapers = mutableListOf<String>().apply {
                for (i in 1..18) {
                    add("https://assets.example/bizhi/delicacy/$i.jpg")
                }
            }
            dataList.add(this)
        }

        CategoryItem().apply {
            title = "风景"
            isSelect = false
            wallpapers = mutableListOf<String>().apply {
                for (i in 1..18) {
                    add("https://assets.example/bizhi/landscape/$i.jpg")
                }
            }
            dataList.add(this)
        }

        CategoryItem().apply {
            title = "萌宠"
            isSelect = false
            wallpapers = mutableListOf<String>().apply {
                for (i in 1..18) {
                    add("https://assets.example/bizhi/animal/$i.jpg")
                }
            }
            dataList.add(this)
        }
    }

    override fun setLayoutResId() = R.layout.nktj_fttfalq_gchbyb

    override fun onResume() {
        super.onResume()
        // initView sets this flag to true and this block clears it, so the native ad loads on the
        // first resume only. A later resume without a new initView finds the flag false and skips
        // the load.
        if(SpHelper.getBoolean("is_wall_native")) {
            SpHelper.set("is_wall_native", false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.zrsae_nynorjx))
        }
    }

    override fun initView() {
        // Arms the one-time native ad load for the next onResume.
        SpHelper.set("is_wall_native", true)
        LayoutUtils.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.mjiybor))
        requireView().findViewById<RecyclerView>(R.id.ckao).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        categoryAdapter = CategoryAdapter().apply {
            setOnItemClickListener { adapter, view, i ->
                requireActivity().loadInter { }
                val data = (adapter.data as MutableList<CategoryItem>)
                // Tapping the current category returns here, so the grid and its scroll position
                // stay unchanged.
                if (data[i].isSelect == true) return@setOnItemClickListener
                // Clearing every flag before setting one keeps exactly one category selected.
                data.forEach {
                    it.isSelect = false
                }
                data[i].isSelect = true
                adapter.notifyDataSetChanged()

                wallAdapter!!.setNewInstance(data[i].wallpapers)
                // The grid jumps back to the top so a new category is not shown from the old
                // scroll offset.
                requireView().findViewById<RecyclerView>(R.id.bectdxo_xvheogx).scrollToPosition(0)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.ckao).adapter = categoryAdapter

        requireView().findViewById<RecyclerView>(R.id.bectdxo_xvheogx).layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        wallAdapter = WallpaperThumbAdapter().apply {
            // Adds a footer to the grid. Its double-click handler opens a web page after the
            // interstitial call.
            View.inflate(requireContext(), R.layout.maeih_gwnxdjz_ifou, null).apply {
                setFooterView(this)

                ClickHelper.doubleClick(findViewById<LinearLayout>(R.id.mkebnws_givk), object:ClickHelper.OnEvent{
                    override fun onEventClick() {
                        requireActivity().loadInter {
                            WebPageHelper.showWeb(requireActivity(),
                                "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
                        }
                    }
                })
            }
        }
        requireView().findViewById<RecyclerView>(R.id.bectdxo_xvheogx).adapter = wallAdapter
        wallAdapter!!.setOnItemClickListener { adapter, view, i ->
            requireActivity().loadInter {
                // The grid holds plain image address strings, so the tapped item is passed
                // straight to the preview screen.
                WallpaperPreviewActivity.actionStart(requireActivity(), adapter.data[i] as String)
            }
        }

        // The first load uses the default isClick of false, so an offline start shows the panel
        // without a toast.
        toRefreshGetData()

        ClickHelper.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.uabd), object:ClickHelper.OnEvent{
            override fun onEventClick() {
                requireActivity().loadInter {
                    startActivity(Intent(requireActivity(), SettingsActivity::class.java))
                }
            }
        })
        ClickHelper.doubleClick(requireView().findViewById<TextView>(R.id.raokmmn), object:ClickHelper.OnEvent{
            override fun onEventClick() {
                // Retry passes true, so a failed connectivity check also shows a toast.
                toRefreshGetData(true)
            }
        })
    }

    /**
     * Switches between the content container and the offline panel depending on connectivity. Data
     * is loaded only on the online path.
     */
    private fun toRefreshGetData(isClick: Boolean? = false) {
        if (isInternetAvailable()) {
            requireView().findViewById<LinearLayout>(R.id.mcvgnz)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ymiyan_lfenasv).visibility = View.GONE

            getDataList()
        } else {
            requireView().findViewById<LinearLayout>(R.id.mcvgnz)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ymiyan_lfenasv).visibility = View.VISIBLE

            if (isClick!!) {
                Toast.makeText(activity, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getDataList() {
        categoryAdapter!!.setNewInstance(dataList)
        // A selection is forced only when none exists. On the first run this selects category 0,
        // and later refreshes keep the user's choice. With an empty list the grid receives null.
        if (dataList.firstOrNull { it.isSelect!! } == null && dataList.size > 0) {
            dataList[0].isSelect = true
        }
        wallAdapter!!.setNewInstance(dataList.firstOrNull { it.isSelect!! }?.wallpapers)
    }

    /**
     * Has no work, since the data is built in the initializer and loaded from initView.
     */
    override fun initData() {}
}
