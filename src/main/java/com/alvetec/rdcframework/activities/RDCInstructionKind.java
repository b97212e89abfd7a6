package com.alvetec.rdcframework.activities;

/**
 * Which instructions the instruction screen shows: for the front, for the back, or for the preview
 * of a taken picture.
 */
public enum RDCInstructionKind {
    FRONT, BACK, PREVIEW
}
