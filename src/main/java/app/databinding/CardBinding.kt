package app.databinding

import android.widget.ImageView
import androidx.cardview.widget.CardView

/**
 * View binding of template_card: the card and its image.
 */
class CardBinding(val root: CardView, val image: ImageView)
