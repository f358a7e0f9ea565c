package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ScriptingService;

/**
 * The event handler of an event handler content attribute (HTML, 8.1.8.1): its owner element
 * and the script source of the attribute, run by the document's scripting service when the
 * event comes.
 */
public class Element2 implements EventListener {
    private final com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2 owner;
    private final String source;

    public Element2(com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2 owner, String source) {
        this.owner = owner;
        this.source = source;
    }

    public com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2 getOwner() {
        return owner;
    }

    public String getSource() {
        return source;
    }

    @Override
    public void handleEvent(CallbackContext context) {
        ScriptingService scripting = owner.getOwnerDocument().getContext().getService(ScriptingService.class);
        if (scripting != null) {
            scripting.evaluate(source);
        }
    }
}
