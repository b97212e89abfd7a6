package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * View set-up shared by the account and home widgets.
 */
public final class ViewBindingHelper {

    private ViewBindingHelper() {
    }

    /** Applies the constraint set to the layout and lays out the owning view again. */
    public static void applyConstraints(ConstraintSet constraintSet, ConstraintLayout layout, View owner) {
        constraintSet.applyTo(layout);
        owner.requestLayout();
    }

    /** A vertical list that scrolls with its parent. */
    public static void setUpRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /** Sets each corner radius of the card. */
    public static void setCornerShapeAppearance(MaterialCardView card, float topLeft, float topRight,
                                                float bottomLeft, float bottomRight) {
        card.setShapeAppearanceModel(card.getShapeAppearanceModel().toBuilder()
                .setTopLeftCornerSize(topLeft)
                .setTopRightCornerSize(topRight)
                .setBottomLeftCornerSize(bottomLeft)
                .setBottomRightCornerSize(bottomRight)
                .build());
    }
}
