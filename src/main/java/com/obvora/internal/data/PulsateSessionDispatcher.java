package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.features.debug.PulsateDebugLogger;
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofenceJob;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateSessionDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateSessionDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // Only kind 1 goes to the data manager; any other value goes to the session init error
    // handler.
    switch(kind){
      case 1:
        PulsateDataManager.acceptSessionResult(function, p);
        break;
      default:
        PulsateSessionManagerPrivate.acceptInitSessionError(function, p);
        break;
    }
  }

  @Override
  public final Object apply(Object p) {
    // Kinds 0, 2, 3 and 4 are listed; 1 and any unlisted value go to the geofence job log mapper.
    switch (kind){
      case 0:
        return PulsateDataManager.mapSessionResult(function, p);
      case 2:
        return PulsateRequestManager.mapInbox(function, p);
      case 3:
        return PulsateBeaconRepo.applyDeleteErrorMapper(function, p);
      case 4:
        return PulsateDebugLogger.invokeSettingsMapper(function, p);
      default:
        return PulsateSendGeofenceJob.invokeCreateLogMapper(function, p);
    }
  }
}
