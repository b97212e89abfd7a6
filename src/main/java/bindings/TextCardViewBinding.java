package bindings;

import android.widget.TextView;

/** The views of text_card_view, a merge layout inside a card: its text. */
public final class TextCardViewBinding {
  public final TextView text;

  public TextCardViewBinding(TextView text) {
    this.text = text;
  }
}
