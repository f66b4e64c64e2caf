/*
 * Shows a two-pane wardrobe screen: six top tabs choose a parent category, a vertical left list
 * offers that parent's sub-categories, and a two-column grid on the right shows the saved items of
 * the matching categories. A tab handler refills the left list through wardrobeCategories, which
 * sets mParentId and clears mSelectId, and then rebuilds the grid. A left-list choice sets
 * mSelectId, which narrows the grid to one category. The grid reads from oldWardrobeList, which
 * onResume reloads from WardrobeStore. Deleting an item edits that snapshot, saves the changed
 * category back to WardrobeStore and reloads it, while the import button leads through a
 * permission check to ChoosePicActivity.
 */
package com.zenlara.ui.clothes

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.base.BaseFragment
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.SpHelper
import com.common.ext.checkManagePermisssionOnActivitResult
import com.common.ext.checkPermisssion
import com.common.ext.loadGGNative
import com.common.ext.loadInter
import com.common.ext.manageExternalStorageRequestCode
import com.common.ext.permissionExternal
import com.yn.wallpaper.cheese.R

class WardrobeFragment : BaseFragment() {
    /**
     * Created once in initView and reused: every initRecyclerView call attaches this same adapter
     * to a freshly built RecyclerView, so its item list and its setThen delete handler survive
     * each rebuild.
     */
    private var wardrobeRightAdapter: WardrobeRightAdapter? = null
    /**
     * This list is returned by wardrobeCategories and handed to the left adapter, so an adapter
     * position indexes straight into it.
     */
    var dataList: MutableList<FolderItem> = ArrayList()
    /**
     * Parent category of the active tab, 0 to 5. It starts at 0 to match initData, which opens on
     * the first tab, and only wardrobeCategories changes it.
     */
    private var mParentId = 0
    var wardrobeLeftAdapter: WardrobeLeftAdapter? = null
    /**
     * Sub-category id that narrows the grid, or -1 for no narrowing. It takes the id of the tapped
     * left-list row, and the first row has id -1 under every parent, so tapping it goes back to
     * showing the whole parent. wardrobeCategories resets it to -1 on each tab switch.
     */
    var mSelectId = -1
    /**
     * Built lazily on the first delete request and then reused for every later one.
     */
    var deleteWardrobeDialog: DeleteWardrobeDialog? = null
    override fun setLayoutResId(): Int {
        return R.layout.ohxye_mrrfvse
    }

