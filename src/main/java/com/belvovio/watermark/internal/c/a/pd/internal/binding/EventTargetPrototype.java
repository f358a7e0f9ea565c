/*
 * Exposes DOM nodes to the script engine as the "EventTarget" type by registering three callables
 * on the PropertyRegistry. Adding and removing listeners are registered as void methods, while
 * dispatchEvent is registered as a function so that its boolean result reaches script. Each
 * adapter casts the untyped target to DomNode and the argument object to PropertyValue[]. A
 * private method then unpacks the positional arguments and calls the node directly.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

import static com.belvovio.watermark.internal.util.TypeConverter.box;

/**
 * Binds DomNode instances, so the listener methods act on the node the script called them on.
 */
class EventTargetPrototype extends DomObjectBinding<com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode> {
    public EventTargetPrototype(com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "EventTarget";
    }

    @Override
    protected void registerMembers(com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry<com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode> registry) {
        // defineMethod takes a ValueSetter, whose accept returns nothing, so addEventListener and
        // removeEventListener give script no result.
        registry.defineMethod("addEventListener", new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter() {
            public void call(com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode domNode, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                EventTargetPrototype.this.invokeAddEventListener(domNode, PropertyValues);
            }

            // untyped entry point used by the script engine
            @Override
            public void accept(Object target, Object args) {
                call((com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode) target, (PropertyValue[]) args);
            }
        });
        registry.defineMethod("removeEventListener", new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter() {
            public void call(com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode domNode, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                EventTargetPrototype.this.invokeRemoveEventListener(domNode, PropertyValues);
            }

            @Override
            public void accept(Object target, Object args) {
                call((com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode) target, (PropertyValue[]) args);
            }
        });
        // dispatchEvent uses defineFunction with a MethodInvoker instead, because apply returns
        // the PropertyValue built by invokeDispatchEvent.
        registry.defineFunction("dispatchEvent", new com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker() {
            public PropertyValue call(com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode domNode, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                return EventTargetPrototype.this.invokeDispatchEvent(domNode, PropertyValues);
            }

            @Override
            public Object apply(Object target, Object args) {
                return call((com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode) target, (PropertyValue[]) args);
            }
        });
    }

    /**
     * Fewer than three arguments throws ArrayIndexOutOfBoundsException before the node is reached.
     */
    private void invokeAddEventListener(com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode domNode, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        // Argument 0 must be a String and argument 1 an EventListener, or the cast throws. The flag
        // goes through Base64.convert to Boolean, so non-boolean script values are converted
        // before unboxing.
        domNode.addEventListener((String) args[0].getValue(), (EventListener) args[1].getValue(), ((Boolean) Convert.changeType(args[2].getValue(), com.belvovio.watermark.internal.util.TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private void invokeRemoveEventListener(com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode domNode, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        // Uses the same argument layout and conversions as invokeAddEventListener: a String type,
        // an EventListener, and a flag converted to Boolean before unboxing.
        domNode.removeEventListener((String) args[0].getValue(), (EventListener) args[1].getValue(), ((Boolean) Convert.changeType(args[2].getValue(), com.belvovio.watermark.internal.util.TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private PropertyValue invokeDispatchEvent(com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode domNode, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        // Argument 0 must already be a CallbackContext or the cast throws; the node's boolean
        // result is boxed and wrapped by toValue for script, and any further arguments are
        // ignored.
        return toValue(box(Boolean.valueOf(domNode.dispatchEvent((CallbackContext) args[0].getValue()))));
    }
}
