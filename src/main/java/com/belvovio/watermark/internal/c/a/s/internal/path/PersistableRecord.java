package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A record that the persist directory finds by its persist object identifier.
 */
public interface PersistableRecord extends AddressList {
}
