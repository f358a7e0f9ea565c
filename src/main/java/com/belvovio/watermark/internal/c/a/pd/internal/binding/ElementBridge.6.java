package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.pdf.internal.events.Callback;
import com.belvovio.watermark.internal.pdf.internal.events.CallbackContext;
import com.belvovio.watermark.internal.pdf.internal.events.Listener;
import com.belvovio.watermark.internal.html.events.HtmlElement;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Conversions;
import com.belvovio.watermark.internal.pdf.internal.ms.System.EventHandlers;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.pdf.internal.values.PropertyValue;

/**
 * Exposes DomNode members to script-style callers. Each call method takes positional PropertyValue
 * arguments and wraps results with toValue. Members that need an HtmlElement do nothing, or return
 * null, when the node is not one.
 */
public class ElementBridge extends DomObjectBinding<DomNode> {

    // The detach methods remove a handler that relays the event for the binding's current object.
    private void detachFourthSlot(DomNode node, PropertyValue value) {
        // The handler passed for removal is a new instance. Its body reads the current object from
        // the context when it runs, not the node argument.
        EventHandlers.remove(node.fourthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The subscribe methods pin relayed events to the node passed in. The detach counterparts use
     * the context's current object at invoke time.
     */
    private void subscribeFifthSlot(DomNode node, PropertyValue value) {
        // The ChangeDispatcher is looked up on every invocation, so the service registered when
        // the event fires is the one used.
        EventHandlers.add(node.fifthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachFifthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.fifthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    private void subscribeSixthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(node.sixthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachSixthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.sixthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    private void subscribeSeventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(node.seventhSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachSeventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.seventhSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    private void subscribeEighthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(node.eighthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachEighthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.eighthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    private void subscribeNinthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(node.ninthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachNinthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.ninthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    private void subscribeTenthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(node.tenthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachTenthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.tenthSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    private void subscribeEleventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(node.eleventhSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    private void detachEleventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(node.eleventhSlot, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * args[0] must hold a String. Another type throws ClassCastException, and an empty array
     * throws ArrayIndexOutOfBoundsException. Nodes that are not HtmlElement are left untouched.
     */
    private void callApplyName(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.applyName((String) args[0].getValue());
        }
    }

    /**
     * Returns null rather than a boxed false when the node is not an HtmlElement.
     */
    private PropertyValue callContainsName(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            return toValue(TypeConverter.box(Boolean.valueOf(element.containsName((String) args[0].getValue()))));
        }
        return null;
    }

    /**
     * Needs two String arguments, passed to resolve in the order args[0], args[1].
     */
    private PropertyValue callResolve(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            return toValue(element.resolve((String) args[0].getValue(), (String) args[1].getValue()));
        }
        return null;
    }

    /**
     * Unlike the other members, this calls addListener on any DomNode without an HtmlElement
     * check. The third argument goes through Conversions to Boolean, so it need not already be a
     * Boolean if Conversions can convert it.
     */
    private void callAddListener(DomNode node, PropertyValue[] args) {
        node.addListener((String) args[0].getValue(), (Listener) args[1].getValue(),
                ((Boolean) Conversions.convert(args[2].getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    /**
     * Removal only happens on HtmlElement nodes. A listener added to another DomNode through
     * callAddListener is not removed here.
     */
    private void callRemoveListener(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.removeListener((String) args[0].getValue(), (Listener) args[1].getValue(),
                    ((Boolean) Conversions.convert(args[2].getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
        }
    }

    /**
     * The HtmlElement check only gates the call. dispatch itself runs on the DomNode, and args[0]
     * must be a CallbackContext.
     */
    private PropertyValue callDispatch(DomNode node, PropertyValue[] args) {
        if ((HtmlElement) TypeConverter.asType(node, HtmlElement.class) != null) {
            return toValue(TypeConverter.box(Boolean.valueOf(node.dispatch((CallbackContext) args[0].getValue()))));
        }
        return null;
    }

    /**
     * The index in args[1] goes through NumericConversion.normalize before the int conversion, as
     * in callRemoveItem. callAddItem and callDeleteItem convert their index without it, so
     * changing one path does not change the others.
     */
    private PropertyValue callInsertItem(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            return toValue(TypeConverter.box(Integer.valueOf(element.insertItem(args[0].getValue(),
                    TypeConverter.unbox(Conversions.convert(NumericConversion.normalize(args[1].getValue()), TypeConverter.typeOf(int.class)), int.class).intValue()))));
        }
        return null;
    }

    /**
     * args[0] is the index, converted straight to int without normalization.
     */
    private void callDeleteItem(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.deleteItem(TypeConverter.unbox(Conversions.convert(args[0].getValue(), TypeConverter.typeOf(int.class)), int.class).intValue());
        }
    }

    /**
     * args[0] is passed to addItem unchanged. args[1] is converted to int without normalization.
     */
    private PropertyValue callAddItem(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            return toValue(TypeConverter.box(Integer.valueOf(element.addItem(args[0].getValue(),
                    TypeConverter.unbox(Conversions.convert(args[1].getValue(), TypeConverter.typeOf(int.class)), int.class).intValue()))));
        }
        return null;
    }

    /**
     * The index is normalized and then converted to int, matching callInsertItem rather than
     * callDeleteItem.
     */
    private void callRemoveItem(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.removeItem(TypeConverter.unbox(Conversions.convert(NumericConversion.normalize(args[0].getValue()), TypeConverter.typeOf(int.class)), int.class).intValue());
        }
    }
}
