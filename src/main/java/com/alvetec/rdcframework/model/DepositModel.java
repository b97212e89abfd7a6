package com.alvetec.rdcframework.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ArrayAdapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.List;

import deposit.DepositDaoBase;
import deposit.DepositHistoryBase;
import deposit.DepositInfo;
import deposit.DepositItemStore;
import deposit.ItemDraft;
import threading.AppExecutors;

/**
 * Shared state of the deposit kit: its settings, the deposit accounts and the selected one, the
 * registration status, the counters shown in the menu, and the database with its DAOs.
 */
public final class DepositModel {

    public enum RDCImageSide { FRONT, BACK }

    /** The order matters: screens branch on the ordinal. */
    public enum RDCRegistrationStatus { UNKNOWN, DISABLED, REGISTERED, PENDING, UNREGISTERED }

    /** Told when a capture countdown has run out. */
    public interface DepositListener {
        void onCountdownFinished();
    }

    private static DepositModel instance;
    public static Context appContext;

    public final RDCDatabase database;
    /** The open deposit of each member. */
    public final DepositDaoBase historyDao;
    /** The items and images of the open deposits. */
    public final DepositHistoryBase itemDao;
    /** The deposit history. */
    public final DepositItemStore itemStore;
    public final Repository repository = new Repository();

    public boolean debug;
    public RDCRegistrationStatus registrationStatus = RDCRegistrationStatus.UNKNOWN;
    public boolean isRegistrationEligible;
    public String serverUrl;

    // settings
    public boolean accountPreselected;
    public boolean singleDeposit;
    public boolean alwaysShowInstructions;
    public boolean memoEnabled;
    public double depositLimit;
    public boolean depositLimitDisabled;
    public boolean showDepositLimit;
    public boolean hideDepositLimit;
    public List<String> endorsements = new ArrayList<>();
    public Class<? extends ArrayAdapter<DepositInfo>> accountAdapterClass;

    // accounts
    public final MutableLiveData<ArrayList<DepositInfo>> depositAccounts = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<Integer> selectedAccountIndex = new MutableLiveData<>(-1);
    public final MutableLiveData<DepositInfo> selectedAccount = new MutableLiveData<>();
    /** The account whose deposit is open. */
    public final MutableLiveData<DepositInfo> depositInfo = new MutableLiveData<>();

    public final MutableLiveData<Integer> historyCount = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> heldForReviewCount = new MutableLiveData<>(0);

    private DepositModel(Context context) {
        appContext = context.getApplicationContext();
        database = Room.databaseBuilder(appContext, RDCDatabase.class, "rdc_deposit.db").build();
        historyDao = database.getDepositDao();
        itemDao = database.getDepositItemDao();
        itemStore = database.getDepositHistoryDao();
    }

    /** Creates the shared model on first use. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DepositModel(context);
        }
    }

    public static synchronized DepositModel getInstance() {
        return instance;
    }

    /** Selects the deposit account at the index of depositAccounts and opens its deposit, unless it is open. */
    public void selectAccount(int index) {
        ArrayList<DepositInfo> accounts = depositAccounts.getValue();
        DepositInfo account = index >= 0 && accounts != null && index < accounts.size() ? accounts.get(index) : null;
        // The account picker reports its selection again whenever the list is bound; the open deposit stays.
        if (account != null && account == depositInfo.getValue()) return;
        selectedAccountIndex.setValue(account == null ? -1 : index);
        selectedAccount.setValue(account);
        depositInfo.setValue(account);
    }

    /** The account registration goes by: the open one, or before one is chosen the first, as registration is the customer's. */
    public DepositInfo registrationAccount() {
        DepositInfo info = depositInfo.getValue();
        return info == null && !depositAccounts.getValue().isEmpty() ? depositAccounts.getValue().get(0) : info;
    }

    /**
     * Reads an image of the item on the disk executor and hands it to the callback on the main
     * thread, scaled down to thumbnailSize pixels on its longer side when thumbnailSize is above 0.
     * The callback gets null when the image is not stored.
     */
    public void loadImage(final DepositItem item, final DepositItem.RDCImageType type, final int thumbnailSize,
                          final DepositItem.BitmapCallback callback) {
        final AppExecutors executors = AppExecutors.getInstance();
        executors.diskIO.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                switch (type) {
                    case FRONTCOLOR:
                        data = itemDao.getFrontColor(item.timestamp, item.itemKey);
                        break;
                    case BACKBW:
                        data = itemDao.getBackImage(item.timestamp, item.itemKey);
                        break;
                    case BACKCOLOR:
                        data = itemDao.getBackColor(item.timestamp, item.itemKey);
                        break;
                    default:
                        data = itemDao.getFrontImage(item.timestamp, item.itemKey);
                        break;
                }
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && thumbnailSize > 0) {
                    int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (longer > thumbnailSize) {
                        float scale = thumbnailSize / (float) longer;
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    }
                }
                final Bitmap result = bitmap;
                executors.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(result);
                    }
                });
            }
        });
    }

    /** The stored deposit history of the accounts. */
    public final class Repository {

        /** The history of the open account (whose rows the refresh stores), newest first. */
        public LiveData<List<ItemDraft>> getDepositHistory() {
            DepositInfo account = depositInfo.getValue();
            return itemStore.observeItems(account == null ? null : account.member);
        }
    }
}
