/*
 * Renders delivery-speed choices for a person-to-person transfer, one row per P2PTransferSpeed.
 * Each row shows the speed text, followed by the fee in parentheses when a fee is present. The row
 * is tagged with its speed so the chosen option can be read from the view.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

import java.util.ArrayList;
import java.util.List;

import fonts.FontLoader;

public final class P2PTransferSpeedAdapter extends ArrayAdapter
{
    public final List<P2PTransferSpeed> speeds;
    public final LayoutInflater inflater;
    public final Typeface typeface;
    
    public P2PTransferSpeedAdapter(final FragmentActivity context,
            final int textViewResourceId,
            final ArrayList<P2PTransferSpeed> speeds)
    {
        super(context, textViewResourceId, speeds);
        // Loaded once and applied to each row's text view in getView.
        this.typeface = FontLoader.getTypeface(context, 13);
        this.speeds = speeds;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(final int position)
    {
        return speeds.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final P2PTransferSpeed speed = speeds.get(position);
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.p2p_sendmoney_popup_deliverspeed_list_row, null);
        }
        // The tag carries the P2PTransferSpeed so code holding only the view can recover the
        // selected speed.
        convertView.setTag(speed);
        final TextView speedInfo = (TextView) convertView.findViewById(R.id.speedInfo);
        speedInfo.setTypeface(typeface);
        final String speedText = speed.getDeliverySpeed().transferSpeed;
        final String feeText = speed.getFeeAmount();

        // A non-empty fee is appended in parentheses, for example speed "Next day" and fee "$5.00"
        // give "Next day ($5.00)". An empty fee shows the speed alone.
        if (!feeText.isEmpty()) {
            speedInfo.setText(speedText + " (" + feeText + ")");
        } else {
            speedInfo.setText(speedText);
        }

        return convertView;
    }
}
