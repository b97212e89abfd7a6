/*
 * Defers a batch beacon insert. Calling run passes the stored repository and list to
 * PulsateBeaconRepo.doInsertBeacons.
 */
package com.obvora.internal.data.room.beacon;

import io.reactivex.rxjava3.functions.Action;
import java.util.ArrayList;
import java.util.List;

public final class BeaconsInsertTask implements Action {
    public final PulsateBeaconRepo repo;
    public final List beacons;

    /**
     * The list is stored as given, not copied.
     */
    public BeaconsInsertTask(PulsateBeaconRepo repo, ArrayList beacons) {
        this.repo = repo;
        this.beacons = beacons;
    }

    @Override
    public void run() {
        PulsateBeaconRepo.doInsertBeacons(repo, beacons);
    }
}
