package com.alvetec.rdcframework.model;

import java.util.HashMap;

/**
 * Pairs each camera instruction state with an integer id and maps ids back through BY_ID, which is
 * filled once when the enum class initialises; fromId returns null for any id other than 0 to 7.
 */
public enum CameraInstructionStates {
    INSTRUCTION_STATE_NORMAL(0), INSTRUCTION_STATE_STEP1(1), INSTRUCTION_STATE_STEP2(2),
    INSTRUCTION_STATE_STEP3(3), INSTRUCTION_STATE_STEP4(4),
    INSTRUCTION_STATE_BW_NORMAL(5), INSTRUCTION_STATE_BW_PREVIEW_1(6), INSTRUCTION_STATE_BW_PREVIEW_2(7);

    /**
     * A raw map keyed by the autoboxed int id.
     */
    public static final HashMap BY_ID;

    static {
        BY_ID = new HashMap();
        for (CameraInstructionStates e : values()) {
            BY_ID.put(e.id, e);
        }
    }

    private final int id;

    CameraInstructionStates(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public static CameraInstructionStates fromId(int id) {
        return (CameraInstructionStates) BY_ID.get(id);
    }

}
