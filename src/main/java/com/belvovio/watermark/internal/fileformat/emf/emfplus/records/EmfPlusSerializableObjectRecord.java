/*
 * Holds an EMF+ serializable object record: a GUID that must be one of the EmfPlusGuids entries, a
 * buffer with its size, and a parsed SerializedObject. The setFlags override locks the flags to
 * zero, and the GUID goes into an instance the record owns.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.consts.EmfPlusGuids;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Record with an EMF+ GUID and a data buffer.
 */
public final class EmfPlusSerializableObjectRecord extends EmfPlusRecord {
    private Guid guid;

    {
        // Created once here and never reassigned; setGuid hands it to copyTo instead of replacing
        // it, so getGuid always returns this same object.
        guid = new Guid();
    }

    private int bufferSize;
    private byte[] buffer;
    private SerializedObject bufferObject;

    public EmfPlusSerializableObjectRecord(EmfPlusRecord tagImage) {
        super(tagImage);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Any nonzero flag word throws, even one with a single bit set, so only 0 is ever stored.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }

    /**
     * Gets Guid.
     */
    public Guid getGuid() {
        return guid;
    }

    /**
     * Sets Guid.
     */
    public void setGuid(Guid value) {
        // The check uses the GUID's toString text; a null value fails here with a
        // NullPointerException before anything changes.
        if (!EmfPlusGuids.contain(value.toString())) {
            throw new ArgumentOutOfRangeException("value");
        }

        value.copyTo(this.guid);
    }

    /**
     * Gets BufferSize.
     */
    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * Sets BufferSize.
     */
    public void setBufferSize(int value) {
        this.bufferSize = value;
    }

    /**
     * Gets Buffer.
     */
    public byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * Sets Buffer.
     */
    public void setBuffer(byte[] value) {
        this.buffer = value;
    }

    public void setBufferObject(SerializedObject bufferObject) {
        this.bufferObject = bufferObject;
    }
}
