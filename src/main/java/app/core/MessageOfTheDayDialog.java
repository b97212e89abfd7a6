/*
 * Chooses the message of the day from the login page configuration (localized or default locale)
 * or from the FI configuration. It detects a new message by comparing the default-locale text with
 * a value stored under "MESSAGE_OF_THE_DAY". It shows the message as HTML in a dialog that only
 * its Close button dismisses, with both the HTML links and auto-detected links made clickable.
 */
package app.core;

import app.util.PreferenceStore;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;

public final class MessageOfTheDayDialog
{

	/**
	 * forceDefault true uses the default locale, so change detection does not depend on the device
	 * language; false uses the current locale. If the login page configuration is null, the result
	 * stays "".
	 */
	public static String getMessageOfTheDay2(boolean forceDefault)
	{
		String messageOfTheDay = "";
		if (Utils.useLoginPageConfiguration())
		{
			LoginPageConfiguration loginPageConfig = n_2.p(LoginPageConfiguration.class);
			if (loginPageConfig != null)
				if (forceDefault)
					messageOfTheDay = loginPageConfig.getLoginMessageMap().getStringForDefaultLocale();
				else
					messageOfTheDay = loginPageConfig.getLoginMessageMap().getStringForLocale(Utils.getLocale());
		} else
		{
			messageOfTheDay = n_2.p(FISpecificConfiguration.class).getMessageOfTheDay();
		}
		return messageOfTheDay;
	}

	/**
	 * Also returns true when nothing has been stored yet, because the empty default then differs
	 * from any non-empty message.
	 */
	public static boolean hasNewMessage()
	{
		String current = getMessageOfTheDay2(true);
		String stored = PreferenceStore.getString("MESSAGE_OF_THE_DAY", "");
		return !stored.equals(current);
	}

	public static void showMessageOfTheDay(FragmentActivity activity, DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		SpannableString messageOfTheDay;
		String motd = getMessageOfTheDay2(false);
		// Turns HTML tags into spans; for example an <a href> element becomes a URLSpan over its
		// text.
		CharSequence messageOfTheDayHtml = Html.fromHtml(motd, Html.FROM_HTML_MODE_LEGACY);
		if (messageOfTheDayHtml == null)
		{
			messageOfTheDay = new SpannableString("");
		} else
		{
			messageOfTheDay = new SpannableString(messageOfTheDayHtml);
			// remember the links from the HTML so Linkify does not drop them
			HashMap linkMap = new HashMap();
			HashMap flagMap = new HashMap();
			// Saves each HTML link's start, end and flags, keyed by the span object, so the spans
			// can be put back after Linkify.
			URLSpan[] urls = messageOfTheDay.getSpans(0, messageOfTheDayHtml.length(), URLSpan.class);
			if (urls != null)
			{
				for (URLSpan span : urls)
				{
					int start = messageOfTheDay.getSpanStart(span);
					int end = messageOfTheDay.getSpanEnd(span);
					linkMap.put(span, new Pair(Integer.valueOf(start), Integer.valueOf(end)));
					flagMap.put(span, Integer.valueOf(messageOfTheDay.getSpanFlags(span)));
				}
			}

			// Linkify.ALL asks for web, email, phone and map links; Linkify can remove existing URL
			// spans, so the HTML links saved above are set again afterwards.
			Linkify.addLinks(messageOfTheDay, Linkify.ALL);
			// Puts every saved span back at its original range with its original flags.
			Iterator spanIterator = linkMap.keySet().iterator();
			do
			{
				if (!spanIterator.hasNext())
					break;
				URLSpan span = (URLSpan)spanIterator.next();
				int start = ((Integer)((Pair)linkMap.get(span)).first).intValue();
				int end = ((Integer)((Pair)linkMap.get(span)).second).intValue();
				int spanType = ((Integer)flagMap.get(span)).intValue();
				messageOfTheDay.setSpan(span, start, end, spanType);
			} while (true);
		}
		alertDialog.setMessage(messageOfTheDay);
		// Together with setCanceledOnTouchOutside(false), this means neither back nor an outside
		// tap closes the dialog. Only Close does, and it calls listener.
		alertDialog.setCancelable(false);
		alertDialog.setNegativeButton(Utils.getResourceString( R.string.close), listener);
		Dialog dialog = alertDialog.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The message TextView can only be found after show(). LinkMovementMethod makes the spans
		// respond to taps, and the line spacing is set to 1.5 times normal.
		TextView textView = (TextView)dialog.findViewById(android.R.id.message);
		MovementMethod movementMethod = LinkMovementMethod.getInstance();
		textView.setMovementMethod(movementMethod);
		TextView textView2 = (TextView)dialog.findViewById(android.R.id.message);
		textView2.setLineSpacing(0.0F, 1.5F);
		Window window = dialog.getWindow();
		// Dims the content behind the dialog.
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
