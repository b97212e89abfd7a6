package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapFragment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateBeaconDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateBeaconDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // Only kind 3 is handled by the data manager; any other value goes to the beacon map copy
    // callback.
    switch(kind){
      case 3:
        PulsateDataManager.acceptBeaconResult(function, p);
        break;
      default:
        PulsateDebugBeaconMapFragment.invokeCopyCallback(function, p);
        break;
    }
  }

  @Override
  public final Object apply(Object p) {
    // Kinds 0, 1, 2, 4 and 5 are listed; 3 and any unlisted value map through the beacon repo
    // insert error mapper.
    switch (kind){
      case 0:
        return PulsateDataManager.mapBeaconResult(function, p);
      case 1:
        return PulsateDataManager.mapBeaconResponse(function, p);
      case 2:
        return PulsateDataManager.mapBeaconValue(function, p);
      case 4:
        return PulsateDataManager.mapBeaconData(function, p);
      case 5:
        return PulsateRequestManager.mapThreadMessages(function, p);
      default:
        return PulsateBeaconRepo.applyInsertErrorMapper(function, p);
    }
  }
}
