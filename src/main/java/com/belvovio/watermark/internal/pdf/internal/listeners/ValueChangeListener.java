/*
 * Calls a script handler value when an event fires, passing it the script wrappers of the source
 * node and of the event's callback context. The invoker comes from the context's ScriptingService
 * once, at construction. The two wrappers are resolved through ElementCache on each event.
 * Equality and hashing depend only on the handler value, so the same value registered for
 * different nodes yields equal listeners.
 */
package com.belvovio.watermark.internal.pdf.internal.listeners;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.pdf.internal.engine.EventHandlerInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ScriptingService;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ValueChangeListener implements EventListener {
    private final PropertyValue value;
    private final DomNode source;
    private final EventHandlerInvoker handler;
    private final ElementContext context;

    public ValueChangeListener(ElementContext context, DomNode source, PropertyValue value) {
        this.value = value;
        this.source = source;
        // The ScriptingService must already be available in the context when the listener is
        // built; its invoker is then held for the listener's lifetime.
        this.handler = (EventHandlerInvoker) ((ScriptingService) context.getService(ScriptingService.class)).getInvoker();
        this.context = context;
    }

    @Override
    public void handleEvent(CallbackContext callbackContext) {
        // Both nodes are wrapped under the listener's own context, so the handler receives script
        // values, not raw DOM objects.
        handler.invoke(value,
                ElementCache.getOrAttach(source, context).resolveResult(),
                ElementCache.getOrAttach(callbackContext, context).resolveResult());
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0; otherwise this matches isEqualTo, which compares values with
        // equals.
        return value != null
                ? value.hashCode()
                : 0;
    }

    @Override
    public boolean equals(Object obj) {
        ValueChangeListener def = TypeConverter.asType(obj, ValueChangeListener.class);
        return isEqualTo(def);
    }

    /**
     * Null gives false and the same instance gives true before the handler values are compared.
     */
    public boolean isEqualTo(ValueChangeListener obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return (value.equals(obj.value));
    }
}
