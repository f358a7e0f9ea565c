package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;

/**
 * One operand place of a content-stream command: its value, read as it stands or as a number,
 * and written back in content-stream syntax.
 */
public interface Slot {
    Object getValue();

    int getIntValue();

    float getFloatValue();

    double getDoubleValue();

    void writeTo(ContentWriter writer);
}
