/*
 * Inflates the crypto registration form, adds it to a parent and gathers its views into one
 * object: two radio groups with yes and no buttons, question, subtext and warning texts, accept
 * and decline buttons, and title and disclaimer texts. inflate runs 30 lookups in a fixed order.
 * The first id not found is resolved to its resource name and thrown in a NullPointerException.
 * Nine of the checked views (two guidelines and seven layout or image views) must exist but get no
 * field, and the binding keeps no root.
 */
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
import androidx.viewbinding.ViewBindings;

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

  /**
   * A RadioGroup keeps at most one of its RadioButton children checked, so the two groups hold two
   * independent choices.
   */
  public final RadioGroup radioGroup;

  public final RadioGroup radioGroup2;

  public final RadioButton radioNo;

  public final RadioButton radioNo2;

  public final RadioButton radioYes;

  public final RadioButton radioYes2;

  public final TextView signupDisclaimer;

  public final TextView termsText;

  /**
   * Arguments are positional and repeat types: ten TextViews, four RadioButtons, and two each of
   * Buttons, ImageViews and RadioGroups. A reordered call still compiles but binds the wrong
   * views, so keep this list in step with the call at the end of inflate.
   */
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
   * parent must be non-null because addView is called on it. The layout is inflated unattached, so
   * parent only supplies its layout params, and then it is attached by hand.
   */
  public static CryptoRegistrationFormBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent
  ) {
    int id;
    View view = inflater.inflate(R.layout.view_crypto_registration, parent, false);
    // Attaching comes before any lookup, so if a required id is missing, the exception propagates
    // with the view already inside parent.
    parent.addView(view);
    // Leaving this block by break skips the return and reaches the throw below. Each step assigns
    // id before its lookup, so id still holds the failing one. If both decline_button and
    // terms_text are missing, only decline_button is reported because it is checked first.
    missingId: {
      // Lookups search the children of view and their descendants, not view itself. If the
      // inflated root were not a ViewGroup, this first lookup would return null and accept_button
      // would be reported.
      id = R.id.accept_button;
      Button acceptButton = (Button) ViewBindings.findChildViewById(view, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.age_question;
      TextView ageQuestion = (TextView) ViewBindings.findChildViewById(view, id);
      if (ageQuestion == null) {
        break missingId;
      }

      id = R.id.age_question_subtext;
      TextView ageQuestionSubtext = (TextView) ViewBindings.findChildViewById(view, id);
      if (ageQuestionSubtext == null) {
        break missingId;
      }

      id = R.id.age_warning_text;
      TextView ageWarningText = (TextView) ViewBindings.findChildViewById(view, id);
      if (ageWarningText == null) {
        break missingId;
      }

      // These two ids are written in camelCase, unlike most ids here, and the field names follow
      // them as written.
      id = R.id.alertImage;
      ImageView alertImage = (ImageView) ViewBindings.findChildViewById(view, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alertImage2;
      ImageView alertImage2 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (alertImage2 == null) {
        break missingId;
      }

      id = R.id.backup_withholding_question;
      TextView backupWithholdingQuestion = (TextView) ViewBindings.findChildViewById(view, id);
      if (backupWithholdingQuestion == null) {
        break missingId;
      }

      id = R.id.backup_withholding_subtext;
      TextView backupWithholdingSubtext = (TextView) ViewBindings.findChildViewById(view, id);
      if (backupWithholdingSubtext == null) {
        break missingId;
      }

      id = R.id.backup_withholding_warning_text;
      TextView backupWithholdingWarningText = (TextView) ViewBindings.findChildViewById(view, id);
      if (backupWithholdingWarningText == null) {
        break missingId;
      }

      // Guideline is a constraint-layout helper view. This one and guideline2 must exist, yet
      // neither is passed to the constructor.
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.crypto_registration_subtitle;
      TextView cryptoRegistrationSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (cryptoRegistrationSubtitle == null) {
        break missingId;
      }

      // The view with id crypto_registration_title_background is stored in the titleBackground
      // field.
      id = R.id.crypto_registration_title_background;
      ConstraintLayout titleBackground = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = (Button) ViewBindings.findChildViewById(view, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The learn-more container, cast to ConstraintLayout here, and the learn-more image are
      // required, while only the text found after them is kept.
      id = R.id.learn_more_container;
      ConstraintLayout learnMoreContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (learnMoreContainer == null) {
        break missingId;
      }

      id = R.id.learn_more_image;
      ImageView learnMoreImage = (ImageView) ViewBindings.findChildViewById(view, id);
      if (learnMoreImage == null) {
        break missingId;
      }

      id = R.id.learn_more_text;
      TextView learnMoreText = (TextView) ViewBindings.findChildViewById(view, id);
      if (learnMoreText == null) {
        break missingId;
      }

      // This layout and the question_1 and question_2 layouts after it are checked for presence
      // only; no field receives them.
      id = R.id.nydig_layout;
      ConstraintLayout nydigLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (nydigLayout == null) {
        break missingId;
      }

      id = R.id.question_1;
      ConstraintLayout question1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question_2;
      ConstraintLayout question2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (question2 == null) {
        break missingId;
      }

      // Each cast assumes the declared class. A view with the right id but another type throws
      // ClassCastException at its cast, not the missing-view NullPointerException.
      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = (RadioGroup) ViewBindings.findChildViewById(view, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.radio_no;
      RadioButton radioNo = (RadioButton) ViewBindings.findChildViewById(view, id);
      if (radioNo == null) {
        break missingId;
      }

      id = R.id.radio_no2;
      RadioButton radioNo2 = (RadioButton) ViewBindings.findChildViewById(view, id);
      if (radioNo2 == null) {
        break missingId;
      }

      id = R.id.radio_yes;
      RadioButton radioYes = (RadioButton) ViewBindings.findChildViewById(view, id);
      if (radioYes == null) {
        break missingId;
      }

      id = R.id.radio_yes2;
      RadioButton radioYes2 = (RadioButton) ViewBindings.findChildViewById(view, id);
      if (radioYes2 == null) {
        break missingId;
      }

      // section_header and title_icon, the last check, are further required views with no field. A
      // missing title_icon is reported only when every earlier id was found.
      id = R.id.section_header;
      ConstraintLayout sectionHeader = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.signup_disclaimer;
      TextView signupDisclaimer = (TextView) ViewBindings.findChildViewById(view, id);
      if (signupDisclaimer == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = (TextView) ViewBindings.findChildViewById(view, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The root view is expected to be a NestedScrollView.
      NestedScrollView rootView = (NestedScrollView) view;
      // Reached only when all 30 lookups succeed. The cast of view to NestedScrollView above
      // throws ClassCastException for any other root type, and that root is not kept, so the
      // binding gives no handle on the form's root.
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
    // getResourceName maps the numeric id back to a name of the form package:id/entry, so a
    // missing terms_text gives a message ending in id/terms_text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
