/*
 * Inflates a template card into a parent FrameLayout and fills it from a TemplateCardModel. The
 * constructor attaches the view, throws a NullPointerException naming the resource if the image
 * child is missing, and wraps the views in a CardBinding plus an ImageTarget that Glide reports to
 * while loading. bind then either hides the card or loads the image and sends image taps to the
 * controller's listener with the click URL.
 */
package app.home.cards

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.accounts.ui.ControlClickListener
import app.databinding.CardBinding
import com.banking.R
import com.banking.home.controllers.HomePageController
import com.banking.home.models.TemplateCardModel
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings

class TemplateCardHolder(parent: FrameLayout) {
  val binding: CardBinding
  val imageTarget: ImageTarget

  interface OnSelectListener {
    fun onSelected(url: String)
  }

  init {
    val root = LayoutInflater.from(parent.context).inflate(R.layout.template_card, parent, false)
    // The view is added before the lookup, so the root is already inside parent even when the
    // missing-image exception is thrown.
    parent.addView(root)
    val cardImageView = ViewBindings.findChildViewById<View>(root, R.id.template_card_image)
    if (cardImageView == null) {
      val resourceName = root.getResources().getResourceName(R.id.template_card_image)
      throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
    binding = CardBinding(root as CardView, cardImageView as ImageView)
    imageTarget = ImageTarget(this)
  }

  fun bind(model: TemplateCardModel?, listener: HomePageController.ActionListener) {
    val binding = binding
    val imageUrl = model?.imageUrl
    val clickUrl = model?.clickUrl
    // the card is shown only when both the image and the click target are present
    if (model == null || imageUrl == null || imageUrl.isBlank() || clickUrl == null || clickUrl.isBlank()) {
      binding.root.setVisibility(View.GONE)
      return
    }
    binding.root.setVisibility(View.VISIBLE)
    Glide.with(binding.root).load(imageUrl).listener(imageTarget).into(
        binding.image
    )
    // Each bind replaces the previous click listener, so a rebound card opens only the latest
    // clickUrl.
    binding.image.setOnClickListener(ControlClickListener(1, listener, clickUrl))
  }
}
