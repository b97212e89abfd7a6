package app.deposit;

import java.util.TimerTask;

import threading.AppExecutors;

/*
 * timed task - animate a view that requires some user action
 * on interval as long as it is required
 */
public final class ShakeTask
    extends TimerTask
{

  public final DepositFragment fragment;

  public ShakeTask(DepositFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    // A new animation runnable is made on every tick; scheduleAtFixedRate calls this every 10 s.
    AppExecutors.getInstance().executor.execute(new ShakeAnimation(this));
  }

}
