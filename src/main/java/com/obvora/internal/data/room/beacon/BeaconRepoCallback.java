/*
 * Wraps two stored values and, depending on the interface it is used through, forwards them as a
 * Single source, an error-to-value mapping, or a settings insert. The three methods cast the
 * fields to different types, so only the method that matches the types given to the constructor
 * can run without a ClassCastException.
 */
package com.obvora.internal.data.room.beacon;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Action;
public final class BeaconRepoCallback implements SingleOnSubscribe, Function, Action {
    public final Object owner;
    public final Object value;

    public BeaconRepoCallback(Object owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    // The String overload stores its first argument as value and its second as owner.
    public BeaconRepoCallback(String uid, String query) {
        this.value = uid;
        this.owner = query;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        PulsateBeaconRepo.subscribeBeacon((PulsateBeaconRepo) owner, (String) value, emitter);
    }

    /**
     * The incoming error is ignored; the result is always a new PulsateMessagesDBO built from
     * value, then owner, then an empty string.
     */
    @Override
    public Object apply(Object error) {
        return new PulsateMessagesDBO((String) value, (String) owner, "");
    }

    @Override
    public void run() {
        // Needs owner to be a PulsateSettingsRepo and value to be a PulsateSettingsDBO.
        PulsateSettingsRepo.runInsertSettings((PulsateSettingsRepo) owner, (PulsateSettingsDBO) value);
    }
}
