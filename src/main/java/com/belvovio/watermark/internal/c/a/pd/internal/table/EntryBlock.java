package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * The owner flags of an entity's common data (Open Design Specification for .dwg files, 19.4.1):
 * its entity mode, its number of reactors, whether it has no extension dictionary and whether it
 * carries binary data.
 */
public class EntryBlock {
    private int entityMode;
    private int reactorCount;
    private boolean dictionaryMissing;
    private boolean binaryData;

    /** 0 the owner's handle is present, 1 paper space, 2 model space. */
    public int getEntityMode() {
        return this.entityMode;
    }

    public void setEntityMode(int value) {
        this.entityMode = value;
    }

    public int getReactorCount() {
        return this.reactorCount;
    }

    public void setReactorCount(int value) {
        this.reactorCount = value;
    }

    public boolean isDictionaryMissing() {
        return this.dictionaryMissing;
    }

    public void setDictionaryMissing(boolean value) {
        this.dictionaryMissing = value;
    }

    public boolean hasBinaryData() {
        return this.binaryData;
    }

    public void setBinaryData(boolean value) {
        this.binaryData = value;
    }
}
