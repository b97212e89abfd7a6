/*
 * Builds rows for a navigation menu from a list of LoginButton items and turns row clicks into
 * screen changes. getItemViewType sorts each item into one of four row kinds by comparing its
 * resolved label with the separator and no-item strings, and getView inflates and fills the
 * matching layout. Menu rows take their drawable icon resource id as view id, so onClick can
 * dispatch on that id. The selected menu id and the last screen id are shared with other code
 * through PreferenceStore, and the listener must be a NavigationHost whose controller is an
 * IFSActivityController.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DeviceFeatures;
import app.core.LoginButton;
import app.util.PreferenceStore;

import navigation.NavigationHost;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;
import com.banking.bankinglibrary.activities.RegistrationActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.IntentFactory;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;
import java.util.Set;

import menu.MenuClickListener;

import session.SessionManager;

public class MenuAdapter extends  BaseAdapter implements View.OnClickListener {
	public final Context context;
	/**
	 * onClick casts this to NavigationHost, so it must be assigned to one before any row can be
	 * clicked.
	 */
	public MenuClickListener listener;
	/**
	 * The view type comes from the item's label: the Seperator string gives VIEW_TYPE_NOITEM
	 * (vertical divider layout), the noitem string gives VIEW_TYPE_TEXTITEM (disabled button), the
	 * HSeperator string gives VIEW_TYPE_SAP (horizontal divider), and any other label gives
	 * VIEW_TYPE_ITEM.
	 */
	public static final int VIEW_TYPE_ITEM = 0; /* Menu Item */
	private static final int VIEW_TYPE_SAP = 1; /* Divider */
	private static final int VIEW_TYPE_NOITEM = 2; /* Vertical Divider */
	private static final int VIEW_TYPE_TEXTITEM = 3; /* No Item */
	public List<LoginButton> items;
	public final int buttonHeight;
	public final int separatorHeight;
	


	public MenuAdapter(Context context) {
		this.context = context;
		// Both heights are read once here, so later changes to these preferences do not reach an
		// existing adapter.
		buttonHeight = PreferenceStore.getInt("buttonHeightv35");
		separatorHeight = PreferenceStore.getInt("seperatorHeight");

	}

	@Override
	public int getCount() {
		// items is not set by the constructor and must be assigned before the list asks for a
		// count.
		return	items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list cannot tell items apart by id.
		return 0;
	}

	@Override
	public final int getItemViewType(int position) {
		LoginButton button = (LoginButton) items.get(position);
		String menuText = Utils.getString(button.textResId);

		if (menuText.equals(Utils.getString(R.string.Seperator))) {
			return VIEW_TYPE_NOITEM;
		}
		else if (menuText.equals(Utils.getString(R.string.noitem))) {
			return VIEW_TYPE_TEXTITEM;
		}
		else if (menuText.equals(Utils.getString(R.string.HSeperator))) {
			return VIEW_TYPE_SAP;
		}
		else {
			return VIEW_TYPE_ITEM;
		}

	}

	@Override
	public final int getViewTypeCount() {
		// Must equal the number of view type constants so the list keeps a separate recycle pool
		// per type and a reused convertView always has the layout its type needs.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final LoginButton button = (LoginButton) getItem(position);
		int viewType = getItemViewType(position);
		final Context context = this.context;
		MenuViewHolder holder;
		// Only new rows are inflated; a recycled row of the same type already carries its
		// MenuViewHolder as tag.
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new MenuViewHolder();

			switch (viewType) {
			case VIEW_TYPE_ITEM:
				row = inflater.inflate(R.layout.button, null);
				if (Utils.useFixedButtonHeight()) {
				row.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, buttonHeight));
				}
				// Only menu-item rows fill the holder; divider and no-item rows keep a holder with
				// null fields, which is harmless because only VIEW_TYPE_ITEM rows read it below.
				holder.container = (LinearLayout) row
						.findViewById(R.id.container);
				holder.image = (ImageView) row
						.findViewById(R.id.buttonImage);
				holder.text = (TextView) row.findViewById(R.id.buttonText);
				// The inflated background is saved so an unselected row can restore it after
				// having shown the selected drawable.
				holder.background = row.getBackground();
				break;
			case VIEW_TYPE_SAP:
				if (SessionManager.getInstance().defaultSeparatorSize) {
					row = inflater.inflate(R.layout.horizontal_sap, null);
				}
				else {
					// With non-default separator size the row is forced to a width of 65 and the
					// stored separator height.
					row = inflater.inflate(R.layout.horizontal_sap, null);
					row.setLayoutParams(new AbsListView.LayoutParams(65,
							separatorHeight));
				}
				break;
			case VIEW_TYPE_NOITEM:
				row = inflater.inflate(R.layout.vertical_sap, null);
				break;
			case VIEW_TYPE_TEXTITEM:
				row = inflater.inflate(R.layout.button, null);
				row.findViewById(R.id.buttonImage).setBackgroundResource(R.drawable.icon_no_item);
				row.setEnabled(false);
				if (Utils.useFixedButtonHeight()) {
					row.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, buttonHeight));
				}
				break;
			}
			row.setTag(holder);
		} else {
			holder = (MenuViewHolder) row.getTag();
		}
		if (viewType == VIEW_TYPE_ITEM) {
			int currentItem = PreferenceStore
					.getInt("currentSelectedMenuId");
			int prcount = PreferenceStore.getInt("prOfferCount");
			String itemDescription = Utils.getString(button.textResId);
			// The offers label gets a count only when offers are enabled and the stored count is
			// positive: a count of 1 uses the singular string, 3 gives the plural string with "3".
			if( itemDescription.equals(Utils.getString(R.string.NavBarTitle_Offers)) && Utils.isOffersEnabled() && prcount >0){
				if(prcount == 1){
					holder.text.setText(Utils.formatString(R.string.NavBarTitle_Offer, String.valueOf(prcount)));
				}else{
					holder.text.setText(Utils.formatString(R.string.NavBarTitle_Offers, String.valueOf(prcount)));
				}
			}else{
				// Otherwise any "%s" slot is removed and the result trimmed, so an offers label
				// with count 0 shows without the placeholder.
				itemDescription = itemDescription.replaceAll("%s", "");
				holder.text.setText(itemDescription.trim());
			}
			// The selected icon is used when the stored selected menu id equals this item's icon
			// id; other items get the normal icon and white text.
			if (currentItem == button.iconResId) {
				holder.image.setBackgroundDrawable(context.getResources()
						.getDrawable(button.selectedIconResId));
			} else {
				holder.image.setBackgroundDrawable(context.getResources()
						.getDrawable(button.iconResId));
				holder.text.setTextColor(context.getResources().getColor(R.color.white));
			}
			// Row, text, image and container all take the icon id so whichever of them receives
			// the click, onClick sees the same id.
			row.setId(button.iconResId);
			if (PreferenceStore
					.getInt("currentSelectedMenuId") == button.iconResId) {
				row.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.slider_menu_selector_alt));
			} else {
				row.setBackgroundDrawable(holder.background);
			}
			row.setOnClickListener(this);
			holder.text.setId(button.iconResId);
			holder.image.setId(button.iconResId);
			holder.container.setId(button.iconResId);
			holder.container.setOnClickListener(this);
		}
		return row;
	}

	public static final class MenuViewHolder {
		public TextView text;
		public ImageView image;
		public LinearLayout container;
		public Drawable background;
	}

	@Override
	public void onClick(View v) {
		int curId = PreferenceStore
				.getInt("currentSelectedMenuId");
		// Tapping the log item while it is already selected does nothing.
		if (v.getId() == curId
				&& v.getId() == R.drawable.icon_log)
			return;
		int id = SessionFragment.Companion.getCurrentDialogId();
		// The clicked id is saved as the selected menu item only when the bill pay configuration's
		// shut-off switch is off.
		if (!((BillPayConfiguration) androidx.sqlite.db.framework.d_2
				.t(BillPayConfiguration.class))
				.isShutOffSwitch()) {

			PreferenceStore.putInt(v.getId(),
					"currentSelectedMenuId");

		}
		int screenId = v.getId();
		NavigationHost host = (NavigationHost) listener;
		Context context = host.context;
		Intent intent;
		// Each branch maps one or two icon ids (phone and tablet variants) to the activity that
		// serves that screen.
		if (screenId == R.drawable.icons_acc_72_tab || screenId == R.drawable.icon_accounts) {
			intent = new Intent(context, AccountDetailActivity.class);
		} else if (screenId == R.drawable.icon_billpay || screenId == R.drawable.icons_bil_72_tab) {
			intent = new Intent(context, BillPayActivity.class);
		} else if (screenId == R.drawable.icon_location) {
			intent = new Intent(context, LocationActivity.class);
		} else if (screenId == R.drawable.icons_con_72_tab || screenId == R.drawable.icon_more) {
			intent = new Intent(context, MoreOptionsActivity.class);
		} else if (screenId == R.drawable.icons_tra_72_tab || screenId == R.drawable.icon_transfers) {
			intent = new Intent(context, TransferActivity.class);
		} else if (screenId == R.drawable.icon_web) {
			String url = ((FISpecificConfiguration) androidx.activity.n_2
					.p(FISpecificConfiguration.class)).getWebsite()
					.getUrl();
			if (url != null) {
				Context appContext = Utils.appContext;
				if (!url.contains("http")) {
					url = "http://".concat(url);
				}
				String querParams = ((FISpecificConfiguration) androidx.activity.n_2
						.p(FISpecificConfiguration.class)).getWebsite()
						.getQueryParameters();
				// Non-blank query parameters are joined with "&" when the URL already has a "?",
				// otherwise with "?".
				if (querParams != null && querParams.trim().length() > 0) {
					if (url.contains("?")) {
						url = androidx.concurrent.futures.b_2.b(url, "&", querParams);
					} else {
						url = androidx.concurrent.futures.b_2.b(url, "?", querParams);
					}
				}
				Uri uriUrl = Uri.parse(url);
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchBrowser);
			}
			// The web item opens the browser only and never reaches the shared navigation below.
			return;
		} else if (screenId == R.drawable.icon_log) {
			intent = IntentFactory.createLogIntent(context);
		} else if (screenId == R.drawable.icon_drawer_check_tab || screenId == R.drawable.icon_check_dp) {
			if(DeviceFeatures.hasCamera())
				intent = new Intent(context, RDCGetStartedActivity.class);
			else
				intent = new Intent(context, RDCNoCameraActivity.class);
		} else if (screenId == R.drawable.icon_pr_72_tab || screenId == R.drawable.icon_pr) {
			intent = new Intent(context, PRListActivity.class);
		} else if (screenId == R.drawable.icon_p2p) {
			intent = new Intent(context, P2PActivity.class);
		} else if (screenId == 101) {
			intent = new Intent(context, LocationActivity.class);
		} else if (screenId == 102) {
			intent = new Intent(context, RegistrationActivity.class);
		} else {
			intent = null;
		}

		// This extra is read back as the new screen id once no fragment controller takes the
		// navigation.
		intent.putExtra("screenId", screenId);
		IFSActivityController controller = (IFSActivityController) host.controller;
		// When the current controller is a LocationActivity, its fade animation is turned off
		// before it is left.
		if (controller instanceof LocationActivity) {
			((LocationActivity) controller).skipFadeAnimation = true;
		}
		// The screen's own controllers may take over the navigation.
		boolean handled = false;
		// Each fragment controller of the current screen may take the navigation; the first to
		// return true stops the loop, in the map's key iteration order.
		for (Integer key : (Set<Integer>) controller.fragmentMap.keySet()) {
			handled = ((AuthenticationController) controller.fragmentMap.get(key)).handleNavigation(intent);
			if (handled) {
				break;
			}
		}
		if (!handled) {
			long newScreenId = ((Integer) intent.getExtras().get("screenId")).intValue();
			long lastScreenId = PreferenceStore.getLong("screenId");
			String currentClass = controller.getClass().getName();
			String targetClass = intent.getComponent().getClassName();
			// The new screen id is stored before the comparison, so the next click compares
			// against this one.
			PreferenceStore.putLong(newScreenId, "screenId");
			// Nothing to do when the requested screen is already shown.
			if (newScreenId != lastScreenId || !currentClass.equals(targetClass)) {
				// CLEAR_TOP with finish() replaces the current screen rather than stacking another
				// copy; onScreenLeave runs after the new activity has been started.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				controller.startActivity(intent);
				controller.onScreenLeave(screenId);
				controller.finish();
			}
		}
	}
	   
}
