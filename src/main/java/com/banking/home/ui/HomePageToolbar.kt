/*
 * A toolbar that inflates its own layout, binds a logo, a title and three icon views, and switches
 * between a fixed-title default look and a config-driven look. setupDefaultToolbar shows only the
 * logout icon. setupToolbar shows either a title or a remote logo, based on the config's imageUrl.
 * It then shows and tints each icon whose action mobileId matches its ToolbarItem name, and ends
 * by refreshing the message badge. Icon clicks reach the caller through the lambda passed in.
 */
package com.banking.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.k_2
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ActionModel
import com.bumptech.glide.Glide
import config.ToolbarConfig
import app.core.BalanceFormatter
import homebinding.NotificationBadgeBinding
import homebinding.ToolbarBinding
import app.deposit.ui.ThemeColors

class HomePageToolbar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = defaultFlags
) : LinearLayout(context, attrs, defStyle) {

  private val binding: ToolbarBinding
  private val logoImage: ImageView
  private val messageIcon: ImageView
  private val titleView: TextView
  private val notificationBadge: NotificationBadgeBinding
  private val itemViews: Map<ToolbarItem, ImageView>

  init {
    val v = LayoutInflater.from(context).inflate(R.layout.homepage_toolbar, this, false)
    addView(v)
    binding = ToolbarBinding.bind(v)
    notificationBadge = binding.notificationBadge
    logoImage = binding.toolbarLogoImage
    messageIcon = notificationBadge.messageIcon
    titleView = binding.toolbarTitle
    itemViews = mapOf(
      ToolbarItem.LOGOUT to binding.logoutIcon,
      ToolbarItem.MESSAGES to messageIcon,
      ToolbarItem.SETTINGS to binding.settingsIcon
    )
    binding.toolbar.setBackgroundColor(ThemeColors.backgroundColor())
    ConstraintSet().let {
      it.clone(binding.toolbarConstraintLayout)
      k_2.G0(it, binding.toolbarConstraintLayout, this)
    }
  }

  /**
   * This sits after init because property initializers run in declaration order, and binding must
   * already be assigned when this one runs.
   */
  private val defaultItems: Map<ToolbarItem, ImageView> =
    mapOf(ToolbarItem.LOGOUT to binding.logoutIcon)

  private val homePageTitle: String
    get() {
      val defaultAccountsLabel = Utils.getString(R.string.accounts_screen_title)
      // Uses the first navigation item's label, or the accounts title when that label is empty;
      // first() throws if there are no navigation items.
      return NavigationManager.getNavigationItems().first<Item>().fetchLabel().let {
        if (it.isNotEmpty()) it else defaultAccountsLabel
      }
    }


  fun setNotificationCounter(count:Int){
    // The badge layout is shown even for a zero count; only the red dot is hidden then.
    notificationBadge.notificationBadgeLayout.visibility = View.VISIBLE
    IFSActivityController.controllerHandler?.sendEmptyMessage(1)
    notificationBadge.counter.redDot.let {
      if(count > 0){
        it.visibility = View.VISIBLE
        it.text= count.toString()
        messageIcon.contentDescription = Utils.getMessagesContentDescription(count)
      }else{
        it.visibility = View.GONE
      }
    }
  }

  fun setupDefaultToolbar(onToolbarItemSelected: (ToolbarItem) -> Unit) {
    logoImage.visibility = View.GONE
    titleView.visibility = View.VISIBLE
    titleView.text = Utils.getString(R.string.accounts_screen_title)

    // Only the logout icon is set up here; the messages and settings views keep whatever state the
    // layout gave them.
    defaultItems.forEach { entry ->
      entry.value.let {
        it.visibility = View.VISIBLE
        it.setColorFilter(ThemeColors.foregroundColor())
        it.setOnClickListener { _ -> onToolbarItemSelected(entry.key) }
      }
    }
  }

  fun setupToolbar(
    config: ToolbarConfig?,
    onToolbarItemSelected: (ActionModel) -> Unit
  ) {
      // A null config leaves the toolbar unchanged and does not refresh the badge either.
      if (config == null) return
      val isImageUrlEmpty:Boolean = config.imageUrl.isNullOrEmpty()

        binding.let {
          if (isImageUrlEmpty) {
            it.toolbar.setBackgroundColor(ThemeColors.backgroundColor())
            logoImage.visibility = View.GONE
            titleView.visibility = View.VISIBLE
            titleView.text = homePageTitle
            titleView.setTextColor(ThemeColors.foregroundColor())
          } else {
            it.toolbar.setBackgroundColor(
              if (BalanceFormatter.primaryColor() == 0 || BalanceFormatter.accentColor() == 0) {
                Utils.getColor(R.color.white)
              } else {
                BalanceFormatter.accentColor()
              }
            )
            titleView.visibility = View.GONE
            logoImage.visibility = View.VISIBLE
            Glide.with(Utils.appContext).load(config.imageUrl).into(logoImage)
          }
        }

    itemViews.forEach {
      // The match ignores case, so an action with mobileId "settings" drives the SETTINGS icon. If
      // several actions match one icon, each reloads it and replaces the click listener, so the
      // last match wins. Icons with no match keep their earlier visibility.
      config.actions.filter { action ->
        it.key.name.equals(action.mobileId, ignoreCase = true)
      }.forEach { action ->
        it.value.let { view ->
          view.visibility = View.VISIBLE
          Glide.with(Utils.appContext).load(action.iconPath)
            .into(view)

          view.setOnClickListener {
            onToolbarItemSelected(action)
          }
          // Title mode tints with the theme foreground color; logo mode uses the primary color, or
          // black when either brand color is 0.
          if(config.imageUrl.isNullOrEmpty()){
            view.setColorFilter(ThemeColors.foregroundColor())
          }else{
            view.setColorFilter(if(BalanceFormatter.primaryColor() == 0 || BalanceFormatter.accentColor() == 0) Utils.getColor(R.color.black) else BalanceFormatter.primaryColor())
          }
        }
      }
    }
    // Re-reads the count from the controller, which also makes the badge layout visible.
    setNotificationCounter(IFSActivityController.getNotificationCount())
  }

  enum class ToolbarItem {
    LOGOUT, MESSAGES, SETTINGS
  }

  companion object {
    const val defaultFlags = 0
  }
}
