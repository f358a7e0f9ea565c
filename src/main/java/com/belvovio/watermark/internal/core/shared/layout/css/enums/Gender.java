package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The CSS speech voice-family gender (male, female, child).
 */
public enum Gender {
    MALE(0),
    FEMALE(1),
    CHILD(2);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
