/*
 * Builds list rows for user offers, each with merchant name, message, expiry text, an icon loaded
 * through ImageLoader and an added-to-card indicator. A recycled row is kept only when the Boolean
 * tag stored at the end of getView matches the current Utils.isAlternateLayout() value; otherwise
 * a fresh row is inflated. When an image finishes loading, onImageLoaded refreshes the
 * QuickBalanceDeviceController and redraws the list so the image appears.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.ImageLoader;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import app.core.DateFormatter;
import app.core.QuickBalanceDeviceController;
import listeners.ImageLoadListener;

import java.util.List;

public final class OfferRedemptionAdapter extends ArrayAdapter<OfferRedemption> implements
        ImageLoadListener
{
    public final Context context;
    public final ImageLoader imageLoader;
    public final QuickBalanceDeviceController dataSource;
    /**
     * Not final, and getCount reads it directly, so the row count follows whatever list this field
     * holds.
     */
    public List<OfferRedemption> offers;
    public static OfferRedemptionAdapter instance;
    
    public OfferRedemptionAdapter(final Context context, final List<OfferRedemption> offers)
    {
        // The resource ids are 0 because getView inflates and fills rows itself rather than using
        // ArrayAdapter's default binding.
        super(context, 0, 0, offers);
        this.dataSource = QuickBalanceDeviceController.getInstance();
        this.offers = offers;
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        // init runs before the listener is attached, so the loader is prepared before any callback
        // can target this adapter.
        this.imageLoader.init();
        // Routes the loader's image-loaded callback to onImageLoaded on this adapter.
        this.imageLoader.listener = this;
    }

    @Override
    public int getCount()
    {
        return this.offers.size();
    }

    @Override
    public View getView(final int position,
                        View convertView,
                        final ViewGroup parent)
    {
        final OfferRedemption offer = this.offers.get(position);
        // A recycled row is only reused if it was built for the current layout mode
        final boolean isV2 = convertView != null
                && (Boolean) convertView.getTag();
        // For example, a row tagged false while alternate layout is now true is dropped here and
        // inflated again below.
        if (isV2 != Utils.isAlternateLayout())
        {
            convertView = null;
        }
        if (convertView == null)
        {
            final LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.pr_cell_layout, null);
        }
        final TextView merchantName = (TextView) convertView
                .findViewById(R.id.txt_offer_name);
        merchantName.setText(offer.getMerchantName());
        final TextView preMessage = (TextView) convertView
                .findViewById(R.id.txt_offer_detail);
        preMessage.setText(offer.getPreMessage());
        final TextView expiry = (TextView) convertView
                .findViewById(R.id.txt_exp_time);
        // Both days left and the expiry date go to DateFormatter, which builds the expiry text.
        expiry.setText(DateFormatter.formatExpiry(offer.getDaysLeft(), offer.getExpiryDate()));
        final TextView cartDetail = (TextView) convertView
                .findViewById(R.id.cartdetail);

        final ImageView iv = (ImageView) convertView
                .findViewById(R.id.img_pr_offer_icon);
        // Passes the offer id along with the image id and target view, so the loader can tie the
        // load to this offer.
        this.imageLoader.loadImage(offer.getImageId(), iv, offer.getId());

        final LinearLayout addedLayout = (LinearLayout) convertView
                .findViewById(R.id.added_layout);
        // Offers already on the card show the added layout and a Detail label. Any other status
        // hides the layout but keeps its space, and shows an add-to-card label filled with the
        // card type string.
        if (offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD)
        {
            addedLayout.setVisibility(View.VISIBLE);
            cartDetail.setText(Utils.getString(R.string.Detail));
        }
        else
        {
            addedLayout.setVisibility(View.INVISIBLE);
            cartDetail.setText(Utils.getFormattedString(R.string.add_to_card,
                    Utils.getString(R.string.card_type)));
        }

        // Stamps the current layout mode so the check above can decide on the next reuse of this
        // row.
        convertView.setTag(Utils.isAlternateLayout());
        return convertView;
    }
    
    @Override
    public void onImageLoaded(final String imageName)
    {
        // The data source is refreshed before notifyDataSetChanged, so the redraw sees refreshed
        // data.
        this.dataSource.refresh();
        this.notifyDataSetChanged();
    }
}
