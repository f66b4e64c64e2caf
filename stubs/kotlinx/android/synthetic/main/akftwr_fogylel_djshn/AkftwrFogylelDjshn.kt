// Stands in for what the Kotlin Android Extensions plugin would generate for layout akftwr_fogylel_djshn:
// one view property per id CookbookEditDialog uses, looked up on the Dialog.
package kotlinx.android.synthetic.main.akftwr_fogylel_djshn

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yn.wallpaper.cheese.R

val Dialog.glolh: RecyclerView get() = findViewById(R.id.glolh)
val Dialog.zqnpoq_yhhf: EditText get() = findViewById(R.id.zqnpoq_yhhf)
val Dialog.ejzwjdm: TextView get() = findViewById(R.id.ejzwjdm)
val Dialog.knqdc: TextView get() = findViewById(R.id.knqdc)
val Dialog.vvabuq: TextView get() = findViewById(R.id.vvabuq)
val Dialog.etmkbzg_rdyozm: TextView get() = findViewById(R.id.etmkbzg_rdyozm)
