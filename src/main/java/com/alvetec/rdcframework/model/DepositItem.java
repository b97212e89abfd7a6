/*
 * Holds one deposit item's amounts, text, image and scan sizes, and the error keys reported for
 * its front and back images. Sizes start at zero, and a size counts as known only when both of its
 * dimensions are positive. Error keys are sorted by DepositErrorUtils.isUsabilityError: the
 * "marked" queries find or count keys it accepts, and the "unmarked" ones find or count keys it
 * rejects.
 */
package com.alvetec.rdcframework.model;

import android.graphics.Bitmap;

import deposit.DepositErrorUtils;

import java.util.ArrayList;

/**
 * Representation of one deposit item and its current draft status
 */
public final class DepositItem {

    /**
     * itemKey and timestamp are fixed at construction; every other field can change afterwards.
     */
    public final String itemKey;

    public final long timestamp;
    public double amount;
    public double balance;
    public String memo;
    public String note;
    public int width;
    public int scanWidth;
    public int height;
    public int scanHeight;

    // Error keys reported for the front and back images
    public ArrayList<String> frontMessages;
    public ArrayList<String> backMessages;

    /**
     * Starts with an empty memo and note, zero sizes and empty message lists.
     */
    public DepositItem(final String itemKey, long timestamp, double amount, double balance) {
        this.itemKey = itemKey;
        this.timestamp = timestamp;
        this.amount = amount;
        this.balance = balance;
        this.memo = "";
        this.note = "";
        this.width = 0;
        this.height = 0;
        this.scanWidth = 0;
        this.scanHeight = 0;
        this.frontMessages = new ArrayList<>();
        this.backMessages = new ArrayList<>();
    }

    public DepositItem(final String itemKey, long timestamp, double amount, double balance, String memo, int width, int height,
                String note, int scanWidth, int scanHeight, ArrayList<String> frontMessages, ArrayList<String> backMessages) {
        this.itemKey = itemKey;
        this.timestamp = timestamp;
        this.amount = amount;
        this.balance = balance;
        this.memo = memo;
        this.note = note;
        this.width = width;
        this.height = height;
        this.scanWidth = scanWidth;
        this.scanHeight = scanHeight;
        // The lists are copied, so later changes to the caller's lists do not reach this item; a
        // null list throws NullPointerException.
        this.frontMessages = new ArrayList<>(frontMessages);
        this.backMessages = new ArrayList<>(backMessages);
    }

    /**
     * Both dimensions must be positive; for example, a scan width of 1200 with a scan height of 0
     * gives false.
     */
    public final boolean hasScanSize() { return scanWidth > 0 && scanHeight > 0; }
    public final boolean hasImageSize() { return width > 0 && height > 0; }

    /**
     * contains compares by equals, so a repeated key is ignored and each list keeps distinct keys
     * in insertion order.
     */
    public final void addFrontMessage(String message) {
        if (! frontMessages.contains(message)) {
            frontMessages.add(message);
        }
    }

    public final void addBackMessage(String message) {
        if (! backMessages.contains(message)) {
            backMessages.add(message);
        }
    }

    /**
     * Returns at the first accepted key; with both lists empty it returns false.
     */
    public final boolean hasMarkedMessage() {
        for (String message : frontMessages) {
            if (DepositErrorUtils.isUsabilityError(message))
                return true;
        }
        for (String message : backMessages) {
            if (DepositErrorUtils.isUsabilityError(message))
                return true;
        }
        return false;
    }

    /**
     * Can be true together with hasMarkedMessage when the lists mix both kinds.
     */
    public final boolean hasUnmarkedMessage() {
        for (String message : frontMessages) {
            if (!DepositErrorUtils.isUsabilityError(message)) {
                return true;
            }
        }
        for (String message : backMessages) {
            if (!DepositErrorUtils.isUsabilityError(message)){
                return true;
            }
        }
        return false;
    }

    public final boolean hasUnmarkedFrontMessage() {
        for (String message : frontMessages) {
            if (!DepositErrorUtils.isUsabilityError(message)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasUnmarkedBackMessage() {
        for (String message : backMessages) {
            if (!DepositErrorUtils.isUsabilityError(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts rejected keys in both the front and the back list; for example, one rejected key on
     * each side gives 2.
     */
    public final int countUnmarkedFront() {
        int nSerious = 0;
        for (String message : frontMessages) {
            if (!DepositErrorUtils.isUsabilityError(message)) {
                nSerious = (nSerious + 1);
            }
        }
        for (String message : backMessages) {
            if (!DepositErrorUtils.isUsabilityError(message)) {
                nSerious = (nSerious + 1);
            }
        }
        return nSerious;
    }

    /**
     * Together with countUnmarkedFront this adds up to the total size of both lists.
     */
    public final int countMarkedMessages() {
        int nSerious = 0;
        for (String message : frontMessages) {
            if (DepositErrorUtils.isUsabilityError(message)) {
                nSerious = (nSerious + 1);
            }
        }
        for (String message : backMessages) {
            if (DepositErrorUtils.isUsabilityError(message)) {
                nSerious = (nSerious + 1);
            }
        }
        return nSerious;
    }

    public enum RDCImageType {
        FRONTBW, FRONTCOLOR, BACKBW, BACKCOLOR
    }

    /**
     * A single-method interface, so a lambda can supply the bitmap handler.
     */
    public interface BitmapCallback {
        void accept(Bitmap bitmap);
    }
}
