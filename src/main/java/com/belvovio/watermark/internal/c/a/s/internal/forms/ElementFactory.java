package com.belvovio.watermark.internal.c.a.s.internal.forms;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.scene.TextRunItem;

/**
 * Takes the element a form is drawn from.
 */
public final class ElementFactory {
    private ElementFactory() {
    }

    public static Element create(TextRunItem item) {
        return item.getContent();
    }
}
