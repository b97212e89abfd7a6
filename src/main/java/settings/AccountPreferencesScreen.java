/*
 * View contract for the account-preferences screen. It covers loading indicators, the preference
 * list, errors given as a resource id or as text, binding the server configuration, and the save
 * button and save lifecycle. It also has an editing query, item selection and a full refresh.
 */
package settings;

import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel;

import app.accounts.preferences.AccountPreferenceItem;

import java.util.List;

public interface AccountPreferencesScreen {
    void showLoading();

    void hideLoading();

    void showPreferenceItems(List<AccountPreferenceItem> itemList);

    void showErrorMessageRes(int messageResId);

    void showErrorMessage(String message);

    void bindConfiguration(AccountPreferencesConfigurationResponseModel configuration);

    void setSaveEnabled(boolean enabled);

    void onSaveStarted();

    void onSaveSuccess();

    boolean isEditing();

    void setSelectedItem(int position);

    void clearSelection();

    void refreshView();
}
