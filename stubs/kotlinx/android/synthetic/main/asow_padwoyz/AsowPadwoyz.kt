// Stands in for what the Kotlin Android Extensions plugin would generate for layout asow_padwoyz
// (the plugin can't run in this Maven build): one view property per id SettingsActivity uses.
@file:Suppress("ClassName", "ObjectPropertyName")

package kotlinx.android.synthetic.main.asow_padwoyz

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.yn.wallpaper.cheese.R

/**
 * Each property calls findViewById on every read, while the plugin's synthetic properties keep
 * found views in a per-activity cache.
 */
val Activity.wpfijc_cfqybnl: View get() = findViewById(R.id.wpfijc_cfqybnl)
val Activity.xjxnh: RelativeLayout get() = findViewById(R.id.xjxnh)
val Activity.pkxz_myyic: TextView get() = findViewById(R.id.pkxz_myyic)
val Activity.ubaxmcr: ImageView get() = findViewById(R.id.ubaxmcr)
val Activity.bbyedy: LinearLayout get() = findViewById(R.id.bbyedy)
val Activity.rvcy_ouag: LinearLayout get() = findViewById(R.id.rvcy_ouag)
val Activity.sqnfd: LinearLayout get() = findViewById(R.id.sqnfd)
val Activity.nujy_akphxe: LinearLayout get() = findViewById(R.id.nujy_akphxe)
val Activity.eeqzo: LinearLayout get() = findViewById(R.id.eeqzo)
val Activity.lysuxsw_rfphd: LinearLayout get() = findViewById(R.id.lysuxsw_rfphd)
val Activity.rzwsv: LinearLayout get() = findViewById(R.id.rzwsv)
val Activity.jjmf_ebsl: LinearLayout get() = findViewById(R.id.jjmf_ebsl)
val Activity.dsuskhm_dhkdqtf: LinearLayout get() = findViewById(R.id.dsuskhm_dhkdqtf)
val Activity.xaga_btdf: LinearLayout get() = findViewById(R.id.xaga_btdf)
val Activity.loghv_stvq: FrameLayout get() = findViewById(R.id.loghv_stvq)
val Activity.xztsh_idggq: TextView get() = findViewById(R.id.xztsh_idggq)
