/*
 * Hosts a bottom bar of four tabs (wallpaper categories, wardrobe, decision wheel, cookbook) that
 * swap fragments inside one container view. Every tab click runs the same steps: clear all tab
 * styling with updateDefault, hide every existing fragment with hideFragment, add the chosen
 * fragment on its first visit or show it otherwise, highlight its tab, then commit. Fragments are
 * created lazily, kept in fields and only ever hidden, never removed, so each keeps its state
 * while another tab is visible. The wallpaper tab is the start tab, and the back key finishes the
 * activity only on a second press within two seconds.
 */
package com.obvevo.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.talmevan.activities.ui.DecisionWheelFragment
import com.obvevo.home.base.BaseActivity
import com.zenlara.ui.clothes.WardrobeFragment
import com.app.ui.cookbook.CookbookFragment
import com.yn.wallpaper.category.WallpaperCategoryFragment
import com.yn.wallpaper.cheese.R
import com.yn.wallpaper.cheese.ui.splash.SplashActivityZs

class HomeActivity : BaseActivity() {

    /**
     * Each fragment field stays null until its tab is first opened; the wallpaper one is created
     * in initView. Once set, a field is reused and only shown or hidden, never replaced.
     */
    private var wallpaperFragment: WallpaperCategoryFragment? = null
    private var cookbookFragment: CookbookFragment? = null
    private var turntableFragment: DecisionWheelFragment? = null
    private var wardrobeFragment: WardrobeFragment? = null
    private var lastPosition = 0
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always exceed the two-second window.
     */
    private var firstTime: Long = 0

    /**
     * the initialized time
     */
    var loadTime: Long = 0

    var isbz = false

    val handler = Handler()
    var builder: NotificationCompat.Builder? = null

    override fun setLayoutId(): Int = R.layout.ywigmw_tsfjww

