package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EventRouting;
import com.belvovio.watermark.internal.c.a.pd.internal.values.PropertyValue;

// Paired handlers for the event slots of a DOM node: the subscribe handler dispatches
// an update for the given node, the relay handler dispatches it for the context's owner node.
public class ElementBridge extends DomObjectBinding<DomNode> {
    /**
     * Relay handlers never use the node argument inside the callback. node.slot1 only picks the
     * slot, and the update targets whatever owner node the context holds when the event fires, not
     * when this method runs.
     */
    private void relaySlot1(DomNode node, PropertyValue value) {
        // The cast to DomNode runs inside invoke. An owner of another type fails with
        // ClassCastException as the event is handled, not at registration.
        EventRouting.relay(node.slot1, new Callback() {
            // posted is ignored. The update is built only from the captured value and the target
            // node, then dispatched with the callback's own context argument.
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
     * Subscribe handlers capture node itself, so the update always targets the node whose slot was
     * registered, even if the context's owner changes later.
     */
    private void subscribeSlot2(DomNode node, PropertyValue value) {
        // The ChangeDispatcher is fetched from getContext() on every firing rather than once here,
        // so each event uses whatever service the context returns at that moment.
        EventRouting.subscribe(node.slot2, new Callback() {
            // value is captured as a reference. If that PropertyValue object changes after
            // registration, the changed state is what each firing passes to createUpdate.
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
     * Same shape as relaySlot1: node only selects slot2, and the target is the context's owner
     * node at firing time.
     */
    private void relaySlot2(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot2, new Callback() {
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
     * Same shape as subscribeSlot2: the update is fixed to this node and value on slot3.
     */
    private void subscribeSlot3(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot3, new Callback() {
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
     * Owner-targeted relay on slot3; the owner cast and the service lookup both happen per event.
     */
    private void relaySlot3(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot3, new Callback() {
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
     * Node-targeted subscription on slot4.
     */
    private void subscribeSlot4(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot4, new Callback() {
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
     * Owner-targeted relay on slot4.
     */
    private void relaySlot4(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot4, new Callback() {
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
     * Node-targeted subscription on slot5.
     */
    private void subscribeSlot5(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot5, new Callback() {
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
     * Owner-targeted relay on slot5.
     */
    private void relaySlot5(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot5, new Callback() {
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
     * Node-targeted subscription on slot6.
     */
    private void subscribeSlot6(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot6, new Callback() {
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
     * Owner-targeted relay on slot6.
     */
    private void relaySlot6(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot6, new Callback() {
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
     * Node-targeted subscription on slot7.
     */
    private void subscribeSlot7(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot7, new Callback() {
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
     * Owner-targeted relay on slot7.
     */
    private void relaySlot7(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot7, new Callback() {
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
     * Node-targeted subscription on slot8.
     */
    private void subscribeSlot8(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot8, new Callback() {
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
     * Owner-targeted relay on slot8.
     */
    private void relaySlot8(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot8, new Callback() {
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
     * Node-targeted subscription on slot9.
     */
    private void subscribeSlot9(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot9, new Callback() {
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
     * Owner-targeted relay on slot9.
     */
    private void relaySlot9(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot9, new Callback() {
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
     * Node-targeted subscription on slot10.
     */
    private void subscribeSlot10(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot10, new Callback() {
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
     * Owner-targeted relay on slot10.
     */
    private void relaySlot10(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot10, new Callback() {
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
     * Node-targeted subscription on slot11.
     */
    private void subscribeSlot11(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot11, new Callback() {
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
     * Owner-targeted relay on slot11.
     */
    private void relaySlot11(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot11, new Callback() {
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
     * Node-targeted subscription on slot12.
     */
    private void subscribeSlot12(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot12, new Callback() {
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
     * Owner-targeted relay on slot12.
     */
    private void relaySlot12(DomNode node, PropertyValue value) {
        EventRouting.relay(node.slot12, new Callback() {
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
     * Node-targeted subscription on slot13; like the others, it passes the same captured value on
     * every firing.
     */
    private void subscribeSlot13(DomNode node, PropertyValue value) {
        EventRouting.subscribe(node.slot13, new Callback() {
            @Override
            public void invoke(Object posted, CallbackContext context) {
        (
                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class)).createUpdate(node, value
        )
                .dispatch(context);
    }
});
    }

}
