package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * Whether ruby text counts in line height (exclude-ruby, include-ruby).
 */
public enum RubyMode {
    EXCLUDE_RUBY(0),
    INCLUDE_RUBY(1);

    private final int value;

    RubyMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
