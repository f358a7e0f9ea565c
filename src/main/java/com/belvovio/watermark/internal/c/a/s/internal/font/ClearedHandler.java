package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Told that a {@link FontValueList} was cleared.
 */
interface ClearedHandler {
    void onChanged(Object sender);

    default void invoke(Object sender) {
        onChanged(sender);
    }
}
