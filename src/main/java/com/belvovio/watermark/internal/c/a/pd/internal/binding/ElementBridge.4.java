package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.core.lib.pd.internal.events.Callback;
import com.belvovio.watermark.internal.core.lib.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.core.lib.pd.internal.ms.System.EventSubscriptions;
import com.belvovio.watermark.internal.core.lib.pd.internal.values.PropertyValue;

// Binds DOM nodes to the change dispatcher by subscribing handlers to each of a node's
// change slots. The "Target" helpers dispatch for the given node; the "Source" helpers
// dispatch for the binding's owner node.
public class ElementBridge extends DomObjectBinding<DomNode> {

    /**
     * The owner is read from the binding context each time the callback fires, not when it
     * subscribes. So item1 only picks which slot to listen on, and the handler is built for
     * whatever the owner is at event time. If the owner is not a DomNode then, the cast throws
     * ClassCastException inside the callback.
     */
    private void subscribeSourceB(final DomNode item1, final PropertyValue item2) {
        // The dispatcher is also fetched from the binding context per event, and a fresh handler
        // is created for every event rather than kept. If getService returns null, the cast still
        // passes and createHandler throws NullPointerException.
        EventSubscriptions.subscribeSource(item1.changeSlotB, new Callback() {
            // item1 and item2 are final because the anonymous class captures them. The handler
            // receives the same PropertyValue reference that was passed in, not a snapshot of its
            // state at subscription time.
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * Unlike the Source variant, the handler is built for item1 itself. Events on this slot are
     * attributed to the node that raised them, whatever the binding's owner is.
     */
    private void subscribeTargetD(final DomNode item1, final PropertyValue item2) {
        // This calls subscribeTarget, whereas the Source helpers call subscribeSource on the same
        // kind of slot. Calling both helpers for one node passes two separate Callback objects,
        // and each builds its own handler per event.
        EventSubscriptions.subscribeTarget(item1.changeSlotD, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * Source side of changeSlotD. It follows subscribeSourceB exactly, so the handler targets the
     * owner, not item1.
     */
    private void subscribeSourceD(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotD, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * Target side of changeSlotF. This and every later Target helper repeat subscribeTargetD, and
     * only the slot field differs.
     */
    private void subscribeTargetF(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotF, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * Source side of changeSlotF. This and every later Source helper repeat subscribeSourceB, and
     * only the slot field differs.
     */
    private void subscribeSourceF(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotF, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * item1 is captured once, so a callback registered here keeps building handlers for that node.
     * Covering another node needs another call.
     */
    private void subscribeTargetH(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotH, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    /**
     * The owner read in this callback can differ from item1 and can change between events, because
     * the owner is looked up on every invocation.
     */
    private void subscribeSourceH(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotH, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetJ(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotJ, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceJ(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotJ, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetL(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotL, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceL(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotL, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetN(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotN, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceN(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotN, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetP(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotP, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceP(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotP, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetR(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotR, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceR(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotR, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetT(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotT, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceT(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotT, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetV(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotV, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceV(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotV, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    private void subscribeTargetX(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotX, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

    private void subscribeSourceX(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeSource(item1.changeSlotX, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler((DomNode) ElementBridge.this.getBindingContext().getOwner(), item2).handle(e);
            }
        });
    }

    /**
     * Target side of changeSlotZ. It uses the same per-event dispatcher lookup as the other Target
     * helpers.
     */
    private void subscribeTargetZ(final DomNode item1, final PropertyValue item2) {
        EventSubscriptions.subscribeTarget(item1.changeSlotZ, new Callback() {
            @Override
            public void invoke(Object sender, CallbackContext e) {
                ((ChangeDispatcher) ElementBridge.this.getBindingContext().getService(ChangeDispatcher.class)).createHandler(item1, item2).handle(e);
            }
        });
    }

}
