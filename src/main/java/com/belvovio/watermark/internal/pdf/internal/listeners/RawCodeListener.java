/*
 * Runs a stored script text when an event fires. Each call looks up the ScriptingService from the
 * context and executes the code. A ScriptException is passed to the context's error reporter as an
 * ErrorEvent instead of reaching the event dispatcher. Equality and hashing go by the code text
 * alone, so two listeners with the same code count as the same listener whatever their source
 * node.
 */
package com.belvovio.watermark.internal.pdf.internal.listeners;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ErrorEvent;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.pdf.internal.engine.ScriptException;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ScriptingService;
import com.belvovio.watermark.internal.util.TypeConverter;

public class RawCodeListener implements EventListener {
    private final String code;
    private final DomNode source;
    private final ElementContext context;

    public RawCodeListener(ElementContext context, DomNode source, String code) {
        this.source = source;
        this.code = code;
        this.context = context;
    }

    @Override
    public void handleEvent(CallbackContext callbackContext) {
        try {
            // The service is fetched on every event, not kept, so it only has to be registered in
            // the context by the time the event fires.
            ScriptingService handler = (ScriptingService) (this.context.getService(ScriptingService.class));
            handler.execute(this.code);
        } catch (ScriptException e) {
            // Only ScriptException is caught here; any other runtime exception from execute
            // propagates to the caller.
            this.context.getErrorReporter().report(new ErrorEvent("RawCodeEventListener", e));
        }
    }

    @Override
    public int hashCode() {
        // Consistent with isEqualTo: equal code strings give equal hashes, and a null code hashes
        // to 0.
        return this.code != null
                ? this.code.hashCode()
                : 0;
    }

    @Override
    public boolean equals(Object obj) {
        RawCodeListener def = TypeConverter.asType(obj, RawCodeListener.class);
        return this.isEqualTo(def);
    }

    /**
     * Null gives false and the same instance gives true before the code strings are compared.
     */
    public boolean isEqualTo(RawCodeListener obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return (Strings.areEqual(this.code, obj.code));
    }
}
