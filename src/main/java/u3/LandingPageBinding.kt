package u3

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of view_landing_page: its button and text.
 */
class LandingPageBinding(val root: ConstraintLayout, val myButtonIsHere: Button, val textView: TextView)
