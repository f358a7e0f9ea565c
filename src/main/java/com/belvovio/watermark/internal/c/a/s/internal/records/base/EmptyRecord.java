/*
 * Record with no body, where parse reads nothing, byteSize is 0 so getSize gives 6, and subclasses
 * supply only the record type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.base;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;

import java.io.IOException;

public abstract class EmptyRecord extends AbstractRecord {

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
    }

    @Override
    public int byteSize() {
        return 0;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        // Returns the offset unchanged because nothing is written.
        return offset;
    }
}