    override fun initView() {
        // Arms a one-shot flag that the next onResume consumes: it sees true, clears the flag and
        // calls loadGGNative once, so later resumes skip that call until initView runs again.
        SpHelper.set("isFirst3", true)
        LayoutUtils.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.zsugh_ixxa))
        val leftLayoutManager = LinearLayoutManager(requireActivity())
        leftLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.qjwdzh_ckurtyv).layoutManager = leftLayoutManager
        // With no item animator, setSelected and setList redraw the left rows without animated
        // changes.
        requireView().findViewById<RecyclerView>(R.id.qjwdzh_ckurtyv).itemAnimator = null
        wardrobeLeftAdapter = WardrobeLeftAdapter()
        requireView().findViewById<RecyclerView>(R.id.qjwdzh_ckurtyv).adapter = wardrobeLeftAdapter
        wardrobeRightAdapter = WardrobeRightAdapter()
        // Each tab switch runs only inside the loadInter callback. wardrobeCategories must run
        // before initRecyclerView, because it is what updates mParentId.
        ClickHelper.doubleClick(requireView().findViewById(R.id.xmbp), object : ClickHelper.OnEvent {
            // Tab 0. Each of the six tab handlers shows exactly one indicator image and hides the
            // other five, in the fixed order rdjieh_qmud, fluyldz, meavcfv, jykzvyl, rfkx_akepz,
            // lntew for tabs 0 to 5, so adding a tab means adding its indicator to every handler.
            override fun onEventClick() {
                requireActivity().loadInter {
                    // setList is handed dataList itself, which wardrobeCategories has just cleared
                    // and refilled for parent 0.
                    wardrobeLeftAdapter?.setList(wardrobeCategories(0))
                    requireView().findViewById<ImageView>(R.id.rdjieh_qmud).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.fluyldz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.meavcfv).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.jykzvyl).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.rfkx_akepz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.lntew).visibility = View.GONE
                    // Because mSelectId is now -1, the grid takes items from every saved category
                    // whose parentId equals the new mParentId.
                    initRecyclerView()
                }
            }
        })
        // Tab 1: same steps as tab 0 with parentId 1; only fluyldz stays visible.
        ClickHelper.doubleClick(requireView().findViewById(R.id.aljevx_dugkii), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(1))
                    requireView().findViewById<ImageView>(R.id.rdjieh_qmud).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fluyldz).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.meavcfv).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.jykzvyl).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.rfkx_akepz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.lntew).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        // Tab 2: parentId 2, indicator meavcfv.
        ClickHelper.doubleClick(requireView().findViewById(R.id.qqwt), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(2))
                    requireView().findViewById<ImageView>(R.id.rdjieh_qmud).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fluyldz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.meavcfv).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.jykzvyl).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.rfkx_akepz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.lntew).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        // Tab 3: parentId 3, indicator jykzvyl.
        ClickHelper.doubleClick(requireView().findViewById(R.id.khrmtuj), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(3))
                    requireView().findViewById<ImageView>(R.id.rdjieh_qmud).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fluyldz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.meavcfv).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.jykzvyl).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.rfkx_akepz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.lntew).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        // Tab 4: parentId 4, indicator rfkx_akepz.
        ClickHelper.doubleClick(requireView().findViewById(R.id.icgd), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(4))
                    requireView().findViewById<ImageView>(R.id.rdjieh_qmud).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fluyldz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.meavcfv).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.jykzvyl).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.rfkx_akepz).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.lntew).visibility = View.GONE
                    initRecyclerView()
                }
            }
        })
        // Tab 5: parentId 5, indicator lntew.
        ClickHelper.doubleClick(requireView().findViewById(R.id.ugjqhm), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    wardrobeLeftAdapter?.setList(wardrobeCategories(5))
                    requireView().findViewById<ImageView>(R.id.rdjieh_qmud).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.fluyldz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.meavcfv).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.jykzvyl).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.rfkx_akepz).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.lntew).visibility = View.VISIBLE
                    initRecyclerView()
                }
            }
        })
        // Import button: opens the entry dialog inside the loadInter callback.
        ClickHelper.doubleClick(requireView().findViewById(R.id.aieu_hnukzs), object : ClickHelper.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { wardrobeEnterDialog() }
            }
        })
        // Records the tapped row's id and highlights the row, but does not rebuild the grid
        // itself; the narrowed grid appears on the next initRecyclerView call, such as the one the
        // setThen callback below makes. Example: on tab 1, tapping position 2 reads dataList[2],
        // whose id is 1, so the grid keeps only the category with parentId 1 and id 1.
        wardrobeLeftAdapter?.setOnItemClickListener { _, _, position ->
            requireActivity().loadInter {
                mSelectId = dataList[position].id
                wardrobeLeftAdapter?.setSelected(position)
            }
        }
        // Whenever the left adapter invokes its setThen callback, the grid is rebuilt from the
        // current mParentId and mSelectId; both callback arguments are ignored.
        wardrobeLeftAdapter?.setThen { _, _ -> initRecyclerView() }
        // The grid adapter reports an item through setThen, and this handler asks for confirmation
        // before deleting that item.
        wardrobeRightAdapter?.setThen { _, wardrobeBean ->
            requireActivity().loadInter {
                if (deleteWardrobeDialog == null) {
                    deleteWardrobeDialog = DeleteWardrobeDialog(requireActivity())
                }
                // The listener is replaced on each request, so the delete callback captures the
                // wardrobeBean of the item just reported, not one from an earlier request.
                deleteWardrobeDialog!!.setOnDeleteListener(object : DeleteWardrobeDialog.OnClickListener {
                    override fun delete() {
                        // The edit, save and reload run on the UI thread, the same thread that
                        // reads oldWardrobeList in initRecyclerView; dismiss below is called once
                        // this block has run or been queued.
                        requireActivity().runOnUiThread {
                            // Locate the category holding this item, remove it there and save the category
                            if (oldWardrobeList.isNotEmpty()) {
                                var grandparentPosition = -1
                                var parentPosition = -1
                                for (i in oldWardrobeList.indices) {
                                    val category = oldWardrobeList[i]
                                    // A category matches when its parentId equals the item's
                                    // grandparentId and its id equals the item's type. If several
                                    // match, the last one in the list wins, because later matches
                                    // overwrite grandparentPosition.
                                    if (category.parentId == wardrobeBean.grandparentId && category.id == wardrobeBean.type) {
                                        grandparentPosition = i
                                        for (j in category.wardrobes.indices) {
                                            // Keeps the index of the item with the same id inside
                                            // the matched category; if ids repeat, the last index
                                            // is kept.
                                            if (oldWardrobeList[grandparentPosition].wardrobes[j].id == wardrobeBean.id) {
                                                parentPosition = j
                                            }
                                        }
                                    }
                                }
                                // Removal and save happen only when both a category and the item
                                // were found. Otherwise nothing is written, but the snapshot is
                                // still reloaded and the grid rebuilt below.
                                if (grandparentPosition != -1 && parentPosition != -1) {
                                    oldWardrobeList[grandparentPosition].wardrobes.removeAt(parentPosition)
                                    // Writes the whole edited category back to WardrobeStore, not
                                    // just the removed item.
                                    WardrobeStore.insertWardrobe(oldWardrobeList[grandparentPosition])
                                }
                            }
                            // Reloads the snapshot from the store, so the grid shows what was
                            // saved rather than only the in-memory edit.
                            oldWardrobeList = WardrobeStore.wardrobeList
                            initRecyclerView()
                        }
                        deleteWardrobeDialog?.dismiss()
                    }
                })
                deleteWardrobeDialog!!.show()
            }
        }
    }


    override fun initData() {
        // Opens on tab 0: wardrobeCategories(0) sets mParentId to 0, clears mSelectId and yields
        // seven rows, the first with id -1.
        wardrobeLeftAdapter?.setNewInstance(wardrobeCategories(0))
    }

    override fun onResume() {
        super.onResume()
        if (SpHelper.getBoolean("isFirst3")) {
            SpHelper.set("isFirst3", false)
            requireActivity().loadGGNative(requireView().findViewById<FrameLayout>(R.id.dacixd_rethaj))
        }
        // onResume runs on the main thread, where runOnUiThread runs its block at once, so
        // oldWardrobeList is reloaded before the grid is rebuilt on the next line and picks up
        // changes saved to WardrobeStore while the screen was away.
        requireActivity().runOnUiThread { oldWardrobeList = WardrobeStore.wardrobeList }
        initRecyclerView()
    }

    /**
     * Snapshot of the saved categories from WardrobeStore. Each entry has a parentId, an id and a
     * wardrobes list of items; initRecyclerView only reads it, and the delete handler edits one
     * entry before reloading it.
     */
    var oldWardrobeList = ArrayList<FolderItem>()

    /**
     * Tears down and rebuilds the grid on each call. It empties blhg_wvvirt and adds a new
     * two-column RecyclerView that matches the parent's width and wraps its content. It then
     * attaches the shared right adapter and sets that adapter's list by filtering oldWardrobeList.
     */
    fun initRecyclerView() {
        // Removing every child first keeps exactly one grid in the container, however often this
        // runs.
        requireView().findViewById<LinearLayout>(R.id.blhg_wvvirt).removeAllViews()
        val recyclerView = RecyclerView(requireActivity())
        val gridLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = wardrobeRightAdapter
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        requireView().findViewById<LinearLayout>(R.id.blhg_wvvirt).addView(recyclerView, layoutParams)
        // Without a sub-category, every category under mParentId contributes its items; with one,
        // only the category whose id equals mSelectId does. Example: mParentId 4 and mSelectId 1
        // keep just the category with parentId 4 and id 1. An empty snapshot or no match gives an
        // empty list, which clears the grid.
        if (mSelectId == -1) {
            val arrayList = ArrayList<FolderItem>()
            if (oldWardrobeList.isNotEmpty()) {
                for (category in oldWardrobeList) {
                    if (category.parentId == mParentId) {
                        arrayList.addAll(category.wardrobes)
                    }
                }
            }
            wardrobeRightAdapter?.setList(arrayList)
        } else {
            val arrayList = ArrayList<FolderItem>()
            if (oldWardrobeList.isNotEmpty()) {
                for (category in oldWardrobeList) {
                    if (category.parentId == mParentId && category.id == mSelectId) {
                        arrayList.addAll(category.wardrobes)
                    }
                }
            }
            wardrobeRightAdapter?.setList(arrayList)
        }
    }

    /**
     * Created lazily on the first press of the import button and reused afterwards.
     */
    private var wardrobeEnterDialog: WardrobeEnterDialog? = null
    private fun wardrobeEnterDialog() {
        if (wardrobeEnterDialog == null) {
            wardrobeEnterDialog = WardrobeEnterDialog(requireActivity())
        }
        // The listener is set again on each press, before show is called.
        wardrobeEnterDialog!!.setOnDeleteListener(object : WardrobeEnterDialog.OnClickListener {
            override fun capture() {


            }

            override fun `import`() {
                // Asks for permissionExternal with request code 2 and passes toChoosePhoto as the
                // callback to continue with.
                requireActivity().checkPermisssion(
                    permissionExternal,
                    2
                ) { toChoosePhoto() }
            }
        })
        wardrobeEnterDialog!!.show()
    }



    /**
     * Starts ChoosePicActivity inside the loadInter callback. The import flow reaches it both
     * directly through checkPermisssion and from onActivityResult.
     */
    fun toChoosePhoto() {
        requireActivity().loadInter {
            val intent = Intent(
                requireActivity(),
                ChoosePicActivity::class.java
            )
            startActivity(intent)
        }
    }

    /**
     * Only results with manageExternalStorageRequestCode are handled.
     * checkManagePermisssionOnActivitResult receives toChoosePhoto as its callback, so this path
     * ends at the same picker as the import button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == manageExternalStorageRequestCode) {
            checkManagePermisssionOnActivitResult {
                toChoosePhoto()
            }
        }
    }

    /**
     * This sets mParentId as a side effect, clears the sub-category choice, and refills the shared
     * dataList in place. A parentId outside 0..5 leaves the list empty.
     */
    fun wardrobeCategories(parentId: Int): List<FolderItem> {
        mParentId = parentId
        mSelectId = -1
        dataList.clear()
        // Every branch starts with id -1, labelled 全部, followed by sub-category ids counting up
        // from 0, and the last FolderItem argument repeats parentId. Row counts are 7, 6, 5, 4, 6
        // and 6 for parents 0 to 5. These ids are what initRecyclerView compares with a saved
        // category's id once a row is tapped.
        when (parentId) {
            0 -> {
                dataList.add(FolderItem(-1, "全部", "", 0))
                dataList.add(FolderItem(0, "短袖", "", 0))
                dataList.add(FolderItem(1, "长袖", "", 0))
                dataList.add(FolderItem(2, "卫衣", "", 0))
                dataList.add(FolderItem(3, "毛衣", "", 0))
                dataList.add(FolderItem(4, "秋衣", "", 0))
                dataList.add(FolderItem(5, "其他", "", 0))
            }
            1 -> {
                dataList.add(FolderItem(-1, "全部", "", 1))
                dataList.add(FolderItem(0, "短下装", "", 1))
                dataList.add(FolderItem(1, "长裤", "", 1))
                dataList.add(FolderItem(2, "长裙", "", 1))
                dataList.add(FolderItem(3, "棉裤", "", 1))
                dataList.add(FolderItem(4, "其他", "", 1))
            }
            2 -> {
                dataList.add(FolderItem(-1, "全部", "", 2))
                dataList.add(FolderItem(0, "夏装套装", "", 2))
                dataList.add(FolderItem(1, "长袖连衣裙", "", 2))
                dataList.add(FolderItem(2, "秋装套装", "", 2))
                dataList.add(FolderItem(3, "冬装套装", "", 2))
            }
            3 -> {
                dataList.add(FolderItem(-1, "全部", "", 3))
                dataList.add(FolderItem(0, "薄外套", "", 3))
                dataList.add(FolderItem(1, "厚外套", "", 3))
                dataList.add(FolderItem(2, "羽绒服", "", 3))
            }
            4 -> {
                dataList.add(FolderItem(-1, "全部", "", 4))
                dataList.add(FolderItem(0, "包包", "", 4))
                dataList.add(FolderItem(1, "围巾", "", 4))
                dataList.add(FolderItem(2, "毛呢帽", "", 4))
                dataList.add(FolderItem(3, "鸭舌帽", "", 4))
                dataList.add(FolderItem(4, "其他", "", 4))
            }
            5 -> {
                dataList.add(FolderItem(-1, "全部", "", 5))
                dataList.add(FolderItem(0, "帆布鞋", "", 5))
                dataList.add(FolderItem(1, "马丁靴", "", 5))
                dataList.add(FolderItem(2, "凉拖鞋", "", 5))
                dataList.add(FolderItem(3, "运动鞋", "", 5))
                dataList.add(FolderItem(4, "其他", "", 5))
            }
        }
        // Returns dataList itself, not a copy, so a later call changes the list a caller already
        // holds.
        return dataList
    }
}