    override fun initView(savedInstanceState: Bundle?) {

        // A restored instance restarts the app from the splash screen in a fresh task
        savedInstanceState?.let {
            val splashIntent = Intent(this, SplashActivityZs::class.java)
            splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(splashIntent)
        }

        loadTime = System.currentTimeMillis()

        // The wallpaper fragment must exist before setDefaultFragment runs, because that method
        // dereferences it with !!.
        if (wallpaperFragment == null) {
            wallpaperFragment = WallpaperCategoryFragment()
        }
        setDefaultFragment()
        // Tapping the tab that is already selected returns early, so no empty transaction is
        // committed and the shown fragment is not restyled or added twice.
        findViewById<LinearLayout>(R.id.dffvarn).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.dffvarn).isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Clearing all four tabs first leaves the highlight set further down in this handler
            // as the only selected tab.
            updateDefault()
            hideFragment(fragmentTransaction)
            // On the first visit the fragment is added to the container, which also makes it
            // visible; on later visits it is only shown again, keeping its views and state.
            if (wallpaperFragment == null) {
                wallpaperFragment = WallpaperCategoryFragment()
                wallpaperFragment?.let {
                    fragmentTransaction.add(R.id.vwqeytrm, it)
                }
            } else {
                fragmentTransaction.show(wallpaperFragment!!)
            }
            findViewById<TextView>(R.id.vgiro_odlfz).setTextColor(resources.getColor(R.color.fvhc))
            findViewById<ImageView>(R.id.nxwitm_rdxg).setImageResource(R.mipmap.bcyshc_npwnsiq_alezy)
            findViewById<LinearLayout>(R.id.dffvarn).isSelected = true
            // The commit is scheduled rather than run at once, while the tab colour and icon above
            // have already changed on screen.
            fragmentTransaction.commit()
        }
        findViewById<LinearLayout>(R.id.ccrcb_xnbxgi).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ccrcb_xnbxgi).isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            updateDefault()
            hideFragment(fragmentTransaction)
            // Same lazy add-or-show as the wallpaper tab; once this field is set, onActivityResult
            // can forward results to the wardrobe fragment.
            if (wardrobeFragment == null) {
                wardrobeFragment = WardrobeFragment()
                wardrobeFragment?.let {
                    fragmentTransaction.add(R.id.vwqeytrm, it)
                }
            } else {
                fragmentTransaction.show(wardrobeFragment!!)
            }
            findViewById<TextView>(R.id.gcdiqcu_cobjipm).setTextColor(resources.getColor(R.color.fvhc))
            findViewById<ImageView>(R.id.wwsf).setImageResource(R.mipmap.mwpulmk_zeres_wancct)
            findViewById<LinearLayout>(R.id.ccrcb_xnbxgi).isSelected = true
            fragmentTransaction.commit()
        }
        findViewById<LinearLayout>(R.id.nmohiap).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.nmohiap).isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            updateDefault()
            hideFragment(fragmentTransaction)
            // The decision wheel fragment is created only on its first tap; later taps show the
            // same instance.
            if (turntableFragment == null) {
                turntableFragment = DecisionWheelFragment()
                turntableFragment?.let {
                    fragmentTransaction.add(R.id.vwqeytrm, it)
                }
            } else {
                fragmentTransaction.show(turntableFragment!!)
            }
            findViewById<TextView>(R.id.cjqnym).setTextColor(resources.getColor(R.color.fvhc))
            findViewById<ImageView>(R.id.ktzpm_rxyn).setImageResource(R.mipmap.wreg_pyfulp)
            findViewById<LinearLayout>(R.id.nmohiap).isSelected = true
            fragmentTransaction.commit()
        }
        findViewById<LinearLayout>(R.id.nnwm).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.nnwm).isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            updateDefault()
            hideFragment(fragmentTransaction)
            // The cookbook fragment follows the same add-once, show-later pattern inside the
            // shared container.
            if (cookbookFragment == null) {
                cookbookFragment = CookbookFragment()
                cookbookFragment?.let {
                    fragmentTransaction.add(R.id.vwqeytrm, it)
                }
            } else {
                fragmentTransaction.show(cookbookFragment!!)
            }
            findViewById<TextView>(R.id.pogj_aneh).setTextColor(resources.getColor(R.color.fvhc))
            findViewById<ImageView>(R.id.qiwsy_mehsbih).setImageResource(R.mipmap.awaqkh_qrkdo)
            findViewById<LinearLayout>(R.id.nnwm).isSelected = true
            fragmentTransaction.commit()
        }
    }

    /**
     * Hides every fragment that already exists, including the one about to be shown. The caller's
     * show in the same transaction runs afterwards, so the target ends up visible and all others
     * stay hidden.
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        wallpaperFragment?.let {
            fragmentTransaction.hide(it)
        }

        wardrobeFragment?.let {
            fragmentTransaction.hide(it)
        }
        turntableFragment?.let {
            fragmentTransaction.hide(it)
        }
        cookbookFragment?.let {
            fragmentTransaction.hide(it)
        }
    }

    /**
     * Puts all four tabs in the unselected state, with the unselected text colour and icon, so
     * each click handler only has to restyle its own tab.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.dffvarn).isSelected = false
        findViewById<LinearLayout>(R.id.ccrcb_xnbxgi).isSelected = false
        findViewById<LinearLayout>(R.id.nmohiap).isSelected = false
        findViewById<LinearLayout>(R.id.nnwm).isSelected = false

        findViewById<TextView>(R.id.vgiro_odlfz).setTextColor(resources.getColor(R.color.mgpxyd))
        findViewById<TextView>(R.id.gcdiqcu_cobjipm).setTextColor(resources.getColor(R.color.mgpxyd))
        findViewById<TextView>(R.id.cjqnym).setTextColor(resources.getColor(R.color.mgpxyd))
        findViewById<TextView>(R.id.pogj_aneh).setTextColor(resources.getColor(R.color.mgpxyd))

        findViewById<ImageView>(R.id.nxwitm_rdxg).setImageResource(R.mipmap.ajifgwr_hrcxobx_mdmz)
        findViewById<ImageView>(R.id.wwsf).setImageResource(R.mipmap.towmx_podhi_dhcoowr)
        findViewById<ImageView>(R.id.ktzpm_rxyn).setImageResource(R.mipmap.gcbyg_lkbdiw_jhda)
        findViewById<ImageView>(R.id.qiwsy_mehsbih).setImageResource(R.mipmap.aihprvg_cjiln_thgw)
    }

    override fun initData() {

    }

    /** The wardrobe tab asks for all-files access through this activity, so the result is handed on. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches the wardrobe fragment only if that tab has been opened; while the
        // field is null, only super receives it.
        wardrobeFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called once from initView. It sets dark status-bar icons, adds the wallpaper fragment
     * without hiding anything because no other fragment exists yet, and marks its tab selected so
     * a tap on it is ignored.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true).init()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.vwqeytrm, wallpaperFragment!!).commit()
        findViewById<TextView>(R.id.vgiro_odlfz).setTextColor(resources.getColor(R.color.fvhc))
        findViewById<ImageView>(R.id.nxwitm_rdxg).setImageResource(R.mipmap.bcyshc_npwnsiq_alezy)
        findViewById<LinearLayout>(R.id.dffvarn).isSelected = true
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Worked example: presses at 10000 ms and 11500 ms differ by 1500, so the second press
        // finishes. Presses at 10000 and 12500 differ by 2500, so the toast shows again and the
        // window restarts. A gap of exactly 2000 also finishes.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {

        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Keeps the last position across recreation.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The key must match the one read in onRestoreInstanceState.
        savedInstanceState.putInt("last_position", lastPosition)

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastPosition = savedInstanceState.getInt("last_position")
    }

}
