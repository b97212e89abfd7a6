/*
 * Holds the account row of the deposit list: an account spinner, plus the deposit-limit and
 * registration-status labels and their icons. The constructor fills the spinner through
 * populateAccounts, wires the selection and registration click listeners, and tints the labels and
 * icons from the shared ThemeColors. It then registers two observers on the owning fragment's
 * lifecycle. SpinnerStateObserver follows the view model's selected index to enable or disable the
 * picker, and AccountsObserver rebuilds the adapter whenever the model's account list changes.
 */
package app.deposit.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.deposit.DepositFragment;
import app.deposit.data.DeviceType;
import deposit.DepositInfo;
import app.deposit.data.DepositInfoAdapter;
import viewmodel.DepositViewModel;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so RegistrationClickListener can start the registration screen from it.
     */
    public final Activity activity;
    public final DepositViewModel viewModel;
    public final AppCompatSpinner spinner;
    public final ImageView warningIcon;
    public final AppCompatTextView depositLimitLabel;
    public final AppCompatTextView statusLabel;
    public final LinearLayoutCompat statusGroup;

    public AccountViewHolder(AppCompatActivity activity, DepositFragment owner, DepositViewModel viewModel, View vi) {
        super(vi);
        DepositModel model = DepositModel.getInstance();
        ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;

        this.viewModel = viewModel;
        this.activity = activity;
        spinner = vi.findViewById(R.id.pickerAccount);
        depositLimitLabel = vi.findViewById(R.id.labelDepositLimit);
        statusLabel = vi.findViewById(R.id.labelRegistrationStatus);
        warningIcon = vi.findViewById(R.id.iconRegistrationWarning);
        ImageView infoIcon = vi.findViewById(R.id.iconRegistrationInfo);
        statusGroup = vi.findViewById(R.id.groupRegistrationStatus);

        // Hookup the accounts spinner
        populateAccounts(activity);
        // The listener reads the same model instance, so its placeholder-row offset matches the
        // one populateAccounts applies.
        spinner.setOnItemSelectedListener(new AccountSelectedListener(model));

        // Registration click listener for the status label and info icon
        RegistrationClickListener registrationClick = new RegistrationClickListener(AccountViewHolder.this);
        statusLabel.setOnClickListener(registrationClick);
        infoIcon.setOnClickListener(registrationClick);

        depositLimitLabel.setTextColor(colors.getDisabledColor(activity));
        statusLabel.setTextColor(colors.getDisabledColor(activity));

        warningIcon.setColorFilter(colors.getWarningColor(activity));

        infoIcon.setColorFilter(colors.getSubtleColor(activity));

        // Monitor the current item index
        viewModel.getSelectedIndex().observe(owner, new SpinnerStateObserver(AccountViewHolder.this, colors));

        // Monitor the list of deposit accounts
        model.depositAccounts.observe(owner, new AccountsObserver(AccountViewHolder.this, model, activity));
    }

    /**
     * Builds and sets the spinner adapter from the model's current account list. A custom adapter
     * class set on the model takes the place of the default DepositInfoAdapter. In either case,
     * when no account is preselected, the adapter is wrapped in DeviceType with the no-selection
     * layout, so spinner row numbers run one higher than account indexes.
     */
    public final void populateAccounts(Activity activity) {
        DepositModel model = DepositModel.getInstance();
        // Use the injected custom account adapter class if there is one
        Class<? extends ArrayAdapter<DepositInfo>> leadingAdapterClass = model.accountAdapterClass;
        LiveData<ArrayList<DepositInfo>> accounts = model.depositAccounts;
        if (leadingAdapterClass != null) {
            // Custom AccountsAdapter(Context, ArrayList<DepositInfo>)
            try {
                // getConstructors returns only public constructors, so the custom class needs a
                // public one to be used.
                Constructor[] constructors = leadingAdapterClass.getConstructors();
                int count = constructors.length;
                for (int i = 0; i < count; i++) {
                    Constructor constructor = constructors[i];
                    Class[] parameters = constructor.getParameterTypes();
                    // Parameter types are compared exactly, so a constructor taking (Activity,
                    // ArrayList) or (Context, List) does not match and is skipped.
                    if (parameters.length == 2 &&
                            parameters[0] == Context.class &&
                            (parameters[1] == ArrayList.class)) {
                        ArrayAdapter<DepositInfo> customAdapter = (ArrayAdapter<DepositInfo>)
                                constructor.newInstance(activity, accounts.getValue());

                        // if no pre-selected account, add my fake no-account item
                        if (!model.accountPreselected) {
                            spinner.setAdapter(new DeviceType(
                                    customAdapter, R.layout.rdc_picker_accounts_nosel, activity));
                            return;
                        }
                        spinner.setAdapter(customAdapter);
                        return;
                    }
                }
                // Reached when no constructor matches; the spinner then keeps whatever adapter it
                // already had.
                return;
            } catch (Exception e) {
                // Any reflection failure, such as an exception thrown inside the custom
                // constructor, is only printed, and the spinner's adapter is left as it was.
                e.printStackTrace();
            }
        } else {
            // Standard AccountsAdapter
            ArrayAdapter<DepositInfo> standardAdapter = new DepositInfoAdapter(activity, (ArrayList) accounts.getValue());
            // The dropdown layout is set only on the standard adapter; a custom adapter is used as
            // its constructor built it.
            standardAdapter.setDropDownViewResource(R.layout.rdc_picker_accounts_dropdown);
            if (!model.accountPreselected) {
                spinner.setAdapter(new DeviceType(
                        standardAdapter, R.layout.rdc_picker_accounts_nosel, activity));
            } else
                spinner.setAdapter(standardAdapter);
        }
    }
}
