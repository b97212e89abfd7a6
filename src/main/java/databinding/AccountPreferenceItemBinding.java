/*
 * Holds the views of one account preference row. Unlike the other bindings here, it has no inflate
 * or bind and is built through its public constructor, so the caller must supply every view
 * already found and of the right type.
 */
package databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.banking.settings.accountpreferences.views.AccountPreferencesItemLayout;
import com.banking.settings.accountpreferences.views.DragAccountImageView;
import com.banking.settings.accountpreferences.views.ShowHideAccountImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The views of account_preference_item_view. */
public final class AccountPreferenceItemBinding implements ViewBinding {
  private final AccountPreferencesItemLayout rootView;
  /**
   * Stored apart from rootView although both have the same type. The constructor neither compares
   * nor null-checks either argument, so whether they are the same view is up to the caller.
   */
  public final AccountPreferencesItemLayout itemLayout;
  public final DragAccountImageView dragImage;
  public final TextView nameAndNumber;
  public final TextInputEditText nickname;
  public final TextInputLayout nicknameLayout;
  public final ShowHideAccountImageView showHide;

  public AccountPreferenceItemBinding(AccountPreferencesItemLayout rootView,
      AccountPreferencesItemLayout itemLayout, DragAccountImageView dragImage, TextView nameAndNumber,
      TextInputEditText nickname, TextInputLayout nicknameLayout, ShowHideAccountImageView showHide) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.dragImage = dragImage;
    this.nameAndNumber = nameAndNumber;
    this.nickname = nickname;
    this.nicknameLayout = nicknameLayout;
    this.showHide = showHide;
  }

  @Override
  public AccountPreferencesItemLayout getRoot() {
    return rootView;
  }
}
