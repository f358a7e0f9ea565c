package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.registry.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

/**
 * Script binding for the DOM Window object.
 */
public class ElementBridge extends DomObjectBinding<DomNode> {

    /**
     * Hands the context to DomObjectBinding. This class keeps no fields of its own, so every
     * adapter below works only from the node it is given and the helpers it inherits.
     */
    public ElementBridge(ElementContext context) {
        super(context);
    }

    /**
     * Fixed type name for this binding. It is the same whatever node an accessor receives.
     */
    @Override
    public String getTypeName() {
        return "Window";
    }

    @Override
    protected void registerEvents(PropertyRegistry<DomNode> registry) {
        // Event handler properties: each one registers two callbacks
        registry.register("onabort", new ValueSetter() {
            // Both setters in a pair have the same type, so the registry can tell them apart only
            // by argument position. Swapping the two anonymous classes swaps which helper runs in
            // each role.
            public void set(DomNode node, PropertyValue value) {
                // The value is forwarded unchecked. A null value reaches subscribePrimary as null.
                subscribePrimary(node, value);
            }

            // (DomNode) and (PropertyValue) casts let null through, but an object of any other
            // type throws ClassCastException. That happens before the helper runs, so nothing is
            // subscribed.
            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            // Second setter of the pair. From onabort through onchange, it calls the unsubscribe
            // helper that matches the first setter's subscribe helper.
            public void set(DomNode node, PropertyValue value) {
                unsubscribePrimary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // Same shape as onabort, bound to the Secondary helpers. Each event names its helpers
        // explicitly, so moving a register call does not change which helpers the event reaches.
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
        // onclick mixes helper families: subscribeSeptenary first, relayFirstOwnSlot second. The
        // first setter of the next event continues with relayFirstSlotA.
        registry.register("onclick", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSeptenary(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            // The second setter here is not an unsubscribe-named helper. Changing it means
            // checking what relayFirstOwnSlot does, not assuming a counterpart of
            // subscribeSeptenary.
            public void set(DomNode node, PropertyValue value) {
                relayFirstOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // Count oncuechange as the first event of this run, which lasts through onkeypress. The
        // n-th event pairs relay<n>SlotA with relay<n+1>OwnSlot. For example, oninput is eighth,
        // so it uses relayEighthSlotA and relayNinthOwnSlot. Inserting an event in the middle does
        // not renumber the others, because every call is written out.
        registry.register("oncuechange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayFirstSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            // OwnSlot numbering runs one ahead of SlotA numbering. relayFirstOwnSlot belongs to
            // onclick, so oncuechange gets relaySecondOwnSlot.
            public void set(DomNode node, PropertyValue value) {
                relaySecondOwnSlot(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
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
        // Last of the OwnSlot helpers is reached from onkeypress, as relayTwelfthOwnSlot.
        // onkeydown stops at relayEleventhOwnSlot.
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
        // onkeyup closes the SlotA run with relayTwelfthSlotA. Its second setter starts the
        // lettered Source family with subscribeSourceB.
        registry.register("onkeyup", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                relayTwelfthSlotA(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            // This second setter calls a subscribe-named helper. The pair's roles come from
            // argument position, not from the helper's name.
            public void set(DomNode node, PropertyValue value) {
                subscribeSourceB(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From onload through onmouseup, each pair uses subscribeTarget<L> and subscribeSource<L>
        // with the same letter. The letters step by two from D: onload D, onloadeddata F,
        // onloadedmetadata H, onloadstart J, onmousedown L, and so on up to onmouseup X.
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
        // Fifth event of the lettered run, counting onload as first. The letter is therefore D
        // plus four steps of two, which is L.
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
        // onmousewheel takes the next letter, Z, for its first setter only. Its second setter uses
        // unsubscribeMousewheel, so no subscribeSourceZ is reached from this class.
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
                unsubscribeMousewheel(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From onpause through onhashchange, each event again uses a named subscribe/unsubscribe
        // pair built from its own name.
        registry.register("onpause", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribePause(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribePause(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onplay", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribePlay(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribePlay(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onplaying", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribePlaying(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribePlaying(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onprogress", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeProgress(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeProgress(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onratechange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeRatechange(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeRatechange(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onreset", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeReset(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeReset(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onresize", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeResize(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeResize(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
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
                unsubscribeShow(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onstalled", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeStalled(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeStalled(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onsubmit", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSubmit(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSubmit(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onsuspend", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeSuspend(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeSuspend(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("ontimeupdate", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeTimeupdate(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeTimeupdate(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("ontoggle", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeToggle(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeToggle(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onvolumechange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeVolumechange(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeVolumechange(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onwaiting", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeWaiting(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeWaiting(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onafterprint", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeAfterprint(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeAfterprint(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onbeforeprint", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeBeforeprint(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeBeforeprint(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onbeforeunload", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeBeforeunload(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeBeforeunload(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        registry.register("onhashchange", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeHashchange(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        }, new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                unsubscribeHashchange(node, value);
            }

            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // onmessage subscribes through a named helper. Its second setter starts the numbered slot
        // family with detachOwnerSlot1.
        registry.register("onmessage", new ValueSetter() {
            public void set(DomNode node, PropertyValue value) {
                subscribeMessage(node, value);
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
        // Count onoffline as k = 1. The k-th event pairs attachSourceSlot<2k> with
        // detachOwnerSlot<2k+1>. onoffline uses 2 and 3, onstorage (k = 6) uses 12 and 13, and
        // onunload (k = 7) uses 14 and 15. Even numbers are always attach and odd numbers are
        // always detach.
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
        // Last event entry. The numbered slots stop at 15 here.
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
            // window and self read through different helpers, getSourceValue and getTargetValue.
            // They are not aliased in this class, so any identity between the two results depends
            // on those helpers.
            public PropertyValue get(DomNode node) {
                // The PropertyValue comes back exactly as the helper returns it, including null.
                return getSourceValue(node);
            }

            // Untyped override. Casting to DomNode throws ClassCastException for any other type
            // and lets null through to get.
            @Override
            public Object apply(Object node) {
                // The result is widened to Object. Callers must cast it back to PropertyValue.
                return get((DomNode) node);
            }
        }, null);
        registry.register("self", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getTargetValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // Read-only: registered with kind 1 and a null setter. Scripts can read document through
        // getOwnerValue but get no setter from this binding.
        registry.register("document", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getOwnerValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        // name is the only property here registered with kind 3 and a non-null setter. Every other
        // property uses kind 1 with null. If a setter is added to another property, its kind
        // should change with it, per the access-kind rule above.
        registry.register("name", 3, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getDefaultValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, new ValueSetter() {
            // Writes through setValue with no check. A null value is passed on as null.
            public void set(DomNode node, PropertyValue value) {
                setValue(node, value);
            }

            // The same cast rules apply as for the handler setters. A non-PropertyValue value
            // throws before setValue runs.
            @Override
            public void accept(Object node, Object value) {
                set((DomNode) node, (PropertyValue) value);
            }
        });
        // From location through defaultView, each property reads through its own helper. No two of
        // these properties share a getter, so changing one helper affects only the property that
        // uses it.
        registry.register("location", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getBoundsValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        registry.register("top", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getOffsetValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        registry.register("opener", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getSizeValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        registry.register("parent", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getMarginValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
        registry.register("frameElement", 1, new ValueGetter() {
            public PropertyValue get(DomNode node) {
                return getPaddingValue(node);
            }

            @Override
            public Object apply(Object node) {
                return get((DomNode) node);
            }
        }, null);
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
            // Methods that give scripts no result are registered as ValueSetter: alert,
            // addEventListener, removeEventListener, clearTimeout and clearInterval. The others
            // use MethodInvoker and return the helper's PropertyValue. The argument array is
            // passed on whole; its length is not checked, and an empty array reaches
            // setNamedString as is.
            public void set(DomNode node, PropertyValue[] args) {
                setNamedString(node, args);
            }

            // args must be a PropertyValue[] or null. A single PropertyValue, or an array created
            // as Object[], fails the cast with ClassCastException.
            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // MethodInvoker, so the helper's PropertyValue becomes the script-visible return value of
        // confirm.
        registry.register("confirm", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return queryNamedFlag(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                // The cast to PropertyValue[] has the same rule as for alert: an Object[] array
                // fails even if every element is a PropertyValue.
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // Returns what invokeNamedStringPair returns, with no conversion here.
        registry.register("prompt", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return invokeNamedStringPair(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // addEventListener goes through addListenerEntry, not through the subscribe helpers used
        // by the on* properties. The two registration routes do not call each other in this class.
        registry.register("addEventListener", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                addListenerEntry(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // Paired with addEventListener through removeListenerEntry. Nothing is returned to the
        // script.
        registry.register("removeEventListener", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                removeListenerEntry(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // dispatchEvent returns the helper's PropertyValue. Handlers registered through either
        // route are not touched here directly.
        registry.register("dispatchEvent", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return dispatchEventEntry(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // setTimeout and clearTimeout use the Named int helpers; setInterval and clearInterval use
        // the Indexed ones. The two families share no helper here, so a value from setTimeout is
        // cleared only through setNamedInt when passed to clearTimeout.
        registry.register("setTimeout", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                // Whatever getNamedInt returns is handed to the script as the result of
                // setTimeout.
                return getNamedInt(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // No result. The argument array goes to setNamedInt unchanged, including an empty or null
        // array.
        registry.register("clearTimeout", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                setNamedInt(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
        // Returns what getIndexedInt returns. clearInterval below is its counterpart through
        // setIndexedInt.
        registry.register("setInterval", new MethodInvoker() {
            public PropertyValue invoke(DomNode node, PropertyValue[] args) {
                return getIndexedInt(node, args);
            }

            @Override
            public Object apply(Object node, Object args) {
                return invoke((DomNode) node, (PropertyValue[]) args);
            }
        });
        // No result. The arguments go to setIndexedInt unchanged.
        registry.register("clearInterval", new ValueSetter() {
            public void set(DomNode node, PropertyValue[] args) {
                setIndexedInt(node, args);
            }

            @Override
            public void accept(Object node, Object args) {
                set((DomNode) node, (PropertyValue[]) args);
            }
        });
    }
}
