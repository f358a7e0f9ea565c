package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * An atom, kept as read, that the persist directory finds by its persist object identifier.
 */
public abstract class PersistentAtom extends PrimitiveBase implements AddressList {
    private long id;

    protected PersistentAtom(int recordType) {
        super(recordType);
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long value) {
        this.id = value;
    }
}
