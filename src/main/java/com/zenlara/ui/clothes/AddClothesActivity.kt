/*
 * Lets the user file a batch of picked images under one clothing subcategory. initView reads the
 * image strings from the intent and shows the fixed category tree in a three-column grid. The
 * adapter's callback records the tapped entry in wardrobeInfo and toggles the add button. Pressing
 * add finds that subcategory's stored items in WardrobeStore, appends one FolderItem per image,
 * and saves through insertWardrobe inside the loadFull callback before closing. initData previews
 * the first image and the count from the list initView stored, so it relies on initView having run
 * first.
 */
package com.zenlara.ui.clothes

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.common.utils.ClickHelper
import com.common.utils.LayoutUtils
import com.common.utils.ToastUtils
import com.obvevo.home.base.BaseActivity
import com.yn.wallpaper.cheese.R
import com.common.ext.loadFull
import com.common.ext.loadInter

class AddClothesActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.wgziq_hsqrp_tuftar

    private var addWardrobeAdapter: FolderSectionAdapter? = null
    /**
     * Null or empty when the intent has no "imageUriList" extra; initData and the add handler both
     * check for that before reading it.
     */
    private var imageUrisList: ArrayList<String>? = null

    // id, wardrobeName, url, parentId, type
    var wardrobeInfo = FolderItem(-1, "", "", -1, -1)

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<RelativeLayout>(R.id.ziroxt)
        LayoutUtils.setPaddingSmart(this, toolbar)

        imageUrisList = intent?.getStringArrayListExtra("imageUriList")

        findViewById<RecyclerView>(R.id.bknabeo).layoutManager = GridLayoutManager(this, 3)// 图片类型list显示
         addWardrobeAdapter = FolderSectionAdapter(wardrobeCategories())
        // The callback passes the tapped category and whether it is now selected. The add button
        // is enabled only while a selection stands, but wardrobeInfo keeps the last tapped entry
        // even when that tap deselected it.
        addWardrobeAdapter?.then = { _, wardrobe, selected ->
            loadInter { }
            wardrobeInfo = wardrobe
            findViewById<TextView>(R.id.upqbq).apply {
                isEnabled = selected
            }

        }

        findViewById<RecyclerView>(R.id.bknabeo).adapter =  addWardrobeAdapter


        // Closes the screen without saving anything and without calling loadInter.
        findViewById<ImageView>(R.id.dzlagzf).apply {
            ClickHelper.doubleClick(this, object : ClickHelper.OnEvent {
                override fun onEventClick() {
                    finish()
                }
            })
        }

        findViewById<ImageView>(R.id.blgpa_yksftx).apply {//向右确定箭头点击事件
            ClickHelper.doubleClick(this, object : ClickHelper.OnEvent {
                override fun onEventClick() {
                    // Also leaves without saving, but finish runs only from inside the loadInter
                    // callback.
                    loadInter(then = {
                        finish()
                    })


                }
            })
        }


        findViewById<TextView>(R.id.upqbq).apply {//添加到衣橱事件
            ClickHelper.doubleClick(this, object : ClickHelper.OnEvent {
                override fun onEventClick() {
                    // Looks for the stored entry with both the same parentId and the same id,
                    // because subcategory ids restart at 0 in every group. The loop does not stop
                    // at a hit, so the last match wins. With no match, the list starts empty.
                    val wardrobeList = WardrobeStore.wardrobeList

                    var wardrobes = ArrayList<FolderItem>()
                    if (wardrobeList.size > 0) {
                        for (oldWardrobe in wardrobeList){
                            if (oldWardrobe.parentId == wardrobeInfo.parentId&&oldWardrobe.id==wardrobeInfo.id){
                                wardrobes = oldWardrobe.wardrobes
                            }
                        }
                    }

                    // Refuses a category that already holds 50 items before anything is appended.
                    // The second check after the loop catches batches that push it over: 48 stored
                    // plus 3 images gives 51, which is refused.
                    if (wardrobes.size >= 50) {
                        ToastUtils.showShort("每个分类最多可添加50件衣服")
                        return
                    }

                    if (imageUrisList != null && imageUrisList!!.size > 0) {
                        for (i in imageUrisList!!.indices) {
                            // Each new item's id runs on from the highest stored id, so no two
                            // items share one after a delete: with ids up to 9 stored, three new
                            // images get 10, 11 and 12. The item takes the chosen category's
                            // parentId, and its type is the category's id.
                            wardrobes.add(
                                FolderItem(
                                    (wardrobes.maxOfOrNull { it.id } ?: -1) + 1,
                                    "",
                                    imageUrisList!![i],
                                    wardrobeInfo.parentId,
                                    wardrobeInfo.id
                                )
                            )
                        }
                    }

                    if (wardrobes.size > 50) {
                        ToastUtils.showShort("每个分类最多可添加50件衣服")
                        return
                    }

                    // wardrobeInfo gets its items, is inserted and the screen closes only if
                    // loadFull invokes this callback.
                    loadFull(false){
                        wardrobeInfo.wardrobes = wardrobes
                        WardrobeStore.insertWardrobe(wardrobeInfo)

                        finish()
                    }

                }
            })
        }


    }

    override fun initData() {//初始化数据
        // With no images passed, nothing is previewed, and the count label and image keep whatever
        // the layout sets.
        if (imageUrisList == null || imageUrisList!!.isEmpty()) return

        // Shows how many images were passed, for example "3" for three selected images, while only
        // the first one is previewed below.
        findViewById<TextView>(R.id.mpmmr_wrvadw).text = imageUrisList?.size.toString()


        // The same drawable serves as the placeholder while loading and as the fallback if the
        // first image fails to load.
        val requestOptions = RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.ccwylmy_sohd_sayjgc)
            .error(R.mipmap.ccwylmy_sohd_sayjgc)


        Glide.with(this)
            .load(imageUrisList!![0])
            .apply(requestOptions)
            .into(findViewById<ImageView>(R.id.clmkwt_pdeu))

    }


    /**
     * Builds the fixed two-level tree. Top-level entries have parentId -1 and ids 0 to 5. Each
     * subcategory's parentId is its group's id, while its own id restarts at 0, so the third entry
     * under the group with id 1 is (parentId 1, id 2). Only that pair identifies a subcategory.
     */
    private fun wardrobeCategories(): MutableList<FolderItem> {
        val wardrobeList = ArrayList<FolderItem>()
        wardrobeList.add(FolderItem(0, "上装", "", -1))

        wardrobeList.add(FolderItem(0, "短袖", "", 0))
        wardrobeList.add(FolderItem(1, "长袖", "", 0))
        wardrobeList.add(FolderItem(2, "卫衣", "", 0))
        wardrobeList.add(FolderItem(3, "毛衣", "", 0))
        wardrobeList.add(FolderItem(4, "秋衣", "", 0))
        wardrobeList.add(FolderItem(5, "其他", "", 0))

        wardrobeList.add(FolderItem(1, "下装", "", -1))
        wardrobeList.add(FolderItem(0, "短下装", "", 1))
        wardrobeList.add(FolderItem(1, "长裤", "", 1))
        wardrobeList.add(FolderItem(2, "长裙", "", 1))
        wardrobeList.add(FolderItem(3, "棉裤", "", 1))
        wardrobeList.add(FolderItem(4, "其他", "", 1))

        wardrobeList.add(FolderItem(2, "套装", "", -1))
        wardrobeList.add(FolderItem(0, "夏装套装", "", 2))
        wardrobeList.add(FolderItem(1, "长袖连衣裙", "", 2))
        wardrobeList.add(FolderItem(2, "秋装套装", "", 2))
        wardrobeList.add(FolderItem(3, "冬装套装", "", 2))

        wardrobeList.add(FolderItem(3, "外套", "", -1))
        wardrobeList.add(FolderItem(0, "薄外套", "", 3))
        wardrobeList.add(FolderItem(1, "厚外套", "", 3))
        wardrobeList.add(FolderItem(2, "羽绒服", "", 3))

        wardrobeList.add(FolderItem(4, "配饰", "", -1))
        wardrobeList.add(FolderItem(0, "包包", "", 4))
        wardrobeList.add(FolderItem(1, "围巾", "", 4))
        wardrobeList.add(FolderItem(2, "毛呢帽", "", 4))
        wardrobeList.add(FolderItem(3, "鸭舌帽", "", 4))
        wardrobeList.add(FolderItem(4, "其他", "", 4))

        wardrobeList.add(FolderItem(5, "鞋子", "", -1))
        wardrobeList.add(FolderItem(0, "帆布鞋", "", 5))
        wardrobeList.add(FolderItem(1, "马丁靴", "", 5))
        wardrobeList.add(FolderItem(2, "凉拖鞋", "", 5))
        wardrobeList.add(FolderItem(3, "运动鞋", "", 5))
        wardrobeList.add(FolderItem(4, "其他", "", 5))

        return wardrobeList
    }


}
