package com.belvovio.watermark.internal.cells;

/**
 * A Numbers package that can't be loaded, with the code of what went wrong.
 */
class NumbersLoadException extends RuntimeException {
    private final int code;

    NumbersLoadException(int code, String message) {
        super(message);
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
