package app.ui.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

/**
 * Exposes the registration form's controls, but not the root view, guidelines or layout
 * containers, even though all of them must be present.
 */
public final class CryptoRegistrationFormBinding {
  public final Button acceptButton;

  public final TextView ageQuestion;

  public final TextView ageQuestionSubtext;

  public final TextView ageWarningText;

  public final ImageView alertImage;

  public final ImageView alertImage2;

  public final TextView backupWithholdingQuestion;

  public final TextView backupWithholdingSubtext;

  public final TextView backupWithholdingWarningText;

  public final TextView cryptoRegistrationSubtitle;

  public final ConstraintLayout titleBackground;

  public final Button declineButton;

  public final TextView learnMoreText;

  public final RadioGroup radioGroup;

  public final RadioGroup radioGroup2;

  public final RadioButton radioNo;

  public final RadioButton radioNo2;

  public final RadioButton radioYes;

  public final RadioButton radioYes2;

  public final TextView signupDisclaimer;

  public final TextView termsText;

  public CryptoRegistrationFormBinding(
      Button acceptButton,
      TextView ageQuestion,
      TextView ageQuestionSubtext,
      TextView ageWarningText,
      ImageView alertImage,
      ImageView alertImage2,
      TextView backupWithholdingQuestion,
      TextView backupWithholdingSubtext,
      TextView backupWithholdingWarningText,
      TextView cryptoRegistrationSubtitle,
      ConstraintLayout titleBackground,
      Button declineButton,
      TextView learnMoreText,
      RadioGroup radioGroup,
      RadioGroup radioGroup2,
      RadioButton radioNo,
      RadioButton radioNo2,
      RadioButton radioYes,
      RadioButton radioYes2,
      TextView signupDisclaimer,
      TextView termsText
  ) {
    this.acceptButton = acceptButton;
    this.ageQuestion = ageQuestion;
    this.ageQuestionSubtext = ageQuestionSubtext;
    this.ageWarningText = ageWarningText;
    this.alertImage = alertImage;
    this.alertImage2 = alertImage2;
    this.backupWithholdingQuestion = backupWithholdingQuestion;
    this.backupWithholdingSubtext = backupWithholdingSubtext;
    this.backupWithholdingWarningText = backupWithholdingWarningText;
    this.cryptoRegistrationSubtitle = cryptoRegistrationSubtitle;
    this.titleBackground = titleBackground;
    this.declineButton = declineButton;
    this.learnMoreText = learnMoreText;
    this.radioGroup = radioGroup;
    this.radioGroup2 = radioGroup2;
    this.radioNo = radioNo;
    this.radioNo2 = radioNo2;
    this.radioYes = radioYes;
    this.radioYes2 = radioYes2;
    this.signupDisclaimer = signupDisclaimer;
    this.termsText = termsText;
  }

