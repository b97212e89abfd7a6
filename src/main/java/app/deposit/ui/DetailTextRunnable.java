package app.deposit.ui;

import android.text.Layout;
import android.view.View;

import com.alvetec.rdcframework.views.ItemPagerViews;

/**
 * Folds the error list to its first two lines once laid out, and shows the "more" mark when lines
 * are hidden.
 */
public final class DetailTextRunnable implements Runnable {
    public final ItemPagerViews views;

    public DetailTextRunnable(ItemPagerViews views) {
        this.views = views;
    }

    @Override
    public void run() {
        Layout layout = views.detailText.getLayout();
        boolean more = layout != null && layout.getLineCount() > 2;
        views.detailText.setMaxLines(2);
        views.moreIndicator.setVisibility(more ? View.VISIBLE : View.INVISIBLE);
    }
}
