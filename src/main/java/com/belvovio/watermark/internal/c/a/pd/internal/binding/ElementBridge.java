/*
 * Fills a PropertyRegistry so scripts can reach a DomNode under the type name "Window". It
 * registers event-handler properties, getter-backed properties and methods, each an adapter that
 * casts untyped arguments and forwards to a private helper. Event-handler entries carry two
 * setters. Each setter hands a new Callback to one of five event helper classes, and that
 * callback, when fired, fetches the ChangeDispatcher service and runs the assigned value for
 * either the node captured at registration or a node read from the context at that moment. Most
 * getters cast to HtmlElement and return an ElementCache wrapper or null, while method helpers
 * convert positional arguments and wrap results with toValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.html.events.HtmlElement;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.ms.System.EventHooks;
import com.belvovio.watermark.internal.core.lib.pd.internal.ms.System.EventSubscriptions;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EventRouting;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Conversions;
import com.belvovio.watermark.internal.pdf.internal.ms.System.EventHandlers;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;

/**
 * Script binding for the DOM Window object.
 */
public class ElementBridge extends DomObjectBinding<DomNode> {

    /**
     * Passes the context straight to DomObjectBinding and keeps no field of its own. The helpers
     * below call getContext() and getBindingContext() when a getter runs or a callback fires,
     * instead of holding the context here.
     */
    public ElementBridge(ElementContext context) {
        super(context);
    }

    /**
     * Fixed name "Window" reported for this binding; nothing in this class branches on it or reads
     * it back.
     */
    @Override
    public String getTypeName() {
        return "Window";
    }

