package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.pdf.internal.callbacks.Callback;
import com.belvovio.watermark.internal.pdf.internal.callbacks.CallbackContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.html.events.HtmlElement;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.values.PropertyValue;

/**
 * Binds a DomNode to property values. Every getter returns null when the node is not an
 * HtmlElement or the related object is not a DomElement, so callers must treat null as "no value"
 * rather than as an error.
 */
public class ElementBridge extends DomObjectBinding<DomNode> {
    /**
     * Wraps the element's event target through ElementCache.getOrAttach with this bridge's
     * context. The result is resolved on every call rather than stored here.
     */
    private PropertyValue getSourceValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getEventTarget(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Same shape as getSourceValue but follows getDocumentTarget; the null cases are the same two
     * casts.
     */
    private PropertyValue getTargetValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getDocumentTarget(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Follows getOwnerDocument. A null result also covers an owner that is not a DomElement.
     */
    private PropertyValue getOwnerValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getOwnerDocument(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * The only getter that does not go through ElementCache. It converts the event type directly
     * and returns null only for non-HtmlElement sources.
     */
    private PropertyValue getDefaultValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null)
            return toValue(element.getEventType());
        return null;
    }

    /**
     * For a non-HtmlElement source this does nothing and never touches value. Otherwise value must
     * be non-null, since its raw value is read before the Base64 conversion to String.
     */
    private void setValue(DomNode source, PropertyValue value) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null)
            element.setEventType((String) com.belvovio.watermark.internal.pdf.internal.ms.System.Base64.convert(value.getRawValue(), TypeConverter.typeOf(String.class)));
    }

    /**
     * Follows createSelection, which is called on every read; its result is cached through
     * ElementCache only if it is a DomElement.
     */
    private PropertyValue getBoundsValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.createSelection(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Follows getRootTarget, with the same null rules as getSourceValue.
     */
    private PropertyValue getOffsetValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getRootTarget(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Follows getParentTarget, with the same null rules as getSourceValue.
     */
    private PropertyValue getSizeValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getParentTarget(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Follows getParentView, with the same null rules as getSourceValue.
     */
    private PropertyValue getMarginValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getParentView(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Follows getLayout, with the same null rules as getSourceValue.
     */
    private PropertyValue getPaddingValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getLayout(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    /**
     * Follows getEventSink, with the same null rules as getSourceValue.
     */
    private PropertyValue getAnchorValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            DomElement node = TypeConverter.tryCast(element.getEventSink(), DomElement.class);
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        return null;
    }

    // Attaches a handler to the node's event that forwards the change for the given node to the dispatcher.
    private void subscribePrimary(DomNode source, final PropertyValue expr) {
        // The handler keeps the source and expr given here. It looks up the ChangeDispatcher from
        // getContext() each time the event fires, not at subscription, so it uses whatever context
        // the bridge has then.
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.primaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    // Detaches a handler from the node's event; the handler forwards the change for the context's current node.
    private void unsubscribePrimary(DomNode source, final PropertyValue expr) {
        // The handler built here prepares the change for getContext().getCurrentNode() cast to
        // DomNode, not for source, so that node must be a DomNode when it runs.
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(source.primaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * Same pattern as subscribePrimary for secondaryChanged; the dispatched node is always the
     * source passed here.
     */
    private void subscribeSecondary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.secondaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * Counterpart of subscribeSecondary; like unsubscribePrimary, its handler targets the
     * context's current node.
     */
    private void unsubscribeSecondary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(source.secondaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * Same pattern as subscribePrimary for tertiaryChanged.
     */
    private void subscribeTertiary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.tertiaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * Counterpart of subscribeTertiary, shaped like unsubscribePrimary.
     */
    private void unsubscribeTertiary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(source.tertiaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * Same pattern as subscribePrimary for quaternaryChanged.
     */
    private void subscribeQuaternary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.quaternaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * Counterpart of subscribeQuaternary, shaped like unsubscribePrimary.
     */
    private void unsubscribeQuaternary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(source.quaternaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * Same pattern as subscribePrimary for quinaryChanged.
     */
    private void subscribeQuinary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.quinaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * Counterpart of subscribeQuinary, shaped like unsubscribePrimary.
     */
    private void unsubscribeQuinary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(source.quinaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * Same pattern as subscribePrimary for senaryChanged.
     */
    private void subscribeSenary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.senaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * Counterpart of subscribeSenary, shaped like unsubscribePrimary.
     */
    private void unsubscribeSenary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(source.senaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * Same pattern as subscribePrimary for septenaryChanged; the handler dispatches for the source
     * captured here.
     */
    private void subscribeSeptenary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(source.septenaryChanged, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }
}
