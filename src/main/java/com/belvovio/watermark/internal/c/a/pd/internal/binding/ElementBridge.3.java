package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.pdf.internal.callback.Callback;
import com.belvovio.watermark.internal.pdf.internal.callback.CallbackContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.pdf.internal.ms.System.EventHooks;
import com.belvovio.watermark.internal.pdf.internal.property.PropertyValue;

// Relay methods that hook callbacks onto a node's handler slots; each callback hands the
// node and value to the change dispatcher.
public class ElementBridge extends DomObjectBinding<DomNode> {

    /**
     * Own variant: the node parameter only chooses which handler list receives the callback,
     * firstHandlers here. When the callback fires it dispatches against the binding's current
     * node, not this node. The value is captured once and reused on every firing, and the owner
     * argument is ignored.
     */
    private void relayFirstOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.firstHandlers,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        // The dispatcher is looked up on each firing rather than captured at
                        // attach time, so it is whatever the context returns under
                        // ChangeDispatcher.class at that moment. The cast requires that service to
                        // be a ChangeDispatcher.
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        // The current node is read when the callback fires, not when it is
                        // attached. If the context has moved to another node by then, the
                        // dispatcher works on that node, even though this node's list holds the
                        // callback.
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * SlotA variant: it attaches with attach rather than attachOwn, and to the list one step past
     * the ordinal in its name. So relayFirstSlotA and relaySecondOwnSlot share secondHandlers, and
     * every later pair shares a list the same way. Renumbering one method without its partner
     * changes which list each callback joins.
     */
    private void relayFirstSlotA(final DomNode node, final PropertyValue value) {
        // attach and attachOwn target the same kind of list. The only differences between the two
        // variants are this call and the node handed to prepare.
        EventHooks.attach(node.secondHandlers,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        // Dispatches against the node captured at attach time, whichever node is
                        // current when the callback fires.
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }

    /**
     * This list, secondHandlers, also receives the fixed-node callback from relayFirstSlotA. A
     * node in it may carry both a current-node callback and a fixed-node callback for different
     * values.
     */
    private void relaySecondOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.secondHandlers,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        // Same rule as in relayFirstOwnSlot: the target is resolved at firing
                        // time, and the node parameter does not reach the dispatcher.
                        dispatcher.prepare(getContext().getCurrentNode(), value).handle(context);
                    }
                }
        );
    }

    /**
     * Shares thirdHandlers with relayThirdOwnSlot. The callback keeps both node and value alive
     * for as long as it stays in that list.
     */
    private void relaySecondSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.thirdHandlers,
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
     * Each Own method N uses list N and each SlotA method N uses list N+1. Keeping this offset is
     * what lets a list hold one callback of each kind.
     */
    private void relayThirdOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.thirdHandlers,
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

    private void relayThirdSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.fourthHandlers,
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
     * Shares fourthHandlers with relayThirdSlotA, following the same N / N+1 pairing.
     */
    private void relayFourthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.fourthHandlers,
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

    private void relayFourthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.fifthHandlers,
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

    private void relayFifthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.fifthHandlers,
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

    private void relayFifthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.sixthHandlers,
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
     * Shares sixthHandlers with relayFifthSlotA. The value passed in is what every later firing
     * dispatches, even if the property changes afterwards.
     */
    private void relaySixthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.sixthHandlers,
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

    private void relaySixthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.seventhHandlers,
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

    private void relaySeventhOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.seventhHandlers,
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

    private void relaySeventhSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.eighthHandlers,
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

    private void relayEighthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.eighthHandlers,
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

    private void relayEighthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.ninthHandlers,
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
     * Shares ninthHandlers with relayEighthSlotA; only the node sent to prepare differs between
     * the two callbacks.
     */
    private void relayNinthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.ninthHandlers,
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

    private void relayNinthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.tenthHandlers,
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

    private void relayTenthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.tenthHandlers,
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

    private void relayTenthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.eleventhHandlers,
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

    private void relayEleventhOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.eleventhHandlers,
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

    private void relayEleventhSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.twelfthHandlers,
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
     * Shares twelfthHandlers with relayEleventhSlotA. This is the last Own method, so its
     * relayTwelfthSlotA counterpart is the only method that writes to thirteenthHandlers.
     */
    private void relayTwelfthOwnSlot(final DomNode node, final PropertyValue value) {
        EventHooks.attachOwn(node.twelfthHandlers,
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
     * The sole user of thirteenthHandlers in this class. Like relayFirstOwnSlot, which alone uses
     * firstHandlers, it has no partner on the same list.
     */
    private void relayTwelfthSlotA(final DomNode node, final PropertyValue value) {
        EventHooks.attach(node.thirteenthHandlers,
                new Callback() {
                    @Override
                    public void invoke(Object owner, CallbackContext context) {
                        ChangeDispatcher dispatcher =
                                (ChangeDispatcher) getContext().getService(ChangeDispatcher.class);
                        // prepare(...) returns the object whose handle receives this firing's
                        // context. Each firing prepares afresh, so no state carries over between
                        // firings from this callback.
                        dispatcher.prepare(node, value).handle(context);
                    }
                }
        );
    }
}