    /**
     * Runs as one straight sequence of register calls: per-event entries, then properties with an
     * access kind, then methods. The entries hold adapters only, and every behaviour lives in a
     * private helper further down, so a change to an entry's effect belongs in that helper. The
     * overload used tells the kinds apart: two setters for an event, a number plus getter and
     * setter for a property, and a single ValueSetter or MethodInvoker for a method.
     */
    @Override
    protected void registerEvents(PropertyRegistry<DomNode> registry) {
        // Event handler properties: each one registers two callbacks
        registry.register("onabort", new ValueSetter() {
            // Assigning onabort calls subscribePrimary. That adds a callback on abortEvent that
            // dispatches for this exact node, captured now rather than looked up when the event
            // fires.
            public void set(DomNode node, PropertyValue value) {
                subscribePrimary(node, value);
            }

            // accept is ValueSetter's untyped entry point. Its two casts turn a wrong argument
            // type into a ClassCastException before set runs. Every event adapter in this method
            // repeats this shape unchanged.
            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            // The second setter for onabort goes to unsubscribePrimary. That passes Events.remove
            // a callback created in that call, whose body targets the context's current node
            // rather than the node given here.
            public void set(DomNode node, PropertyValue value) {
                unsubscribePrimary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onblur follows the onabort layout on blurEvent: subscribeSecondary backs the first
        // setter and unsubscribeSecondary the second, through Events.add and Events.remove.
        registry.register("onblur", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSecondary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSecondary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // oncancel uses the same layout on cancelEvent, through subscribeTertiary for the first
        // setter and unsubscribeTertiary for the second.
        registry.register("oncancel", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTertiary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeTertiary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // oncanplay works on canplayEvent through subscribeQuaternary and unsubscribeQuaternary,
        // again via Events.add and Events.remove.
        registry.register("oncanplay", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeQuaternary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeQuaternary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // oncanplaythrough works on canplaythroughEvent through subscribeQuinary and
        // unsubscribeQuinary, in the same add and remove form.
        registry.register("oncanplaythrough", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeQuinary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeQuinary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onchange works on changeEvent through subscribeSenary and unsubscribeSenary. It is the
        // last entry whose setters are both built on Events.add and Events.remove.
        registry.register("onchange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSenary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSenary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onclick is where the pairing changes. The first setter adds via Events.add in
        // subscribeSeptenary, and the second goes to relayFirstOwnSlot, which calls
        // EventHooks.attachOwn on the same clickEvent and dispatches for the current node.
        registry.register("onclick", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSeptenary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFirstOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From oncuechange to onkeypress, both setters use EventHooks on one event field. A SlotA
        // helper calls attach and dispatches for the captured node, and an OwnSlot helper calls
        // attachOwn and dispatches for getCurrentNode(). The OwnSlot ordinal runs one ahead of the
        // SlotA ordinal for the same event, so match helpers by the field they touch, not by their
        // numbers.
        registry.register("oncuechange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFirstSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySecondOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // ondblclick pairs relaySecondSlotA and relayThirdOwnSlot, both on dblclickEvent: the
        // captured node first, then the current node.
        registry.register("ondblclick", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySecondSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayThirdOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // ondurationchange pairs relayThirdSlotA and relayFourthOwnSlot on durationchangeEvent, in
        // the same captured-then-current order.
        registry.register("ondurationchange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayThirdSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFourthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onemptied pairs relayFourthSlotA and relayFifthOwnSlot on emptiedEvent.
        registry.register("onemptied", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFourthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFifthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onended pairs relayFifthSlotA and relaySixthOwnSlot on endedEvent.
        registry.register("onended", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFifthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySixthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onerror pairs relaySixthSlotA and relaySeventhOwnSlot on errorEvent.
        registry.register("onerror", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySixthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySeventhOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onfocus pairs relaySeventhSlotA and relayEighthOwnSlot on focusEvent.
        registry.register("onfocus", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySeventhSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayEighthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // oninput pairs relayEighthSlotA and relayNinthOwnSlot on inputEvent.
        registry.register("oninput", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayEighthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayNinthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // oninvalid pairs relayNinthSlotA and relayTenthOwnSlot on invalidEvent.
        registry.register("oninvalid", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayNinthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayTenthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onkeydown pairs relayTenthSlotA and relayEleventhOwnSlot on keydownEvent.
        registry.register("onkeydown", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayTenthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayEleventhOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onkeypress pairs relayEleventhSlotA and relayTwelfthOwnSlot on keypressEvent. It is the
        // last entry whose setters both go through EventHooks.
        registry.register("onkeypress", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayEleventhSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayTwelfthOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onkeyup uses two helper classes on keyupEvent. relayTwelfthSlotA attaches via
        // EventHooks.attach for the captured node, while subscribeSourceB subscribes via
        // EventSubscriptions.subscribeSource and dispatches for the binding context's owner.
        registry.register("onkeyup", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayTwelfthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceB(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From onload to onmouseup, both setters go through EventSubscriptions on one field. The
        // Target helper dispatches for the node given, and the Source helper for
        // getBindingContext().getOwner(). onload uses subscribeTargetD and subscribeSourceD on
        // loadEvent.
        registry.register("onload", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetD(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceD(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onloadeddata uses subscribeTargetF and subscribeSourceF on loadeddataEvent, following
        // the Target-then-Source order.
        registry.register("onloadeddata", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetF(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceF(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onloadedmetadata uses subscribeTargetH and subscribeSourceH on loadedmetadataEvent.
        registry.register("onloadedmetadata", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetH(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceH(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onloadstart uses subscribeTargetJ and subscribeSourceJ on loadstartEvent.
        registry.register("onloadstart", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetJ(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceJ(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmousedown uses subscribeTargetL and subscribeSourceL on mousedownEvent.
        registry.register("onmousedown", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetL(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceL(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmouseenter uses subscribeTargetN and subscribeSourceN on mouseenterEvent.
        registry.register("onmouseenter", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetN(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceN(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmouseleave uses subscribeTargetP and subscribeSourceP on mouseleaveEvent.
        registry.register("onmouseleave", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetP(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceP(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmousemove uses subscribeTargetR and subscribeSourceR on mousemoveEvent.
        registry.register("onmousemove", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetR(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceR(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmouseout uses subscribeTargetT and subscribeSourceT on mouseoutEvent.
        registry.register("onmouseout", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetT(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceT(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmouseover uses subscribeTargetV and subscribeSourceV on mouseoverEvent.
        registry.register("onmouseover", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetV(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceV(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmouseup uses subscribeTargetX and subscribeSourceX on mouseupEvent. It is the last
        // pair fully on EventSubscriptions.
        registry.register("onmouseup", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetX(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceX(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmousewheel switches classes within the pair. subscribeTargetZ subscribes on
        // mousewheelEvent through EventSubscriptions for the captured node, while detachFourthSlot
        // passes EventHandlers.remove a new callback aimed at getCurrentObject().
        registry.register("onmousewheel", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTargetZ(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachFourthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From onpause to onselect, each pair is EventHandlers.add with the captured node and
        // EventHandlers.remove with a callback aimed at getCurrentObject(). onpause uses
        // subscribeFifthSlot and detachFifthSlot on pauseEvent.
        registry.register("onpause", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeFifthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachFifthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onplay uses subscribeSixthSlot and detachSixthSlot on playEvent, in the add-then-remove
        // order.
        registry.register("onplay", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSixthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachSixthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onplaying uses subscribeSeventhSlot and detachSeventhSlot on playingEvent.
        registry.register("onplaying", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSeventhSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachSeventhSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onprogress uses subscribeEighthSlot and detachEighthSlot on progressEvent.
        registry.register("onprogress", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeEighthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachEighthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onratechange uses subscribeNinthSlot and detachNinthSlot on ratechangeEvent.
        registry.register("onratechange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeNinthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachNinthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onreset uses subscribeTenthSlot and detachTenthSlot on resetEvent.
        registry.register("onreset", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTenthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachTenthSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onresize uses subscribeEleventhSlot and detachEleventhSlot on resizeEvent.
        registry.register("onresize", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeEleventhSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachEleventhSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onscroll uses subscribeScroll and unsubscribeScroll on scrollEvent, with the same
        // EventHandlers add and remove calls as the slot helpers.
        registry.register("onscroll", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeScroll(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeScroll(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onseeked uses subscribeSeeked and unsubscribeSeeked on seekedEvent.
        registry.register("onseeked", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSeeked(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSeeked(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onseeking uses subscribeSeeking and unsubscribeSeeking on seekingEvent.
        registry.register("onseeking", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSeeking(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSeeking(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onselect uses subscribeSelect and unsubscribeSelect on selectEvent. It is the last pair
        // fully on EventHandlers before the routing block.
        registry.register("onselect", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSelect(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSelect(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onshow spans two classes. subscribeShow adds through EventHandlers for the captured
        // node, while relaySlot1 goes through EventRouting.relay and dispatches for
        // getOwnerNode().
        registry.register("onshow", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeShow(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot1(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From onstalled to onhashchange, both setters use EventRouting on one field.
        // subscribeSlotN calls subscribe with the captured node, and relaySlotN calls relay with
        // the context's owner node, using the same N for both. onstalled uses slot 2 on
        // stalledEvent.
        registry.register("onstalled", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot2(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot2(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onsubmit uses subscribeSlot3 and relaySlot3 on submitEvent.
        registry.register("onsubmit", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot3(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot3(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onsuspend uses subscribeSlot4 and relaySlot4 on suspendEvent.
        registry.register("onsuspend", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot4(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot4(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // ontimeupdate uses subscribeSlot5 and relaySlot5 on timeupdateEvent.
        registry.register("ontimeupdate", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot5(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot5(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // ontoggle uses subscribeSlot6 and relaySlot6 on toggleEvent.
        registry.register("ontoggle", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot6(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot6(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onvolumechange uses subscribeSlot7 and relaySlot7 on volumechangeEvent.
        registry.register("onvolumechange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot7(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot7(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onwaiting uses subscribeSlot8 and relaySlot8 on waitingEvent.
        registry.register("onwaiting", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot8(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot8(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onafterprint uses subscribeSlot9 and relaySlot9 on afterprintEvent.
        registry.register("onafterprint", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot9(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot9(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onbeforeprint uses subscribeSlot10 and relaySlot10 on beforeprintEvent.
        registry.register("onbeforeprint", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot10(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot10(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onbeforeunload uses subscribeSlot11 and relaySlot11 on beforeunloadEvent.
        registry.register("onbeforeunload", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot11(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot11(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onhashchange uses subscribeSlot12 and relaySlot12 on hashchangeEvent. It is the last
        // pair fully on EventRouting.
        registry.register("onhashchange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot12(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relaySlot12(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // For onmessage, subscribeSlot13 subscribes through EventRouting for the captured node.
        // Its second setter, detachOwnerSlot1, passes EventHandlers.remove a callback aimed at
        // getCurrentObject().
        registry.register("onmessage", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSlot13(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot1(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From onoffline to onunload, the pairs return to EventHandlers: an attachSourceSlot
        // helper adds for the captured node and a detachOwnerSlot helper removes with a
        // current-object callback. onoffline uses attachSourceSlot2 and detachOwnerSlot3 on
        // offlineEvent.
        registry.register("onoffline", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot2(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot3(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // ononline uses attachSourceSlot4 and detachOwnerSlot5 on onlineEvent.
        registry.register("ononline", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot4(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot5(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onpagehide uses attachSourceSlot6 and detachOwnerSlot7 on pagehideEvent.
        registry.register("onpagehide", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot6(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot7(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onpageshow uses attachSourceSlot8 and detachOwnerSlot9 on pageshowEvent.
        registry.register("onpageshow", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot8(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot9(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onpopstate uses attachSourceSlot10 and detachOwnerSlot11 on popstateEvent.
        registry.register("onpopstate", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot10(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot11(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onstorage uses attachSourceSlot12 and detachOwnerSlot13 on storageEvent.
        registry.register("onstorage", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot12(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot13(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onunload uses attachSourceSlot14 and detachOwnerSlot15 on unloadEvent. It is the last
        // event-handler entry before the properties begin.
        registry.register("onunload", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                attachSourceSlot14(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                detachOwnerSlot15(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });

        // Properties: the number is the access kind, the setter is null for read-only ones
        registry.register("window", 1, new ValueGetter() {
            // window reads the node's getEventTarget() through getSourceValue. A node that is not
            // an HtmlElement, or whose target is not a DomElement, reads as null.
            public PropertyValue get(DomNode node) {
                return getSourceValue(node);
            }

            // apply is ValueGetter's untyped side. Its cast fails with ClassCastException for a
            // non-DomNode argument before get runs, and every property getter below repeats this
            // shape.
            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // self reads getDocumentTarget() through getTargetValue, with the same null results as
        // window.
        registry.register("self", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getTargetValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // document reads getOwnerDocument() through getOwnerValue. It is wrapped only when that
        // object is a DomElement.
        registry.register("document", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getOwnerValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // name is the only property registered with kind 3 and a real setter. Reads go to
        // getDefaultValue, which wraps getEventType(), and writes go to setValue, which calls
        // setEventType.
        registry.register("name", 3, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getDefaultValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, new ValueSetter() {
            // The name write path. Conversion of the assigned value to String happens inside
            // setValue, not here.
            public void set(DomNode node, PropertyValue value) {
                setValue(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // location reads createSelection() through getBoundsValue, so each read calls
        // createSelection again.
        registry.register("location", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getBoundsValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // top reads getRootTarget() through getOffsetValue.
        registry.register("top", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getOffsetValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // opener reads getParentTarget() through getSizeValue.
        registry.register("opener", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getSizeValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // parent reads getParentView() through getMarginValue.
        registry.register("parent", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getMarginValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // frameElement reads getLayout() through getPaddingValue.
        registry.register("frameElement", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getPaddingValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // defaultView reads getEventSink() through getAnchorValue. It is the last property before
        // the methods.
        registry.register("defaultView", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getAnchorValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);

        // Methods
        registry.register("alert", new ValueSetter() {
            // Methods with no result register a ValueSetter whose set takes the whole argument
            // array. alert forwards that array to callApplyName, and the script receives nothing
            // back.
            public void set(DomNode node, PropertyValue[] args) {
                callApplyName(node, args);
            }

            // Unlike the event adapters, this accept casts its second argument to PropertyValue[],
            // so the registry side must pass the argument array, not a single value.
            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // Methods that yield a value register a MethodInvoker. confirm returns callContainsName's
        // wrapped Boolean, or null for a non-HtmlElement node.
        registry.register("confirm", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return callContainsName(node, args);
            }

            // apply casts both parts before invoke. A non-array argument list fails with
            // ClassCastException here rather than inside the helper.
            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // prompt returns callResolve's wrapped result. It reads two positional arguments.
        registry.register("prompt", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return callResolve(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // addEventListener has no result and goes to callAddListener, which reads three positional
        // arguments.
        registry.register("addEventListener", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                callAddListener(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // removeEventListener has no result and goes to callRemoveListener, with the same three
        // arguments as addEventListener.
        registry.register("removeEventListener", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                callRemoveListener(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // dispatchEvent returns callDispatch's wrapped Boolean, or null when the node is not an
        // HtmlElement.
        registry.register("dispatchEvent", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return callDispatch(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // setTimeout returns callInsertItem's wrapped int, produced by insertItem.
        registry.register("setTimeout", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return callInsertItem(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // clearTimeout has no result and goes to callDeleteItem with one numeric argument.
        registry.register("clearTimeout", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                callDeleteItem(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // setInterval returns callAddItem's wrapped int, produced by addItem.
        registry.register("setInterval", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return callAddItem(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // clearInterval has no result and goes to callRemoveItem with one numeric argument. It is
        // the last registration.
        registry.register("clearInterval", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                callRemoveItem(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
    }

    /**
     * Backs window. tryCast is used instead of a plain cast, so a DomNode that is not an
     * HtmlElement reads as null instead of throwing. The same null comes back when
     * getEventTarget() is not a DomElement, since only DomElement results are wrapped.
     */
    private PropertyValue getSourceValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null) {
            // The second cast filters what getEventTarget() returns, so ElementCache is reached
            // only with a DomElement.
            DomElement node = TypeConverter.tryCast(element.getEventTarget(), DomElement.class);
            // getOrAttach receives the element together with this binding's context, and
            // resolveResult() on what it returns is the value the script sees.
            if (node != null)
                return ElementCache.getOrAttach(node, getContext()).resolveResult();
        }
        // Reached when either cast yields null. The script then sees null rather than an error.
        return null;
    }

    /**
     * Backs self with the same two-cast shape as getSourceValue, but reads getDocumentTarget()
     * instead.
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
     * Backs document. It reads getOwnerDocument(), which must be a DomElement to be wrapped;
     * otherwise the result is null.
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
     * Backs name reads. It is the one getter that skips ElementCache: getEventType() is wrapped
     * directly by toValue, and a non-HtmlElement node gives null.
     */
    private PropertyValue getDefaultValue(DomNode source) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null)
            return toValue(element.getEventType());
        return null;
    }

    /**
     * Backs name writes. getRawValue() is turned into a String by Convert.changeType before
     * setEventType, and the cast after changeType expects a String back. If the node is not an
     * HtmlElement, the write has no effect and raises nothing.
     */
    private void setValue(DomNode source, PropertyValue value) {
        HtmlElement element = TypeConverter.tryCast(source, HtmlElement.class);
        if (element != null)
            element.setEventType((String) com.belvovio.watermark.internal.system.Convert.changeType(value.getRawValue(), TypeConverter.typeOf(String.class)));
    }

    /**
     * Backs location. createSelection() is called again on every read, and this class keeps no
     * copy between reads; only a DomElement result is wrapped.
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
     * Backs top. It reads getRootTarget(), wrapped through ElementCache when it is a DomElement,
     * otherwise null.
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
     * Backs opener. It reads getParentTarget() with the same cast-and-wrap steps as the getters
     * above.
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
     * Backs parent. It reads getParentView() with the same cast-and-wrap steps.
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
     * Backs frameElement. It reads getLayout() with the same cast-and-wrap steps.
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
     * Backs defaultView. It reads getEventSink(), and it is the last of the ElementCache getters.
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
        // Unlike the getters, this casts source to HtmlElement directly, so assigning onabort on a
        // node of another type throws ClassCastException at assignment time. The ChangeDispatcher
        // is fetched inside invoke on each firing, so the service present in the context at that
        // moment is used.
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).abortEvent, new Callback() {
            // sender is not read. Only the CallbackContext reaches execute, together with the node
            // and value captured at assignment.
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    // Detaches a handler from the node's event; the handler forwards the change for the context's current node.
    private void unsubscribePrimary(DomNode source, final PropertyValue expr) {
        // The source argument only selects abortEvent. The callback given to Events.remove is
        // constructed here, and its body reads getCurrentNode() at fire time instead of using
        // source.
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(((HtmlElement) source).abortEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * The onblur add side on blurEvent, in the same form as subscribePrimary: the cast happens at
     * call time, the dispatcher is looked up per firing, and prepare receives the captured node.
     */
    private void subscribeSecondary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).blurEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * The onblur remove side. It calls Events.remove on blurEvent with a new callback that
     * prepares for getCurrentNode().
     */
    private void unsubscribeSecondary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(((HtmlElement) source).blurEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * The oncancel add side on cancelEvent. prepare receives the node captured here, and the
     * direct cast throws for a non-HtmlElement node.
     */
    private void subscribeTertiary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).cancelEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * The oncancel remove side on cancelEvent. The callback is built here and dispatches for
     * getCurrentNode().
     */
    private void unsubscribeTertiary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(((HtmlElement) source).cancelEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * The oncanplay add side on canplayEvent, dispatching for the captured node with
     * prepare(...).execute(context).
     */
    private void subscribeQuaternary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).canplayEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * The oncanplay remove side on canplayEvent. It builds a new callback aimed at
     * getCurrentNode().
     */
    private void unsubscribeQuaternary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(((HtmlElement) source).canplayEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * The oncanplaythrough add side on canplaythroughEvent, dispatching for the captured node.
     */
    private void subscribeQuinary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).canplaythroughEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * The oncanplaythrough remove side on canplaythroughEvent, with a callback aimed at
     * getCurrentNode().
     */
    private void unsubscribeQuinary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(((HtmlElement) source).canplaythroughEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * The onchange add side on changeEvent, dispatching for the captured node.
     */
    private void subscribeSenary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).changeEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    /**
     * The onchange remove side on changeEvent, with a callback aimed at getCurrentNode().
     */
    private void unsubscribeSenary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.remove(((HtmlElement) source).changeEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare((DomNode) getContext().getCurrentNode(), expr).execute(context);
            }
        });
    }

    /**
     * The onclick add side on clickEvent, and the last helper using Events.add. onclick has no
     * Events.remove counterpart in the registry, because its second setter is relayFirstOwnSlot.
     */
    private void subscribeSeptenary(DomNode source, final PropertyValue expr) {
        com.belvovio.watermark.internal.pdf.internal.ms.System.Events.add(((HtmlElement) source).clickEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext context) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).prepare(source, expr).execute(context);
            }
        });
    }

    // Relay methods that hook callbacks onto a node's handler slots; each callback hands the
    // node and value to the change dispatcher.
    private void relayFirstOwnSlot(final DomNode node, final PropertyValue value) {
        // onclick's second setter. It passes EventHooks.attachOwn a callback on clickEvent, the
        // same field subscribeSeptenary adds to through Events.add; the node parameter only picks
        // that field.
        EventHooks.attachOwn(((HtmlElement) node).clickEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        // The dispatcher is fetched on each firing rather than once at attach
                        // time.
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        // getCurrentNode() is read when the event fires, and
                        // prepare(...).handle(context) runs, whereas the Events-based helpers
                        // above call execute instead.
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The oncuechange first setter. It calls EventHooks.attach on cuechangeEvent with a callback
     * that keeps the node given here.
     */
    private void relayFirstSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).cuechangeEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        // node is final and captured, so firings dispatch for the node oncuechange
                        // was assigned on, whatever getCurrentNode() returns at that time.
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The oncuechange second setter. It calls attachOwn on the same cuechangeEvent and dispatches
     * for getCurrentNode() at fire time.
     */
    private void relaySecondOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).cuechangeEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The ondblclick first setter. It calls EventHooks.attach on dblclickEvent and dispatches for
     * the captured node.
     */
    private void relaySecondSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).dblclickEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The ondblclick second setter. It calls attachOwn on dblclickEvent and dispatches for
     * getCurrentNode().
     */
    private void relayThirdOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).dblclickEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The ondurationchange first setter. It calls attach on durationchangeEvent with the captured
     * node.
     */
    private void relayThirdSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).durationchangeEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The ondurationchange second setter. It calls attachOwn on durationchangeEvent with the
     * current node.
     */
    private void relayFourthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).durationchangeEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onemptied first setter. It calls attach on emptiedEvent with the captured node.
     */
    private void relayFourthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).emptiedEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The onemptied second setter. It calls attachOwn on emptiedEvent with the current node.
     */
    private void relayFifthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).emptiedEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onended first setter. It calls attach on endedEvent with the captured node.
     */
    private void relayFifthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).endedEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The onended second setter. It calls attachOwn on endedEvent with the current node.
     */
    private void relaySixthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).endedEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onerror first setter. It calls attach on errorEvent with the captured node.
     */
    private void relaySixthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).errorEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The onerror second setter. It calls attachOwn on errorEvent with the current node.
     */
    private void relaySeventhOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).errorEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onfocus first setter. It calls attach on focusEvent with the captured node.
     */
    private void relaySeventhSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).focusEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The onfocus second setter. It calls attachOwn on focusEvent with the current node.
     */
    private void relayEighthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).focusEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The oninput first setter. It calls attach on inputEvent with the captured node.
     */
    private void relayEighthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).inputEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The oninput second setter. It calls attachOwn on inputEvent with the current node.
     */
    private void relayNinthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).inputEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The oninvalid first setter. It calls attach on invalidEvent with the captured node.
     */
    private void relayNinthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).invalidEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The oninvalid second setter. It calls attachOwn on invalidEvent with the current node.
     */
    private void relayTenthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).invalidEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onkeydown first setter. It calls attach on keydownEvent with the captured node.
     */
    private void relayTenthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).keydownEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The onkeydown second setter. It calls attachOwn on keydownEvent with the current node.
     */
    private void relayEleventhOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).keydownEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onkeypress first setter. It calls attach on keypressEvent with the captured node.
     */
    private void relayEleventhSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).keypressEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * The onkeypress second setter, and the last attachOwn helper. It works on keypressEvent with
     * the current node.
     */
    private void relayTwelfthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(((HtmlElement) node).keypressEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * The onkeyup first setter. It calls EventHooks.attach on keyupEvent with the captured node,
     * while the second setter for keyupEvent is subscribeSourceB, in a different helper class.
     */
    private void relayTwelfthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(((HtmlElement) node).keyupEvent,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    // Binds DOM nodes to the change dispatcher by subscribing handlers to each of a node's
    // change slots. The "Target" helpers dispatch for the given node; the "Source" helpers
    // dispatch for the binding's owner node.
    private void subscribeSourceB(final DomNode item1, final PropertyValue item2) {
        // The onkeyup second setter. It calls subscribeSource on keyupEvent. At fire time the
        // owner comes from getBindingContext().getOwner() and is cast to DomNode, so an owner of
        // another type throws ClassCastException inside the handler.
        EventSubscriptions.subscribeSource(((HtmlElement) item1).keyupEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onload add side for the node given. It calls subscribeTarget on loadEvent, then runs
     * createHandler(item1, item2).handle(e) on each firing, with the dispatcher fetched through
     * getBindingContext().
     */
    private void subscribeTargetD(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).loadEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onload Source side. It calls subscribeSource on loadEvent and dispatches for the binding
     * context's owner instead of item1, which only selects the field.
     */
    private void subscribeSourceD(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).loadEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onloadeddata Target side. It calls subscribeTarget on loadeddataEvent for the captured
     * item1.
     */
    private void subscribeTargetF(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).loadeddataEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onloadeddata Source side. It calls subscribeSource on loadeddataEvent for the context
     * owner.
     */
    private void subscribeSourceF(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).loadeddataEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onloadedmetadata Target side, on loadedmetadataEvent for the captured item1.
     */
    private void subscribeTargetH(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).loadedmetadataEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onloadedmetadata Source side, on loadedmetadataEvent for the context owner.
     */
    private void subscribeSourceH(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).loadedmetadataEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onloadstart Target side, on loadstartEvent for the captured item1.
     */
    private void subscribeTargetJ(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).loadstartEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onloadstart Source side, on loadstartEvent for the context owner.
     */
    private void subscribeSourceJ(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).loadstartEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmousedown Target side, on mousedownEvent for the captured item1.
     */
    private void subscribeTargetL(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mousedownEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmousedown Source side, on mousedownEvent for the context owner.
     */
    private void subscribeSourceL(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mousedownEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmouseenter Target side, on mouseenterEvent for the captured item1.
     */
    private void subscribeTargetN(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mouseenterEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmouseenter Source side, on mouseenterEvent for the context owner.
     */
    private void subscribeSourceN(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mouseenterEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmouseleave Target side, on mouseleaveEvent for the captured item1.
     */
    private void subscribeTargetP(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mouseleaveEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmouseleave Source side, on mouseleaveEvent for the context owner.
     */
    private void subscribeSourceP(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mouseleaveEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmousemove Target side, on mousemoveEvent for the captured item1.
     */
    private void subscribeTargetR(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mousemoveEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmousemove Source side, on mousemoveEvent for the context owner.
     */
    private void subscribeSourceR(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mousemoveEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmouseout Target side, on mouseoutEvent for the captured item1.
     */
    private void subscribeTargetT(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mouseoutEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmouseout Source side, on mouseoutEvent for the context owner.
     */
    private void subscribeSourceT(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mouseoutEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmouseover Target side, on mouseoverEvent for the captured item1.
     */
    private void subscribeTargetV(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mouseoverEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmouseover Source side, on mouseoverEvent for the context owner.
     */
    private void subscribeSourceV(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mouseoverEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmouseup Target side, on mouseupEvent for the captured item1.
     */
    private void subscribeTargetX(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mouseupEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The onmouseup Source side, on mouseupEvent for the context owner, and the last Source
     * helper.
     */
    private void subscribeSourceX(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(((HtmlElement) item1).mouseupEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * The onmousewheel first setter, and the one Target helper without a Source partner. The
     * second onmousewheel setter is detachFourthSlot, on EventHandlers.
     */
    private void subscribeTargetZ(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(((HtmlElement) item1).mousewheelEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }


    // The scroll, seeked, seeking and select handlers and the add side of show, in the form of the
    // fourth to eleventh slot helpers below: the add side dispatches for the node given, the
    // remove side for the context's current object.
    private void subscribeScroll(DomNode node, PropertyValue value) {
        // The onscroll add side. EventHandlers.add gets a callback that binds the captured node
        // and value and runs handle(event); bind is this group's ChangeDispatcher entry point.
        EventHandlers.add(((HtmlElement) node).scrollEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onscroll remove side. The callback handed to EventHandlers.remove is constructed in this
     * call and binds getCurrentObject(), cast to DomNode at fire time.
     */
    private void unsubscribeScroll(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).scrollEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onseeked add side on seekedEvent, binding the captured node.
     */
    private void subscribeSeeked(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).seekedEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onseeked remove side on seekedEvent, with a new callback bound to getCurrentObject().
     */
    private void unsubscribeSeeked(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).seekedEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onseeking add side on seekingEvent, binding the captured node.
     */
    private void subscribeSeeking(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).seekingEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onseeking remove side on seekingEvent, with a new callback bound to getCurrentObject().
     */
    private void unsubscribeSeeking(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).seekingEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onselect add side on selectEvent, binding the captured node.
     */
    private void subscribeSelect(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).selectEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onselect remove side on selectEvent, with a new callback bound to getCurrentObject().
     */
    private void unsubscribeSelect(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).selectEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onshow first setter. It calls EventHandlers.add on showEvent for the captured node,
     * while its second setter, relaySlot1, uses EventRouting instead.
     */
    private void subscribeShow(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).showEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }


    // Paired handlers for the event slots of a DOM node: the subscribe handler dispatches
    // an update for the given node, the relay handler dispatches it for the context's owner node.
    private void relaySlot1(DomNode node, PropertyValue value) {
        // The onshow second setter. It calls EventRouting.relay on showEvent, and the callback
        // calls createUpdate with getOwnerNode() cast to DomNode, then dispatch(context).
        EventRouting.relay(((HtmlElement) node).showEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onstalled first setter. It calls EventRouting.subscribe on stalledEvent, and
     * createUpdate receives the captured node.
     */
    private void subscribeSlot2(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).stalledEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onstalled second setter. It calls relay on stalledEvent and dispatches for
     * getOwnerNode() when fired.
     */
    private void relaySlot2(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).stalledEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onsubmit first setter. It subscribes on submitEvent for the captured node.
     */
    private void subscribeSlot3(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).submitEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onsubmit second setter. It relays on submitEvent for the owner node.
     */
    private void relaySlot3(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).submitEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onsuspend first setter. It subscribes on suspendEvent for the captured node.
     */
    private void subscribeSlot4(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).suspendEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onsuspend second setter. It relays on suspendEvent for the owner node.
     */
    private void relaySlot4(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).suspendEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The ontimeupdate first setter. It subscribes on timeupdateEvent for the captured node.
     */
    private void subscribeSlot5(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).timeupdateEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The ontimeupdate second setter. It relays on timeupdateEvent for the owner node.
     */
    private void relaySlot5(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).timeupdateEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The ontoggle first setter. It subscribes on toggleEvent for the captured node.
     */
    private void subscribeSlot6(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).toggleEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The ontoggle second setter. It relays on toggleEvent for the owner node.
     */
    private void relaySlot6(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).toggleEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onvolumechange first setter. It subscribes on volumechangeEvent for the captured node.
     */
    private void subscribeSlot7(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).volumechangeEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onvolumechange second setter. It relays on volumechangeEvent for the owner node.
     */
    private void relaySlot7(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).volumechangeEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onwaiting first setter. It subscribes on waitingEvent for the captured node.
     */
    private void subscribeSlot8(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).waitingEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onwaiting second setter. It relays on waitingEvent for the owner node.
     */
    private void relaySlot8(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).waitingEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onafterprint first setter. It subscribes on afterprintEvent for the captured node.
     */
    private void subscribeSlot9(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).afterprintEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onafterprint second setter. It relays on afterprintEvent for the owner node.
     */
    private void relaySlot9(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).afterprintEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onbeforeprint first setter. It subscribes on beforeprintEvent for the captured node.
     */
    private void subscribeSlot10(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).beforeprintEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onbeforeprint second setter. It relays on beforeprintEvent for the owner node.
     */
    private void relaySlot10(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).beforeprintEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onbeforeunload first setter. It subscribes on beforeunloadEvent for the captured node.
     */
    private void subscribeSlot11(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).beforeunloadEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onbeforeunload second setter. It relays on beforeunloadEvent for the owner node.
     */
    private void relaySlot11(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).beforeunloadEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onhashchange first setter. It subscribes on hashchangeEvent for the captured node.
     */
    private void subscribeSlot12(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).hashchangeEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onhashchange second setter, and the last relay helper. It works on hashchangeEvent for
     * the owner node.
     */
    private void relaySlot12(DomNode node, PropertyValue value) {
        EventRouting.relay(((HtmlElement) node).hashchangeEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate((DomNode) getContext().getOwnerNode(),value
        )
                .dispatch(context);
    }
});
    }

    /**
     * The onmessage first setter, and the last EventRouting.subscribe. Its second setter,
     * detachOwnerSlot1, is on EventHandlers.
     */
    private void subscribeSlot13(DomNode node, PropertyValue value) {
        EventRouting.subscribe(((HtmlElement) node).messageEvent, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }


    /**
     * Exposes DomNode members to script-style callers. Each call method takes positional PropertyValue
     * arguments and wraps results with toValue. Members that need an HtmlElement do nothing, or return
     * null, when the node is not one.
     */
    // The detach methods remove a handler that relays the event for the binding's current object.
    private void detachFourthSlot(DomNode node, PropertyValue value) {
        // The onmousewheel second setter. It hands EventHandlers.remove a new callback on
        // mousewheelEvent, bound to getCurrentObject() when fired; the node argument only picks
        // the event field.
        EventHandlers.remove(((HtmlElement) node).mousewheelEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onpause add side. It calls EventHandlers.add on pauseEvent and binds the captured node
     * on each firing.
     */
    private void subscribeFifthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).pauseEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onpause remove side. It passes a new callback on pauseEvent bound to getCurrentObject().
     */
    private void detachFifthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).pauseEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onplay add side on playEvent, binding the captured node.
     */
    private void subscribeSixthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).playEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onplay remove side on playEvent, with a current-object callback.
     */
    private void detachSixthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).playEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onplaying add side on playingEvent, binding the captured node.
     */
    private void subscribeSeventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).playingEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onplaying remove side on playingEvent, with a current-object callback.
     */
    private void detachSeventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).playingEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onprogress add side on progressEvent, binding the captured node.
     */
    private void subscribeEighthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).progressEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onprogress remove side on progressEvent, with a current-object callback.
     */
    private void detachEighthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).progressEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onratechange add side on ratechangeEvent, binding the captured node.
     */
    private void subscribeNinthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).ratechangeEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onratechange remove side on ratechangeEvent, with a current-object callback.
     */
    private void detachNinthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).ratechangeEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onreset add side on resetEvent, binding the captured node.
     */
    private void subscribeTenthSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).resetEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onreset remove side on resetEvent, with a current-object callback.
     */
    private void detachTenthSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).resetEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onresize add side on resizeEvent, binding the captured node.
     */
    private void subscribeEleventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).resizeEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onresize remove side on resizeEvent, with a current-object callback.
     */
    private void detachEleventhSlot(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).resizeEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    // The remove side of message and both sides of offline, online, pagehide, pageshow,
    // popstate, storage and unload, in the same form: the attach side dispatches for the node
    // given, the detach side for the context's current object.
    private void detachOwnerSlot1(DomNode node, PropertyValue value) {
        // The onmessage second setter. It calls EventHandlers.remove on messageEvent, and the
        // callback built here binds getCurrentObject() cast to DomNode.
        EventHandlers.remove(((HtmlElement) node).messageEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onoffline add side. It calls EventHandlers.add on offlineEvent and binds the captured
     * node and value per firing.
     */
    private void attachSourceSlot2(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).offlineEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onoffline remove side on offlineEvent, with a new callback bound to getCurrentObject().
     */
    private void detachOwnerSlot3(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).offlineEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The ononline add side on onlineEvent, binding the captured node.
     */
    private void attachSourceSlot4(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).onlineEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The ononline remove side on onlineEvent, with a current-object callback.
     */
    private void detachOwnerSlot5(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).onlineEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onpagehide add side on pagehideEvent, binding the captured node.
     */
    private void attachSourceSlot6(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).pagehideEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onpagehide remove side on pagehideEvent, with a current-object callback.
     */
    private void detachOwnerSlot7(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).pagehideEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onpageshow add side on pageshowEvent, binding the captured node.
     */
    private void attachSourceSlot8(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).pageshowEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onpageshow remove side on pageshowEvent, with a current-object callback.
     */
    private void detachOwnerSlot9(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).pageshowEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onpopstate add side on popstateEvent, binding the captured node.
     */
    private void attachSourceSlot10(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).popstateEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onpopstate remove side on popstateEvent, with a current-object callback.
     */
    private void detachOwnerSlot11(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).popstateEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onstorage add side on storageEvent, binding the captured node.
     */
    private void attachSourceSlot12(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).storageEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onstorage remove side on storageEvent, with a current-object callback.
     */
    private void detachOwnerSlot13(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).storageEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }

    /**
     * The onunload add side on unloadEvent, binding the captured node.
     */
    private void attachSourceSlot14(DomNode node, PropertyValue value) {
        EventHandlers.add(((HtmlElement) node).unloadEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind(node, value).handle(event);
            }
        });
    }

    /**
     * The onunload remove side on unloadEvent, with a current-object callback, and the last event
     * helper.
     */
    private void detachOwnerSlot15(DomNode node, PropertyValue value) {
        EventHandlers.remove(((HtmlElement) node).unloadEvent, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext event) {
                ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).bind((DomNode) getContext().getCurrentObject(), value).handle(event);
            }
        });
    }


    /**
     * Backs alert. It needs at least one argument, since an empty array throws
     * ArrayIndexOutOfBoundsException at args[0]. The first value must be a String or null or the
     * cast throws, and a non-HtmlElement node makes the call do nothing.
     */
    private void callApplyName(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.applyName((String) args[0].getValue());
        }
    }

    /**
     * Backs confirm. It passes args[0] as a String to containsName and returns the boolean boxed
     * and wrapped by toValue; for example, containsName giving true becomes toValue of a boxed
     * true. A non-HtmlElement node yields null, not false.
     */
    private PropertyValue callContainsName(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            return toValue(TypeConverter.box(Boolean.valueOf(element.containsName((String) args[0].getValue()))));
        }
        return null;
    }

    /**
     * Backs prompt. It needs two arguments, each a String or null: args[0] and args[1] go to
     * resolve in that order, and its result is wrapped by toValue. A non-HtmlElement node yields
     * null.
     */
    private PropertyValue callResolve(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            return toValue(element.resolve((String) args[0].getValue(), (String) args[1].getValue()));
        }
        return null;
    }

    /**
     * Backs addEventListener. It calls addListener on the DomNode itself with no HtmlElement
     * check, so it runs for any node. It expects three arguments: a String type, an EventListener,
     * and a value that Conversions.convert turns into a Boolean, which is unboxed for the last
     * parameter.
     */
    private void callAddListener(DomNode node, PropertyValue[] args) {
        node.addListener((String) args[0].getValue(), (EventListener) args[1].getValue(),
                ((Boolean) Conversions.convert(args[2].getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    /**
     * Backs removeEventListener. It takes the same three arguments and conversion as
     * callAddListener, but runs only when the node is an HtmlElement, calling removeListener on
     * it; otherwise nothing happens.
     */
    private void callRemoveListener(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.removeListener((String) args[0].getValue(), (EventListener) args[1].getValue(),
                    ((Boolean) Conversions.convert(args[2].getValue(), TypeConverter.typeOf(Boolean.class))).booleanValue());
        }
    }

    /**
     * Backs dispatchEvent. The HtmlElement check only gates the call: dispatch itself runs on the
     * DomNode with args[0] cast to CallbackContext, and its boolean result is boxed and wrapped. A
     * non-HtmlElement node yields null.
     */
    private PropertyValue callDispatch(DomNode node, PropertyValue[] args) {
        if ((HtmlElement) TypeConverter.asType(node, HtmlElement.class) != null) {
            return toValue(TypeConverter.box(Boolean.valueOf(node.dispatch((CallbackContext) args[0].getValue()))));
        }
        return null;
    }

    /**
     * Backs setTimeout. args[0] goes to insertItem unconverted, while args[1] passes through
     * NumericConversion.normalize, then Conversions.convert to int, then unbox. Trace: for args
     * {f, d}, insertItem(f, n) runs with n derived from d in that way, and the int it returns is
     * boxed as an Integer and wrapped by toValue.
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
     * Backs clearTimeout. It converts args[0] to int through Conversions.convert and unbox,
     * without the normalize step used by callInsertItem, then calls deleteItem. A non-HtmlElement
     * node is ignored.
     */
    private void callDeleteItem(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.deleteItem(TypeConverter.unbox(Conversions.convert(args[0].getValue(), TypeConverter.typeOf(int.class)), int.class).intValue());
        }
    }

    /**
     * Backs setInterval. It has the same shape as callInsertItem but calls addItem, and args[1]
     * goes straight to Conversions.convert with no normalize step. The returned int is boxed and
     * wrapped.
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
     * Backs clearInterval. It normalizes args[0] with NumericConversion.normalize before the int
     * conversion and unbox, then calls removeItem. A non-HtmlElement node is ignored.
     */
    private void callRemoveItem(DomNode node, PropertyValue[] args) {
        HtmlElement element = TypeConverter.asType(node, HtmlElement.class);
        if (element != null) {
            element.removeItem(TypeConverter.unbox(Conversions.convert(NumericConversion.normalize(args[0].getValue()), TypeConverter.typeOf(int.class)), int.class).intValue());
        }
    }
}
