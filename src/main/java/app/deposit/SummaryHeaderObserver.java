package app.deposit;

import androidx.lifecycle.Observer;

import app.deposit.ui.LabelViewHolder;

// sets the summary header text as it changes
public final class SummaryHeaderObserver
    implements Observer<String>
{

  public final LabelViewHolder header;

  public SummaryHeaderObserver(LabelViewHolder header)
  {
    this.header = header;
  }

  @Override
  public void onChanged(String text)
  {
    header.label.setText(text);
  }

}
