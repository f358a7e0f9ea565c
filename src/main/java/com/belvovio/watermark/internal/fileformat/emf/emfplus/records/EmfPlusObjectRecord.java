package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

public final class EmfPlusObjectRecord extends EmfPlusRecord {
    private int totalObjectSize;
    private com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject objectData;

    public EmfPlusObjectRecord(EmfPlusRecord tagImage) {
        super(tagImage);
    }

    /// Continuable
    /// Indicates if this is a continuable record
    /// true if this is a continuable record
    public boolean isContinuable() {
        // Bit 15 of the flags.
        return isFlagSet(15);
    }

    /// ObjectType
    /// Specifies the type of this object
    public byte getObjectType() {
        // The mask keeps bits 8 to 14 and drops bit 15 (continuable). The result is therefore 0 to
        // 127, and the byte cast never goes negative. Sign extension of negative short flags is
        // masked away too. Example: flags 0x8305 give type 3, id 5, continuable.
        return (byte)((this.getFlags() & 0x7f00) >> 8);
    }

    /// ObjectId
    /// Specifies the 8-bit object ID.
    public byte getObjectId() {
        // Returned as a signed Java byte, so ids 128 to 255 come back negative. Mask with 0xFF for
        // the unsigned id.
        return getFlagsLowByte();
    }

    /// TotalObjectSize
    public int getTotalObjectSize() {
        return this.totalObjectSize;
    }

    public void setTotalObjectSize(int totalObjectSize) {
        this.totalObjectSize = totalObjectSize;
    }

    public com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject getObjectData() {
        return this.objectData;
    }

    public void setObjectData(com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject objectData) {
        this.objectData = objectData;
    }
}
