package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * An entry of an {@link ItemTable}; its callers only store and fetch it by type.
 */
class ItemEntry {
}
