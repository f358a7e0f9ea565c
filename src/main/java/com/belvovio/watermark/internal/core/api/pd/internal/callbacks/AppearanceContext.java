package com.belvovio.watermark.internal.core.api.pd.internal.callbacks;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackHelper;

/**
 * The event names a window takes an event property for: registered when it is made and checked
 * before a handler is added or removed.
 */
public final class AppearanceContext {
    private AppearanceContext() {
    }

    public static void register(DomNode node, String[] eventNames) {
        CallbackHelper.register(node, eventNames);
    }

    public static boolean isAllowed(DomNode node, String eventName) {
        return CallbackHelper.isSupported(node, eventName);
    }
}
