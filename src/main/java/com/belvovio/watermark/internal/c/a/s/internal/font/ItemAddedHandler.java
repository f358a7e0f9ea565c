package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Told of an item added to or removed from a {@link FontValueList}.
 */
interface ItemAddedHandler {
    void onChangedEvent(Object sender, ItemEventArgs args);

    default void invoke(Object sender, ItemEventArgs args) {
        onChangedEvent(sender, args);
    }
}
