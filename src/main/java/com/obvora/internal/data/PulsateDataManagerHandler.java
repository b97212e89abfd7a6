package com.obvora.internal.data;

import ef.b_2;
import ef.d_2;
import vf.p_2;

// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateDataManagerHandler implements d_2, b_2 {
  public final Object manager;

  public PulsateDataManagerHandler(Object manager) {
    this.manager = manager;
  }

  @Override
  public final void accept(Object p) {
    // manager is cast to PulsateDataManager on every call. Any other object stored here throws
    // ClassCastException at this point.
    PulsateDataManager.acceptManagerEvent((PulsateDataManager)manager, p);
  }

  @Override
  public final Object apply(Object p1, Object p2) {
    // In this method the same field is cast to p_2, so the two interfaces need manager to satisfy
    // different casts.
    return PulsateDataManager.zipHandlerResults(
        (p_2)manager, p1, p2
    );
  }
}
