/*
 * Exposes EventListener objects to scripts as the type "EventListener", without overriding
 * parentTypeName. It registers no properties, only the method "handleEvent". A call arrives at the
 * anonymous ValueSetter's invoke, which casts the target and the argument array. It then reaches
 * the private handleEvent, which hands the first argument to the listener.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class EventListenerBinding extends DomObjectBinding<EventListener> {
    public EventListenerBinding(ElementContext engineContext) {
        super(engineContext);
    }

    @Override
    public String typeName() {
        return "EventListener";
    }

    @Override
    protected void defineProperties(PropertyRegistry<EventListener> registry) {
        registry.addMethod("handleEvent", new ValueSetter() {
            public void set(EventListener object, PropertyValue[] args) {
                handleEvent(object, args);
            }

            @Override
            public void invoke(Object object, Object args) {
                set((EventListener) object,
                        (PropertyValue[]) args);
            }
        });
    }

    private void handleEvent(EventListener object, PropertyValue[] args) {
        // Only the first argument is used, and it must hold a CallbackContext. An empty array
        // throws ArrayIndexOutOfBoundsException, and a value of another type throws
        // ClassCastException.
        object.handleEvent((CallbackContext) args[0].getValue());
    }
}
