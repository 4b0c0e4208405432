// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout sts_activity_signature
// (the kotlin-android-extensions compiler plugin is not available here): each property looks its view up by id.
package kotlinx.android.synthetic.main.sts_activity_signature

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.view.custom.StsSignView

val Activity.rl: LinearLayout get() = findViewById(R.id.rl)
val Activity.mySignView: StsSignView get() = findViewById(R.id.mySignView)
val Activity.signature_cancel: TextView get() = findViewById(R.id.signature_cancel)
val Activity.signature_clear: TextView get() = findViewById(R.id.signature_clear)
val Activity.signature_step_back: TextView get() = findViewById(R.id.signature_step_back)
val Activity.signature_complete: TextView get() = findViewById(R.id.signature_complete)
