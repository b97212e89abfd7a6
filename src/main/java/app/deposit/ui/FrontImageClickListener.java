package app.deposit.ui;

import android.view.View;

import com.alvetec.rdcframework.views.ItemPagerViews;

/**
 * Opens the camera to take the front image of the item again.
 */
public final class FrontImageClickListener implements View.OnClickListener {
    public final ItemPagerViews views;

    public FrontImageClickListener(ItemPagerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.callbacks.showCamera(true, false);
    }
}
