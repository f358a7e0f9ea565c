package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A record that the persist directory finds by its persist object identifier (MS-PPT 2.3.5).
 */
public interface AddressList {
    long getId();

    void setId(long value);

    /**
     * The persist object identifier, as getId.
     */
    default long getPersistId() {
        return getId();
    }
}