  /**
   * Inflates view_crypto_registration and attaches it to parent before any lookups, so a failure
   * part-way leaves the inflated view attached. parent must not be null.
   */
  public static CryptoRegistrationFormBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent
  ) {
    int id;
    View view = inflater.inflate(R.layout.view_crypto_registration, parent, false);
    parent.addView(view);
    missingId: {
      // Every id below is required. Each check breaks out at the first null, and the exception
      // names only that id, so fixing one missing view can expose the next.
      id = R.id.accept_button;
      Button acceptButton = (Button) androidx.appcompat.widget.k_2.Y(id, view);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.age_question;
      TextView ageQuestion = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (ageQuestion == null) {
        break missingId;
      }

      id = R.id.age_question_subtext;
      TextView ageQuestionSubtext = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (ageQuestionSubtext == null) {
        break missingId;
      }

      id = R.id.age_warning_text;
      TextView ageWarningText = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (ageWarningText == null) {
        break missingId;
      }

      id = R.id.alertImage;
      ImageView alertImage = (ImageView) androidx.appcompat.widget.k_2.Y(id, view);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alertImage2;
      ImageView alertImage2 = (ImageView) androidx.appcompat.widget.k_2.Y(id, view);
      if (alertImage2 == null) {
        break missingId;
      }

      id = R.id.backup_withholding_question;
      TextView backupWithholdingQuestion = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (backupWithholdingQuestion == null) {
        break missingId;
      }

      id = R.id.backup_withholding_subtext;
      TextView backupWithholdingSubtext = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (backupWithholdingSubtext == null) {
        break missingId;
      }

      id = R.id.backup_withholding_warning_text;
      TextView backupWithholdingWarningText = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (backupWithholdingWarningText == null) {
        break missingId;
      }

      // Guidelines and containers from here on are checked for presence only. Removing one from
      // the layout still makes inflate throw, even though no field refers to it.
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) androidx.appcompat.widget.k_2.Y(id, view);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.crypto_registration_subtitle;
      TextView cryptoRegistrationSubtitle = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (cryptoRegistrationSubtitle == null) {
        break missingId;
      }

      id = R.id.crypto_registration_title_background;
      ConstraintLayout titleBackground = (ConstraintLayout) androidx.appcompat.widget.k_2.Y(id, view);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = (Button) androidx.appcompat.widget.k_2.Y(id, view);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) androidx.appcompat.widget.k_2.Y(id, view);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.learn_more_container;
      ConstraintLayout learnMoreContainer = (ConstraintLayout) androidx.appcompat.widget.k_2.Y(id, view);
      if (learnMoreContainer == null) {
        break missingId;
      }

      id = R.id.learn_more_image;
      ImageView learnMoreImage = (ImageView) androidx.appcompat.widget.k_2.Y(id, view);
      if (learnMoreImage == null) {
        break missingId;
      }

      id = R.id.learn_more_text;
      TextView learnMoreText = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.nydig_layout;
      ConstraintLayout nydigLayout = (ConstraintLayout) androidx.appcompat.widget.k_2.Y(id, view);
      if (nydigLayout == null) {
        break missingId;
      }

      id = R.id.question_1;
      ConstraintLayout question1 = (ConstraintLayout) androidx.appcompat.widget.k_2.Y(id, view);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question_2;
      ConstraintLayout question2 = (ConstraintLayout) androidx.appcompat.widget.k_2.Y(id, view);
      if (question2 == null) {
        break missingId;
      }

      // radioGroup pairs with radioNo/radioYes and radioGroup2 with radioNo2/radioYes2. The
      // constructor takes them in a different order (both groups, then both No buttons, then both
      // Yes buttons), so argument positions must match.
      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) androidx.appcompat.widget.k_2.Y(id, view);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = (RadioGroup) androidx.appcompat.widget.k_2.Y(id, view);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.radio_no;
      RadioButton radioNo = (RadioButton) androidx.appcompat.widget.k_2.Y(id, view);
      if (radioNo == null) {
        break missingId;
      }

      id = R.id.radio_no2;
      RadioButton radioNo2 = (RadioButton) androidx.appcompat.widget.k_2.Y(id, view);
      if (radioNo2 == null) {
        break missingId;
      }

      id = R.id.radio_yes;
      RadioButton radioYes = (RadioButton) androidx.appcompat.widget.k_2.Y(id, view);
      if (radioYes == null) {
        break missingId;
      }

      id = R.id.radio_yes2;
      RadioButton radioYes2 = (RadioButton) androidx.appcompat.widget.k_2.Y(id, view);
      if (radioYes2 == null) {
        break missingId;
      }

      id = R.id.section_header;
      ConstraintLayout sectionHeader = (ConstraintLayout) androidx.appcompat.widget.k_2.Y(id, view);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.signup_disclaimer;
      TextView signupDisclaimer = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (signupDisclaimer == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = (TextView) androidx.appcompat.widget.k_2.Y(id, view);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = (ImageView) androidx.appcompat.widget.k_2.Y(id, view);
      if (titleIcon == null) {
        break missingId;
      }

      // The root view is expected to be a NestedScrollView.
      NestedScrollView rootView = (NestedScrollView) view;
      return new CryptoRegistrationFormBinding(
          acceptButton,
          ageQuestion,
          ageQuestionSubtext,
          ageWarningText,
          alertImage,
          alertImage2,
          backupWithholdingQuestion,
          backupWithholdingSubtext,
          backupWithholdingWarningText,
          cryptoRegistrationSubtitle,
          titleBackground,
          declineButton,
          learnMoreText,
          radioGroup,
          radioGroup2,
          radioNo,
          radioNo2,
          radioYes,
          radioYes2,
          signupDisclaimer,
          termsText);
    }
    // Resolves the failing numeric id to its resource name for the error message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
