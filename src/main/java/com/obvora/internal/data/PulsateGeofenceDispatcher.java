package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.features.debug.PulsateDebugLogger;
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateGeofenceDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateGeofenceDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // kind 1 and 3 are listed; every other kind goes to the debug geofence map visibility handler.
    switch(kind){
      case 1:
        PulsateDataManager.acceptGeofenceResult(function, p);
        break;
      case 3:
        PulsateDataManager.acceptGeofenceResponse(function, p);
        break;
      default:
        PulsateDebugGeofenceActivity.dispatchMapVisibility(function, p);
        break;
    }
  }

  @Override
  public final Object apply(Object p) {
    // Seven kinds are listed here. Any value not listed, including 1 and 3, goes to the session
    // retry mapper.
    switch (kind){
      case 0:
        return PulsateDataManager.mapGeofenceResult(function, p);
      case 2:
        return PulsateDataManager.mapGeofenceResponse(function, p);
      case 4:
        return PulsateDataManager.mapGeofenceValue(function, p);
      case 5:
        return PulsateRequestManager.mapCustomEvents(function, p);
      case 6:
        return PulsateGeofenceRepo.mapInsertResult(function, p);
      case 7:
        return PulsateDebugLogger.invokeTokenMapper(function, p);
      default:
        return PulsateSessionManagerPrivate.retryStartMapper(function, p);
    }
  }
}
