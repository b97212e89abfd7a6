/*
 * Drives the remote deposit screen as a fragment whose one RecyclerView shows, in order, an
 * accounts header, the account row, an items header, the item pager, an optional summary header
 * and scrubber, the actions row and a footer. Its data comes from LiveData in DepositViewModel and
 * the shared DepositModel. The observers wired in onCreate push deposit changes into the adapter,
 * select a newly added item and open the camera for it, and queue tooltips. showCamera checks
 * camera support, the front-image rule and the camera permission, then launches the camera through
 * an activity result launcher, and onRequestPermissionsResult retries it after a grant. While the
 * fragment is resumed, a timer periodically shakes the next view that still needs user input.
 */
package app.deposit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.activities.CameraActivity;
import com.alvetec.rdcframework.activities.DepositHistoryActivity;
import com.alvetec.rdcframework.activities.RegistrationActivity;
import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositLoadTask;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;
import com.alvetec.rdcframework.utility.EventManager;
import com.alvetec.rdcframework.views.ItemPagerViews;

import java.util.List;
import java.util.Timer;

import app.deposit.ui.AccountViewHolder;
import app.deposit.ui.ActionsViewHolder;
import app.deposit.ui.BadgeDrawable;
import app.deposit.ui.DepositPagerHolder;
import app.deposit.ui.FooterViewHolder;
import app.deposit.ui.LabelViewHolder;
import app.deposit.ui.ScrubberViewHolder;
import app.deposit.ui.ThemeColors;
import app.deposit.ui.ViewUtils;

import deposit.DepositInfo;
import threading.AppExecutors;
import tooltip.TooltipHelper;
import viewmodel.DepositItemsMediatorSource;
import viewmodel.DepositViewModel;
import viewmodel.ItemsMediatorSource;
import viewmodel.SummaryMapper;

