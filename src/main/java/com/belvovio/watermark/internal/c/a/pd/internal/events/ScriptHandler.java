package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.functions.FunctionService;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IServiceHost;

/**
 * An event handler set through an event handler property of a node (HTML, 8.1.8.1): when its
 * event fires, the value is called with the event as its one argument. A value that is an
 * EventListener object has its handleEvent called (DOM Standard, 2.7); any other value is
 * called through the script function service of the node.
 */
public class ScriptHandler {
    private final DomNode node;
    private final PropertyValue value;

    public ScriptHandler(DomNode node, PropertyValue value) {
        this.node = node;
        this.value = value;
    }

    public DomNode getNode() {
        return node;
    }

    public PropertyValue getValue() {
        return value;
    }

    /**
     * Calls the handler with the event. Nothing is called for a null value, or where no script
     * function service serves the node.
     */
    public void handle(CallbackContext event) {
        if (value == null || value.getValue() == null) {
            return;
        }
        if (value.getValue() instanceof EventListener) {
            ((EventListener) value.getValue()).handleEvent(event);
            return;
        }
        if (node instanceof IServiceHost) {
            FunctionService functions = ((IServiceHost) node).<FunctionService>getService(FunctionService.class);
            if (functions != null) {
                functions.invoke(value, new PropertyValue[]{new PropertyValue(event)});
            }
        }
    }

    /** The same step as handle. */
    public void execute(CallbackContext event) {
        handle(event);
    }

    /** The same step as handle. */
    public void dispatch(CallbackContext event) {
        handle(event);
    }
}
