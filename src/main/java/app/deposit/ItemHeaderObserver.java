package app.deposit;

import androidx.lifecycle.Observer;

import app.deposit.ui.LabelViewHolder;

// sets the items header text as it changes
public final class ItemHeaderObserver
    implements Observer<String>
{

  public final LabelViewHolder header;

  public ItemHeaderObserver(LabelViewHolder header)
  {
    this.header = header;
  }

  @Override
  public void onChanged(String text)
  {
    header.label.setText(text);
  }

}
