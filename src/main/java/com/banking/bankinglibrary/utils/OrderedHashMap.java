/*
 * A HashMap whose insertion-order queue tracks its keys. Once the map holds mLimit (5) entries,
 * put evicts the key at the queue head before adding the new one. remove and clear act on both the
 * queue and the map so that they stay in step.
 */
package com.banking.bankinglibrary.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Map limited to 5 entries; when full, the oldest inserted key is evicted first.
 */
public class OrderedHashMap<T, Y> extends HashMap<T, Y> {

    private static final long serialVersionUID = -5753569144548778589L;
    private final Queue<T> mTaskQueue = new LinkedList<>();
    private int mLimit = 5;

    public OrderedHashMap() {
        super(5);
    }

    public void removeKey(T key) {
        remove(key);
    }

    @Override
    public final void clear() {
        mTaskQueue.clear();
        super.clear();
    }

    @Override
    public final Y put(T key, Y value) {

        if (mLimit <= size()) {
            // removeKey goes through the overridden remove, which also takes the key out of the
            // queue.
            removeKey(mTaskQueue.remove());
        }
        mTaskQueue.add(key);
        return super.put(key, value);
    }

    @Override
    public final Y remove(Object key) {
        mTaskQueue.remove(key);
        return super.remove(key);
    }
}
