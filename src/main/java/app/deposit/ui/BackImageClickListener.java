package app.deposit.ui;

import android.view.View;

import com.alvetec.rdcframework.views.ItemPagerViews;

/**
 * Opens the camera to take the back image of the item again.
 */
public final class BackImageClickListener implements View.OnClickListener {
    public final ItemPagerViews views;

    public BackImageClickListener(ItemPagerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.callbacks.showCamera(false, false);
    }
}
