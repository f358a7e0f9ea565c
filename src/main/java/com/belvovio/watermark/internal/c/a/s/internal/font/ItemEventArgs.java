/*
 * Event data given to FontValueList added-handlers, carrying the value just appended.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.EventArgs;

class ItemEventArgs extends EventArgs {
    public FontValue item;

    public ItemEventArgs(FontValue item) {
        this.item = item;
        return;
    }
}
