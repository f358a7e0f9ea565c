package com.belvovio.watermark.internal.diagram.connector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A number token of a binary formula: the token byte, then the number as an 8-byte little-endian
 * double. Its formula text is the number.
 */
class NumberValue {
    private final double value;

    NumberValue(byte[] data, int readCount) throws Exception {
        this.value = ByteBuffer.wrap(data, readCount + 1, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    double getValue() {
        return value;
    }

    public String toFormulaString(String... tlist) {
        return MathUtils.formatNumber(value);
    }
}
