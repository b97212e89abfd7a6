package app.deposit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.views.ItemPagerViews;

/*
 * find the highlighted view - account, buttons, amount or actions
 * start animation on panel ...
 */
public final class ShakeAnimation
    implements Runnable
{

  public final ShakeTask task;

  public ShakeAnimation(ShakeTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    // as long as the user hasn't completed all required steps
    // show a shaking view as a reminder
    View visibleView = null;

    if (task.fragment.deposit == null)
    {
      if (task.fragment.accountHolder != null)
      {
        visibleView = task.fragment.accountHolder.spinner;
      }
    }
    else
    {
      // selectedItem must not be null once a deposit exists.
      DepositItem selectedItem = task.fragment.viewModel.getSelectedItem();

      ItemPagerViews selectedHolder = null;
      if (task.fragment.itemPagerHolder != null)
      {
        // views of the selected item page
        selectedHolder = task.fragment.itemPagerHolder.getSelectedHolder();
      }

      // nothing to animate without the item page
      if (selectedHolder == null)
      {
        return;
      }

      if (!selectedItem.hasImageSize() && !selectedItem.hasScanSize() && selectedHolder.scanButton.isEnabled())
      {
        visibleView = selectedHolder.scanButton;
      }
      else if (selectedItem.hasImageSize() && !selectedItem.hasScanSize() && selectedHolder.backScanButton.isEnabled())
      {
        // The back label shakes instead of the back button itself.
        visibleView = selectedHolder.backLabel;
      }
      else if (selectedItem.hasImageSize() && selectedItem.hasScanSize() && selectedItem.amount == 0 && selectedHolder.amountEdit.isEnabled())
      {
        visibleView = selectedHolder.amountEdit;
      }
      else if (task.fragment.deposit.isReady() && task.fragment.actionsHolder != null)
      {
        visibleView = task.fragment.actionsHolder.actionsView;
      }
    }
    if (visibleView != null)
    {
      // A dampened vertical wobble over 600 ms that ends at 0 so the view settles where it
      // started.
      ObjectAnimator shaker = ObjectAnimator
          .ofFloat(visibleView,
              "translationY", -5f, 5f, -2.5f, 2.5f, -1.25f, 1.25f, 0f);
      shaker.setDuration(600);
      shaker.start();
    }
  }

}
