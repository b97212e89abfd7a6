package com.banking.bankinglibrary.components;

import java.util.Objects;

/**
 * One choice of a checkable list: its key, the label shown (HTML) and its value. Options with the
 * same key and value are equal.
 */
public class CheckableOption {
    public final String key;
    public final String label;
    public final String value;

    public CheckableOption(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CheckableOption)) {
            return false;
        }
        CheckableOption other = (CheckableOption) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
