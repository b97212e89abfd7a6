package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.HtmlContainer;
import core.XSellContent;
import logging.AppLogger;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Shows one HTML card per page, sizes the pager's height from the card's aspect ratio, and offers
 * a delete button when a listener is set.
 */
public final class RemovableListAdapter<T extends HtmlContainer>
        extends PagerAdapter
{

    public static final class DepthPageTransformer
            implements ViewPager.PageTransformer
    {
        @Override
        public void transformPage( View view, float position )
        {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if( position < -1.0f )
            { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha( 0f );
            }
            else if( position <= 1.0f )
            { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max( 0.85f, 1 - Math.abs( position ) );
                // Example: at position 0.1, scaleFactor is 0.9 and alpha is 0.5 + 0.05 / 0.15 *
                // 0.5, about 0.67. Past |position| 0.15, the scale stays at 0.85 and alpha at 0.5.
                float vertMargin = pageHeight * ( 1 - scaleFactor ) / 2;
                float horzMargin = pageWidth * ( 1 - scaleFactor ) / 2;
                if( position < 0 )
                {
                    // The page is shifted toward the center to offset the gap left by shrinking.
                    view.setTranslationX( horzMargin - vertMargin / 2 );
                }
                else
                {
                    view.setTranslationX( -horzMargin + vertMargin / 2 );
                }

                // Scale the page down (between 0.85 and 1)
                view.setScaleX( scaleFactor );
                view.setScaleY( scaleFactor );

                // Fade the page relative to its size.
                view.setAlpha( 0.5f + ( scaleFactor - 0.85f ) / ( 1 - 0.85f ) * ( 1 - 0.5f ) );
            }
            else
            { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha( 0f );
            }
        }
    }

    public interface XSellListener
    {
        void onXSellRetry();

        void onXSellDeleted( int position );

        void onXSellAccepted();

        void onXSellDeclined();
    }

    public final Context             context;
    public final List <T>            cards;
    public final List <XSellContent>      htmlItems;
    public final XSellListener listener;
    public       XSellWebView              webView;

    public RemovableListAdapter( Context context, List<T> cards, XSellListener listener )
    {
        this.cards = cards;
        this.context = context;
        this.listener = listener;
        // The card data is built once here. Cards added to the list later have no matching entry,
        // so get(position) would fail for them.
        this.htmlItems = this.cards.stream().map( XSellContent::new ).collect( Collectors.toList() ) ;
    }

    // removes the page view from the container
    @Override
    public void destroyItem( ViewGroup container, int position, Object object )
    {
        View view = ( View ) object;
        container.removeView( view );
    }

    // always -1
    @Override
    public int getItemPosition( Object object )
    {
        return -1;
    }

    // number of cards
    @Override
    public int getCount()
    {
        return this.cards.size();
    }

    // whether the page view belongs to the given object
    @Override
    public boolean isViewFromObject( View view, Object object )
    {
        return view == object;
    }

    // creates the page for the card at the given position
    @Override
    public Object instantiateItem( ViewGroup container, final int position )
    {
        LayoutInflater layoutInflater =
                (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        View inflatedLayout =
                layoutInflater.inflate( R.layout.account_detail_xsell_card_top, null );

        //noinspection ConstantConditions
        this.webView = inflatedLayout.findViewById( R.id.promotionsWebviewTop );

        if( 0 < this.cards.size() )
        {
            ( (ViewPager) container ).addView( inflatedLayout );

            Button deleteButton = inflatedLayout.findViewById( R.id.promotionDeleteButton );
            if( null != this.listener )
            {
                deleteButton.setOnClickListener( new RemoveItemClickListener( this, position ) );
            }
            else
            {
                deleteButton.setVisibility( View.GONE );
            }
        }

        //get the aspect ratio of the current html
        XSellWebView webView = this.webView;
        final List <XSellContent> items = this.htmlItems;
        double aspectRatio = items.get( position ).getHeightRatio();

        //setup for font scale
        final Context context = this.context;
        float fontScale = context.getResources().getConfiguration().fontScale;

        //support for font scale changes
        float newSize = -1;

        try
        {
            float fontSize = Settings.System.getFloat( Utils.appContext.getContentResolver(), Settings.System.FONT_SCALE );

            // A system font scale of exactly 2.0 adds 0.45, giving 2.45. A scale of 1.15 or more
            // adds 0.1, so 1.3 becomes 1.4. Smaller scales leave the ratio unchanged.
            boolean doubleSizeFont = fontSize == 2.0f;

            if( doubleSizeFont )
            {
                newSize = fontSize + 0.45f;
            }
            else if( fontSize >= 1.15f )
            {
                newSize = fontSize + 0.1f;
            }

            if( -1 != newSize )
            {
                aspectRatio *= newSize;
            }
        }
        catch( Settings.SettingNotFoundException e )
        {
            //leave aspect ratio as it was
            AppLogger.instance.error( "Error finding setting's font size : " + e.getMessage() );
        }

        //make the calculation of the HTML's height
        //first define the spec for a width
        int widthSpec = View.MeasureSpec.makeMeasureSpec( container.getMeasuredWidth(), View.MeasureSpec.EXACTLY );
        //next define the spec for a height
        int heightSpec = View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED );

        //the 'measurement spec' is then used as an argument for the 'measure' method
        webView.measure( widthSpec, heightSpec );

        //grab the margins for this layout item, and calculate the 'actual' width, based on margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        int width = webView.getMeasuredWidth() - params.leftMargin - params.rightMargin;

        //if the width is 0 (possibly because of the manner in which it's measured), then just use the device width.
        if( 0 == width )
        {
            // A measured width of 0 falls back to the stored device width for the current
            // orientation.
            width = ( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Utils.portraitWidth : Utils.landscapeWidth );
        }

        //calculate the number of pixels using the aspect ratio and the width, then account for any scaling of the font.
        int pixels = (int) Math.ceil( width * aspectRatio );
        // The compound division truncates to an int. Example: width 1000, ratio 0.5 and setting
        // 1.3 give ceil(700) = 700, and 700 / 1.3 gives 538.
        pixels /= fontScale;

        //height is set only if the height is > 0
        if( 0 < pixels )
        {
            ViewGroup.LayoutParams viewPagerLayoutParams = container.getLayoutParams();
            // The pager's height is shared by all pages, so the page created last sets it.
            viewPagerLayoutParams.height = pixels;
        }

        // Base64 encoding keeps characters such as '#' and '%' in the HTML from being read as URL
        // syntax. getBytes uses the platform default charset.
        webView.loadData( Base64.encodeToString( items.get( position ).getHtml().getBytes(), Base64.DEFAULT ), "text/html", "base64" );

        Animation in = AnimationUtils.loadAnimation( context, R.anim.activity_fade_in );
        in.setDuration( 300 );
        webView.startAnimation( in );

        return inflatedLayout;
    }
}