public class DepositFragment
    extends Fragment
    implements CameraLifecycleOwner
{

  /**
   * Request codes that let onRequestPermissionsResult tell which side of the item the camera was
   * asked for, so it can retry with the same side.
   */
  private static final int PERMISSION_REQUEST_FRONT = 100;
  private static final int PERMISSION_REQUEST_BACK = 101;

  /**
   * Menu item ids, used both when building the menu and when handling a selection.
   */
  private final static int MENU_HISTORY = 1101;
  private final static int MENU_REGISTER = 1102;

  // list view types
  private static final int VIEW_TYPE_ACCOUNT_HEADER = 0;
  private static final int VIEW_TYPE_ACCOUNTS = 1;
  private static final int VIEW_TYPE_ITEM_HEADER = 2;
  private static final int VIEW_TYPE_ITEMS = 3;
  private static final int VIEW_TYPE_SUMMARY_HEADER = 4;
  private static final int VIEW_TYPE_SCRUBBER = 5;
  private static final int VIEW_TYPE_ACTIONS = 6;
  private static final int VIEW_TYPE_FOOTER = 7;

  /**
   * Static, so it is shared by every instance of this fragment; it is read and set only under the
   * DepositFragment.class lock, so the automatic registration prompt starts once while it stays
   * true.
   */
  public static boolean registrationPrompted;
  /**
   * Holds the auto mode of the last showCamera call so a front-camera retry after a permission
   * grant keeps it; the instance writes reach this static field.
   */
  public static boolean autoMode;

  public AppCompatActivity activity;
  public DepositModel model;
  public ThemeColors appConfig;
  public DepositViewModel viewModel;
  public DepositAdapter adapter;
  public RecyclerView recyclerView;
  public FrameLayout rootLayout;
  /**
   * Created in onResume only when the border style is on, and cancelled and cleared in onPause, so
   * no shake runs while the fragment is paused.
   */
  public Timer refreshTimer;
  public TooltipHelper popupWindow;

  /**
   * The previous item list, kept so the items observer can compare each new list against it to
   * detect an added item or a changed first item.
   */
  public List<DepositItem> depositItems;
  public Deposit deposit;
  /**
   * Holders are captured in onCreateViewHolder so the shake animation and the tooltips can reach
   * their views; they stay null until RecyclerView creates those rows.
   */
  public AccountViewHolder accountHolder;
  public DepositPagerHolder itemPagerHolder;
  public ActionsViewHolder actionsHolder;

  // activity launchers
  public ActivityResultLauncher<Intent> cameraLauncher;
  public ActivityResultLauncher<Intent> refreshLauncher;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // force model init
    activity = (AppCompatActivity)getActivity();
    // Init must run before getInstance, which only returns the instance that init set up.
    DepositModel.init(activity);
    // without parameters above will return current instance ...
    model = DepositModel.getInstance();
    appConfig = ThemeColors.InstanceHolder.INSTANCE;
    adapter = new DepositAdapter();
    // Scoped to this fragment, so the view model and its LiveData outlive configuration changes
    // while the fragment instance itself is recreated.
    viewModel = new ViewModelProvider(this).get(DepositViewModel.class);
    viewModel.getDeposit().observe(this,
        deposit -> {

          if (model.debug)
          {
            String.format(
                "DepositFragment: model.deposit.observe onChanged deposit=%s member=%s depositId=%d items=%d",
                (deposit == null ? "NULL" : deposit.toString()),
                (deposit == null ? "" : deposit.record.member),
                (deposit == null ? 0L : deposit.record.depositId),
                (deposit == null ? 0 : deposit.items.size()));
          }

          DepositInfo info = model.depositInfo.getValue();

          // A deposit with id 0 switches animation off, which makes swapDeposit below do a full
          // list refresh.
          if (deposit != null && deposit.getId() == 0)
          {
            // disable deposit creation animation first time
            Deposit.animationEnabled = false;
          }

          // A null deposit while deposit info exists means the deposit must be reloaded off the
          // main thread, and the selection is reset so it does not point past the reloaded item
          // list.
          if (info != null && deposit == null)
          {
            // reload the deposit for the current member
            DepositInfo currentInfo = model.depositInfo.getValue();
            if (currentInfo != null)
            {
              AppExecutors.getInstance().diskIO.execute(new DepositLoadTask(model, currentInfo));
            }
            if (viewModel.getSelectedIndex().getValue() != 0)
            {
              viewModel.selectedIndex.postValue(0);
            }
          }

          // The fragment copy is stored before the menu is rebuilt, because the menu and the shake
          // task read it.
          this.deposit = deposit;
          activity.invalidateOptionsMenu();
          adapter.swapDeposit(deposit);

          if (deposit != null && deposit.isReady())
          {
            // scroll input buttons into view when ready after load / create, enough space
            LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if (manager != null)
            {
              int lastPos = manager.findLastCompletelyVisibleItemPosition();
              // Scrolls only when the actions row is not already fully visible below the last
              // shown row; for example, with 8 rows and actionsIndex 6, a last fully visible
              // position of 3 scrolls to row 6.
              if (lastPos <= adapter.actionsIndex)
              {
                recyclerView.smoothScrollToPosition(adapter.actionsIndex);
              }
            }
          }
        }
    );
    viewModel.getItems().observe(this,
        depositItems -> {

          if (model.debug)
          {
            String.format(
                "DepositFragment: mViewModel.getDepositItems().observe onChanged #items %d -> %d",
                (this.depositItems == null ? 0 : this.depositItems.size()),
                (depositItems == null ? 0 : depositItems.size()));
          }

          // If the first item key differs, this is a different list, such as another deposit's,
          // rather than an edit, so it is stored without selecting, opening the camera or showing
          // tooltips.
          if (depositItems != null && this.depositItems != null &&
              this.depositItems.size() > 0 && depositItems.size() > 0 &&
              ! this.depositItems.get(0).itemKey.equals(depositItems.get(0).itemKey))
          {
            // the first entry is different, just keep the new list
            this.depositItems = depositItems;
            return;
          }

          // ignore null value
          if (depositItems != null)
          {
            // Growth of the list, for example from 1 to 2 items, means the user added an item: the
            // last index, here 1, is selected and the front camera opens in auto mode; a first
            // list with nothing stored before does not count.
            if (depositItems.size() > 1
                && this.depositItems != null
                && depositItems.size() > this.depositItems.size())
            {
              // new item added, select it
              viewModel.setSelectedIndex(depositItems.size()-1);

              // immediately go to camera view ...
              showCamera(true, true);

            }
            // Only a deposit with exactly one item, before and after, can trigger the add item
            // tooltip.
            if (this.depositItems != null && depositItems.size() == 1 && this.depositItems.size() == 1)
            {
              DepositItem newItem = depositItems.get(0);
              DepositItem oldItem = this.depositItems.get(0);

              // first item has both images, no unmarked message and a changed note:
              // offer the add item tooltip unless turned off in the settings
              if (!newItem.hasUnmarkedMessage() && newItem.hasImageSize() && newItem.hasScanSize()
                  && !newItem.note.equals(oldItem.note)
                  && activity.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE)
                      .getBoolean("settings.deposit.showAddItemTooltip", true))
              {
                // The list is scrolled so the add button is on screen before the tooltip is posted
                // from it; the showing flag keeps a second tooltip from stacking.
                if (actionsHolder != null && actionsHolder.addItemButton != null && !TooltipHelper.showing)
                {
                  recyclerView.smoothScrollToPosition(adapter.actionsIndex);
                  // post from button after a short delay
                  actionsHolder.addItemButton.postDelayed(new AddItemTooltipTask(DepositFragment.this), 700);
                }
              }

            }

            if (itemPagerHolder != null)
            {
              // The tooltip is shown only when the selected index is inside the new list, so a
              // stale index from a shorter list is skipped.
              int index = viewModel.getSelectedIndex().getValue();
              if (index < depositItems.size())
              {
                DepositItem selectedItem = depositItems.get(index);

                // scanned item with a message, show a tooltip on its page
                if (selectedItem != null && selectedItem.hasScanSize() && (selectedItem.hasUnmarkedMessage() || selectedItem.hasMarkedMessage()))
                {
                  if (itemPagerHolder != null && ! TooltipHelper.showing)
                  {
                    ItemPagerViews selectedView = itemPagerHolder.getSelectedHolder();
                    if (selectedView != null)
                    {
                      // post after a short delay
                      selectedView.itemView.postDelayed(new ErrorTooltipTask(DepositFragment.this), 700);
                    }
                  }
                }
              }
            }

            // save new item list for comparison next time
            this.depositItems = depositItems;

          }
        }
    );
    model.heldForReviewCount.observe(this,
        count -> {

          if (model.debug)
          {
            String.format("DepositFragment: mModel.heldForReviewDepositCount.observe onChanged -> %d", count);
          }

          // badge count on the history menu item
          activity.invalidateOptionsMenu();
        }
    );

    // launch camera, restore the layout after a delay on return
    cameraLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> rootLayout
            .postDelayed(new OrientationRestoreTask(this), 3000L)
        );

    // refresh the list on return
    refreshLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> adapter.notifyDataSetChanged()
    );

  }

  @Override
  public void onStart()
  {
    super.onStart();

    // rootLayout is already set here because onCreateView runs before onStart; -2 is
    // Snackbar.LENGTH_INDEFINITE, so the notice stays until it is dismissed.
    if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
    {
      Snackbar snackbar = Snackbar.make(rootLayout, activity.getResources().getString(R.string.rdc_no_camera), -2);
      snackbar.show();
    }

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {

    // inflate the resource layout
    rootLayout = (FrameLayout)inflater.inflate(R.layout.rdc_fragment_deposit, container, false);

    // Registered on every view creation and unregistered in onDestroyView, so each registration is
    // paired with one removal.
    activity.registerReceiver(registrationReceiver, new IntentFilter("com.alvetec.deposit.RegQueryComplete"));

    // load the fixed recycler list ui
    recyclerView = rootLayout.findViewById(R.id.listDeposit);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);

    // Without this call the fragment's onCreateOptionsMenu is not invoked.
    setHasOptionsMenu(true);

    return rootLayout;
  }

  @Override
  public void onDestroyView()
  {
    activity.unregisterReceiver(registrationReceiver);
    super.onDestroyView();
  }

  @Override
  public void onDestroy()
  {
    if (popupWindow != null)
    {
      // dismiss popup if still showing when view is being destroyed
      popupWindow.dismiss();
    }

    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    // Cancelling stops future ShakeTask runs, and the field is nulled so onResume builds a new
    // Timer, since a cancelled Timer cannot be scheduled again.
    if (refreshTimer != null)
    {
      refreshTimer.cancel();
    }
    refreshTimer = null;

    super.onPause();

  }

  @Override
  public void onResume()
  {
    if (appConfig.useBorderStyle)
    {
      refreshTimer = new Timer();
      // The first run starts at once and the next ones every 10000 ms; ShakeTask runs on the Timer
      // thread and hands the animation to the executor.
      refreshTimer.scheduleAtFixedRate(new ShakeTask(this), 0L, 10000L); // every 10 seconds
    }

    // The class lock makes the check and the set of the flag one step, so onResume and the
    // registration broadcast cannot both start a prompt.
    synchronized (DepositFragment.class)
    {
      // prompt for registration once
      if (model.registrationStatus == DepositModel.RDCRegistrationStatus.UNREGISTERED
          && ! registrationPrompted)
      {
        registrationPrompted = true;
        startRegistration();
      }
    }

    super.onResume();

  }

  @Override
  @SuppressLint("AlwaysShowAction")
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
  {
    // Order counter, so the terms item sorts after the history item when both are present.
    int order = Menu.FIRST;

    // ... if unregistered the popup prompt will be shown ... so no history button
    if (model.registrationStatus == DepositModel.RDCRegistrationStatus.REGISTERED)
    {

      // show deposit count badge on icon
      int heldForReview = model.heldForReviewCount.getValue();

      // create our own menu icon using custom layout
      MenuItem item = menu.add(Menu.NONE, MENU_HISTORY, order++, "Deposit Review");

      // The custom action view replaces the plain icon so the held-for-review count can be drawn
      // as a badge; the heldForReviewCount observer invalidates the menu to rebuild it.
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      item.setActionView(R.layout.rdc_layout_actionbar_badge);

      // configure the custom layout
      View actionView = item.getActionView();

      ImageView imageButton = actionView.findViewById(R.id.buttonAction);
      imageButton.setContentDescription(getResources().getString(R.string.rdc_deposit_history));

      Bitmap iconBitmap;
      if (appConfig.hasColorOverride())
      {
        appConfig.getBackgroundColor(activity);
        iconBitmap = ViewUtils.loadBitmap(activity, R.drawable.rdc_folder);
      }
      else
      {
        appConfig.getSurfaceColor(activity);
        iconBitmap = ViewUtils.loadBitmap(activity, R.drawable.rdc_folder);
      }

      // heldForReview is the count read above and is drawn over the folder bitmap.
      BadgeDrawable badgeDrawable = new BadgeDrawable(activity, activity.getResources(), iconBitmap, heldForReview);
      imageButton.setImageDrawable(badgeDrawable);

      actionView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          EventManager.logEvent(EventManager.RDCUserEvents.viewHistory);

          Intent registrationIntent = new Intent(activity, DepositHistoryActivity.class);
          startActivity(registrationIntent);

        }
      });

    }
    else
    {
      // Removing by id is harmless when the item was never added.
      menu.removeItem(MENU_HISTORY);
    }

    // always allow terms viewing if registered
    if (model.registrationStatus == DepositModel.RDCRegistrationStatus.REGISTERED)
    {
      // The find check keeps a second terms item from being added when the menu is built again.
      if ((menu.findItem(MENU_REGISTER)) == null)
      {
        MenuItem item = menu.add(Menu.NONE, MENU_REGISTER, order, getResources().getString(R.string.rdc_deposit_tc));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
      }
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The history case matches the action view's click listener, so both paths log the same event
    // and open the same screen.
    switch (item.getItemId())
    {
      case MENU_HISTORY: {

        EventManager.logEvent(EventManager.RDCUserEvents.viewHistory);

        Intent registrationIntent = new Intent(activity, DepositHistoryActivity.class);
        startActivity(registrationIntent);

        break;
      }
      case MENU_REGISTER: {
        startRegistration();
        break;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
    // True marks the item as handled; unknown ids go to the superclass instead.
    return true;
  }

  // callback to start the camera activity
  public void showCamera(boolean isFront, boolean autoMode)
  {
    if (model.debug)
    {
      String.format(
          "DepositFragment: showCamera %s autoMode=%s",
          (isFront ? "FRONT" : "BACK"),
          (autoMode ? "YES" : "NO"));
    }

    try
    {
      // Checked again at call time, since onStart only shows a notice and does not stop later
      // camera requests.
      if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
      {
        Snackbar snackbar = Snackbar.make(rootLayout, activity.getResources().getString(R.string.rdc_no_camera), -2);
        snackbar.show();
        return;
      }

      DepositItem selectedItem = viewModel.getSelectedItem();
      // The back of an item can only be captured after the front image exists; the message uses
      // Snackbar.LENGTH_SHORT, which is 0.
      if (!isFront && ! selectedItem.hasImageSize())
      {
        Snackbar snackbar = Snackbar.make(rootLayout, activity.getResources().getString(R.string.rdc_front_image_required), 0);
        snackbar.show();
        return;
      }

      final int cameraPermission = 0;

      // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the camera permission is
      // missing and must be requested first.
      if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != cameraPermission)
      {
        // keep the mode for the retry after the permission result
        this.autoMode = autoMode;

        // request permission to access the camera
        int permReq = isFront ? PERMISSION_REQUEST_FRONT : PERMISSION_REQUEST_BACK;
        requestPermissions(new String[]{ Manifest.permission.CAMERA }, permReq );
        return;
      }

      // lock the current orientation before starting the camera activity
      try
      {
        // Locking to the sensor variant of the current orientation keeps the screen from switching
        // between portrait and landscape while the camera activity runs; failures here are logged
        // and do not stop the launch.
        final int currentOrientation = activity.getResources().getConfiguration().orientation;
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      this.autoMode = autoMode;

      Intent cameraIntent = new Intent(activity, CameraActivity.class);
      cameraIntent.putExtra("com.alvetec.deposit.isFront", isFront);
      cameraIntent.putExtra("com.alvetec.deposit.autoMode", autoMode);
      // The camera activity receives the side, the auto mode and the index of the selected item,
      // and it uses that index to know which item the capture is for.
      cameraIntent.putExtra("com.alvetec.deposit.selectedItemIndex", viewModel.getSelectedIndex().getValue()); // item index

      cameraLauncher.launch(cameraIntent);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
  {
    final int successCode = PackageManager.PERMISSION_GRANTED;

    // Anything but one granted result, including an empty array from a cancelled request, shows
    // the denial message.
    if (grantResults.length == 1 && grantResults[0] == successCode)
    {
      if (requestCode == PERMISSION_REQUEST_FRONT)
      {
        // The front retry restores the auto mode stored before the request; the back retry always
        // uses manual mode, matching how showCamera stored it.
        showCamera(true, autoMode);
      }
      else if (requestCode == PERMISSION_REQUEST_BACK)
      {
        showCamera(false, false);
      }
    }
    else
    {
      // 0 is Snackbar.LENGTH_SHORT; the OK action dismisses the snackbar early through
      // SnackbarDismissListener.
      Snackbar snackbar = Snackbar.make(rootLayout, activity.getString(R.string.rdc_no_camera_permission), 0);
      snackbar.setAction(activity.getResources().getString(R.string.rdc_ok), new SnackbarDismissListener(snackbar));

      snackbar.show();

    }
  }

  /**
   * Receives the registration query completion broadcast and refreshes the menu and the list,
   * because both depend on the registration status.
   */
  public final BroadcastReceiver registrationReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (model.debug)
      {
        String.format(
            "DepositFragment: mBroadcastReceiverDepositRegQuery regStatus %s", model.registrationStatus.toString());
      }

      // Posted to the main thread, since invalidateOptionsMenu and notifyDataSetChanged touch views.
      AppExecutors.getInstance().executor.execute(new Runnable()
      {
        @Override
        public void run()
        {
          activity.invalidateOptionsMenu();
          adapter.notifyDataSetChanged();

          // Prompts only while the fragment is resumed; otherwise the flag stays false and
          // onResume prompts later.
          synchronized (DepositFragment.class)
          {
            // prompt for registration once, only while showing
            if (isResumed()
                && model.registrationStatus == DepositModel.RDCRegistrationStatus.UNREGISTERED
                && ! registrationPrompted)
            {
              registrationPrompted = true;
              startRegistration();
            }
          }
        }
      });

    }
  };

  public void startRegistration()
  {
    // Registration needs a logged-in account, so otherwise the user gets a long toast instead of
    // the registration screen.
    DepositInfo depositInfo = model.registrationAccount();

    if (depositInfo != null && depositInfo.isLoggedIn())
    {
      EventManager.logEvent(EventManager.RDCUserEvents.viewTerms);
      Intent registrationIntent = new Intent(activity, RegistrationActivity.class);
      startActivity(registrationIntent);
    }
    else
    {
      Toast.makeText(activity, getResources().getString(R.string.rdc_notloggedin), Toast.LENGTH_LONG).show();
    }

  }

  // list entries
  public final class DepositAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  {
    /**
     * itemCount is cached by getItemCount and then read by getItemViewType to find the footer, so
     * the row count must be computed before any view type is asked for, as RecyclerView does.
     */
    public int itemCount;
    public Deposit deposit;
    /**
     * Defaults for the multi-deposit layout; getItemCount resets them each time from
     * model.singleDeposit.
     */
    public int summaryIndex = 4;
    public int scrubberIndex = 5;
    public int actionsIndex = 6;

    /**
     * Single deposit gives 6 rows: fixed rows 0 to 3, actions at 4 and the footer at 5, with
     * summary and scrubber at -1 so they never match a position; multi deposit gives 8 rows, with
     * summary 4, scrubber 5, actions 6 and footer 7.
     */
    @Override
    public int getItemCount()
    {

      // recalculate each time
      if (DepositFragment.this.model.singleDeposit)
      {
        // no summary or scrubber
        summaryIndex = -1;
        scrubberIndex = -1;
        actionsIndex = 4;
      }
      else
      {
        summaryIndex = 4;
        scrubberIndex = 5;
        actionsIndex = 6;
      }

      // For example, actionsIndex 6 gives 8 rows, the footer being row 7.
      itemCount = actionsIndex + 2; // one more for footer
      return itemCount;

    }

    @Override
    public int getItemViewType(int position)
    {
      // The footer is checked first because in single mode its position, 5, would otherwise fall
      // through the fixed checks.
      if(position == itemCount - 1) {
        return VIEW_TYPE_FOOTER; //last view
      }

      if(position == 0) {
        return VIEW_TYPE_ACCOUNT_HEADER;
      }
      if(position == 1) {
        return VIEW_TYPE_ACCOUNTS;
      }
      if(position == 2) {
        return VIEW_TYPE_ITEM_HEADER;
      }
      if(position == 3) {
        return VIEW_TYPE_ITEMS;
      }
      if(position == summaryIndex) {
        // header text is set by observe
        return VIEW_TYPE_SUMMARY_HEADER;
      }
      if(position == scrubberIndex) {
        return VIEW_TYPE_SCRUBBER;
      }
      if(position == actionsIndex) {
        return VIEW_TYPE_ACTIONS;
      }
      // Only reached if a position is outside the computed row count.
      throw new IllegalArgumentException("unexpected position: " + position);
    }

    /**
     * Updates the entire adapter with new data and refreshes the view.
     *
     * @param deposit the new data object
     */
    public void swapDeposit (@Nullable Deposit deposit) {

      if (model.debug)
      {
        String.format("DepositFragment: adapter.swapDeposit %s, deposit.member %s",
            (deposit == null) ? "null" : "not null",
            (deposit == null ? "null" : deposit.record == null ? "deposit null" : deposit.record.member));
      }
      // A null deposit counts as id 0, so a change between null and a new deposit with id 0 alone
      // does not count as an id change.
      long oldDepositId = this.deposit != null ? this.deposit.record.depositId : 0;
      long newDepositId = deposit != null ? deposit.record.depositId : 0;

      this.deposit = deposit;

      //noinspection ConstantConditions
      if (deposit == null || ! Deposit.animationEnabled || oldDepositId != newDepositId)
      {
        // A full refresh happens for a null deposit, with animation off, or on a new deposit id;
        // an update of the same deposit with animation on leaves the rows as they are.
        notifyDataSetChanged();
      }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

      // Each view type maps to one layout and holder; the account, pager and actions holders are
      // also kept in fragment fields.
      switch (viewType)
      {
        case VIEW_TYPE_ACCOUNT_HEADER:
        {
          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_header, parent, false);

          // the holder
          LabelViewHolder headerHolder = new LabelViewHolder(view);
          // init the view
          String text = getResources().getString(R.string.rdc_accounts_section);
          headerHolder.label.setText(text);

          return headerHolder;
        }
        case VIEW_TYPE_ACCOUNTS:
        {
          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_deposit_account, parent, false);

          // the holder
          accountHolder =
              new AccountViewHolder(activity, DepositFragment.this, viewModel, view);

          // accountHolder is overwritten each time RecyclerView creates this row.
          return accountHolder;
        }
        case VIEW_TYPE_ITEM_HEADER:
        {

          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_header, parent, false);

          // the holder
          LabelViewHolder headerHolder = new LabelViewHolder(view);

          String text;
          // Single mode uses fixed text; otherwise the header follows a mediator LiveData.
          if (model.singleDeposit)
          {
            text = getString(R.string.rdc_items_header_single);
            headerHolder.label.setText(text);
          }
          else
          {
            // header text follows the selected index and the items
            if (viewModel.itemsHeader == null)
            {
              // Created once per view model, so the two sources are added only once and survive
              // view recreation; each call adds a new observer bound to the view lifecycle.
              viewModel.itemsHeader = new MediatorLiveData<>();
              viewModel.itemsHeader.addSource(viewModel.selectedIndex, new ItemsMediatorSource(viewModel, activity));
              viewModel.itemsHeader.addSource(viewModel.items, new DepositItemsMediatorSource(viewModel, activity));
            }
            viewModel.itemsHeader
                .observe(getViewLifecycleOwner(), new ItemHeaderObserver(headerHolder));

          }

          return headerHolder;
        }
        case VIEW_TYPE_ITEMS:
        {

          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_deposit_item_pager, parent, false);

          // the holder
          itemPagerHolder =
              new DepositPagerHolder(activity, DepositFragment.this, viewModel, view);

          return itemPagerHolder;
        }
        // A new mapped LiveData of the items is created for each created holder, and it is
        // observed with the view lifecycle so it stops when the view is destroyed.
        case VIEW_TYPE_SUMMARY_HEADER:
        {

          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_header, parent, false);

          // the holder
          LabelViewHolder headerHolder = new LabelViewHolder(view);

          //set to blank, observer will set
          headerHolder.label.setText("");

          // summary header text follows the items
          Transformations.map(viewModel.items, new SummaryMapper(activity))
              .observe(getViewLifecycleOwner(), new SummaryHeaderObserver(headerHolder));

          return headerHolder;

        }
        case VIEW_TYPE_SCRUBBER:
        {

          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_horizontal_scrubber, parent, false);

          // the holder
          return new ScrubberViewHolder(activity, DepositFragment.this, viewModel, view);

        }
        case VIEW_TYPE_ACTIONS:
        {
          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_deposit_actions, parent, false);

          // the holder
          actionsHolder = new ActionsViewHolder(DepositFragment.this, viewModel, view);

          // actionsHolder is kept so the tooltip and the shake task can reach the add button and
          // the actions view.
          return actionsHolder;
        }
        case VIEW_TYPE_FOOTER:
        {
          // the view
          View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.rdc_list_footer, parent, false);

          // the holder
          return new FooterViewHolder(view);
        }
        default:
        {
          throw new IllegalArgumentException("unexpected viewType: " + viewType);
        }
      }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
      // Binding checks the holder class, not the position, so each kind of row is bound by its own
      // branch.
      if (holder instanceof AccountViewHolder)
      {
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        DepositModel depositModel = DepositModel.getInstance();
        ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;

        // A negative index means no account is chosen, so the spinner selection is left as it is.
        int accountIndex = depositModel.selectedAccountIndex.getValue();
        AppCompatSpinner spinner = accountViewHolder.spinner;
        if (accountIndex >= 0)
        {
          // offset by the prompt entry when it is shown
          spinner.setSelection(depositModel.selectedAccountIndex.getValue() + (!depositModel.accountPreselected ? 1 : 0));
        }
        spinner.setVisibility(View.VISIBLE);

        Context context = accountViewHolder.activity;
        String limitText = String.format("%s %s",
            context.getResources().getString(R.string.rdc_deposit_limit),
            colors.currencyFormat.format(depositModel.depositLimit));
        AppCompatTextView limitLabel = accountViewHolder.depositLimitLabel;
        limitLabel.setText(limitText);

        // The branches use the enum ordinal, 0 to 4; any other ordinal leaves the status views as
        // they were.
        int status = depositModel.registrationStatus.ordinal();
        ImageView statusIcon = accountViewHolder.warningIcon;
        TextView statusText = accountViewHolder.statusLabel;
        View statusPanel = accountViewHolder.statusGroup;
        if (status == 0)
        {
          // Ordinal 0 shows a loading state while network requests are active, and once they are
          // finished it chooses between an empty-accounts message and the spinner.
          if (accountViewHolder.viewModel.getDeposit() != null && ConnectionMonitor.getInstance().activeRequests <= 0)
          {
            if (depositModel.depositAccounts.getValue().size() == 0)
            {
              statusPanel.setVisibility(View.VISIBLE);
              statusIcon.setVisibility(View.VISIBLE);
              statusText.setText(context.getResources().getString(R.string.rdc_deposit_reg_unknown));
              spinner.setVisibility(View.GONE);
            }
            else
            {
              spinner.setVisibility(View.VISIBLE);
              statusPanel.setVisibility(View.GONE);
            }
          }
          else
          {
            // requests still running
            statusPanel.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);
            statusText.setText(context.getResources().getString(R.string.rdc_loading));
            spinner.setVisibility(View.GONE);
          }
        }
        else if (status == 1)
        {
          statusPanel.setVisibility(View.VISIBLE);
          statusIcon.setVisibility(View.VISIBLE);
          statusText.setText(context.getResources().getString(R.string.rdc_deposit_reg_disabled));
        }
        else if (status == 2)
        {
          statusText.setText(context.getResources().getString(R.string.rdc_deposit_registration));
          statusPanel.setVisibility(View.GONE);
          // The limit label is hidden only when showDepositLimit is off and hideDepositLimit is
          // on.
          if (!depositModel.showDepositLimit && depositModel.hideDepositLimit)
          {
            limitLabel.setVisibility(View.GONE);
          }
          else
          {
            limitLabel.setVisibility(View.VISIBLE);
          }
        }
        else if (status == 3)
        {
          statusPanel.setVisibility(View.VISIBLE);
          statusIcon.setVisibility(View.VISIBLE);
          statusText.setText(context.getResources().getString(R.string.rdc_deposit_reg_pending));
        }
        else if (status == 4)
        {
          statusPanel.setVisibility(View.VISIBLE);
          statusIcon.setVisibility(View.VISIBLE);
          statusText.setText(context.getResources().getString(R.string.rdc_deposit_unregistered));
        }

        // Whatever branch ran, the limit label is hidden for any status other than REGISTERED.
        if (depositModel.registrationStatus != DepositModel.RDCRegistrationStatus.REGISTERED)
        {
          limitLabel.setVisibility(View.GONE);
        }
      }
      if (holder instanceof DepositPagerHolder)
      {
        DepositPagerHolder pagerHolder = (DepositPagerHolder) holder;
        int index = pagerHolder.viewModel.getSelectedIndex().getValue();
        if (index >= 0)
        {
          // Only the selected page of the inner pager is refreshed, not every page.
          pagerHolder.adapter.notifyItemChanged(index);
        }
      }
      // The actions row is bound with the adapter's own deposit, the one set by swapDeposit.
      if (holder instanceof ActionsViewHolder)
        ((ActionsViewHolder) holder).onBind(deposit);

    }

  }

}
