/*
 * Implements an event target for tree nodes: listeners are registered per event type and capture
 * flag, and dispatchEvent runs a CallbackContext through the capturing, at-target and bubbling
 * phases. Dispatch builds the target's ancestor path from Node2 parent links, then calls
 * invokeListeners on each node in phase order. invokeListeners hands each matching listener to the
 * shared dispatchStrategy. The context carries the state between these steps: phase, current node,
 * the stop flags and the default-prevented flag.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericIterator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericLinkedList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericLinkedNode;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.DispatchStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventOwner;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventTarget;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ListenerRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ListenerWrapper;
import com.belvovio.watermark.internal.c.a.pd.internal.core.EventTargetBase;
import com.belvovio.watermark.internal.util.TypeConverter;

public class DomNode extends EventTargetBase implements Disposable, EventTarget {
    private ListenerRegistry listeners;
    private EventOwner eventOwner;

    public EventOwner getEventOwner() {
        return eventOwner;
    }

    public void setEventOwner(EventOwner value) {
        eventOwner = value;
    }

    private DomNode parentTarget;

    public DomNode getParentTarget() {
        return parentTarget;
    }

    public DomNode() {
        this.listeners = new ListenerRegistry();
        // Every new node dispatches through DispatchStrategy.DEFAULT until the public
        // dispatchStrategy field is replaced.
        dispatchStrategy = DispatchStrategy.DEFAULT;
    }

    public DispatchStrategy dispatchStrategy;

    public void addEventListener(String type, Callback callback, boolean useCapture) {
        // The Callback is wrapped in a CallbackAdapter, so both overloads go through the same
        // registry path.
        addEventListener(type, new ListenerWrapper.CallbackAdapter(callback), useCapture);
    }

    public void addEventListener(String type, EventListener listener) {
        // Without a flag the listener is registered as non-capture, so it runs at the target and
        // while bubbling.
        addEventListener(type, listener, false);
    }

    public void addEventListener(String type, EventListener listener, boolean useCapture) {
        // A null listener is ignored rather than rejected; removal does the same.
        if (listener == null) {
            return;
        }

        listeners.add(type, listener, useCapture);
    }

    public void removeEventListener(String type, Callback callback, boolean useCapture) {
        removeEventListener(type, new ListenerWrapper.CallbackAdapter(callback), useCapture);
    }

    public void removeEventListener(String type, EventListener listener) {
        removeEventListener(type, listener, false);
    }

    public void removeEventListener(String type, EventListener listener, boolean useCapture) {
        if (listener == null) {
            return;
        }

        listeners.remove(type, listener, useCapture);
    }

    public boolean dispatchEvent(CallbackContext context) {
        if (context == null) {
            return false;
        }

        // A context that is already being dispatched, or was never initialized, makes this throw
        // InvalidStateError instead of re-entering dispatch.
        if (context.isDispatching() || !context.isInitialized()) {
            throw DomExceptionFactory.getInstance().create("InvalidStateError");
        }

        context.setDispatching(true);

        // The target is the parent target when one is set, otherwise this node, and it stays the
        // same for every phase.
        DomNode targetNode = getParentTarget();
        if (targetNode == null) {
            targetNode = this;
        }
        context.setTarget(targetNode);

        // The path holds the topmost ancestor first and the target's parent last. Capturing walks it from
        // first to last, bubbling from last to first.
        GenericLinkedList path = getAncestorPath(context.getTarget());

        // capturing phase
        context.setPhase(1);

        // For a target C whose parent is B and whose root is A, the path is [A, B]. Capturing
        // calls A then B, the at-target phase calls C, and bubbling calls B then A. A stopped
        // propagation ends the walk before the next node.
        GenericLinkedNode iterator = path.getFirst();
        while (iterator != null && !context.isPropagationStopped()) {
            ((DomNode) iterator.getValue()).invokeListeners(context);
            iterator = iterator.getNext();
        }

        // at-target phase
        context.setPhase(2);
        if (!context.isPropagationStopped()) {
            context.getTarget().invokeListeners(context);
        }

        if (context.isBubbles()) {
            iterator = path.getLast();
            // bubbling phase
            context.setPhase(3);

            while (iterator != null && !context.isPropagationStopped()) {
                ((DomNode) iterator.getValue()).invokeListeners(context);

                iterator = iterator.getPrevious();
            }
        }

        // Clearing the dispatching flag keeps the check at the start from rejecting a later
        // dispatch of this context.
        context.setDispatching(false);
        context.setPhase(0);
        context.setCurrentNode(null);

        // Returns false when the context was marked default-prevented during dispatch, and true
        // otherwise.
        return !context.isDefaultPrevented();
    }

    private void invokeListeners(CallbackContext context) {
        context.setCurrentNode(this);
        GenericIterator listeners = this.listeners.listenersFor(context.getType());

        // Immediate stop is checked before each listener, so it also skips the remaining listeners
        // on this node. A plain propagation stop only halts the walk in dispatchEvent at the next
        // node.
        while (!context.isImmediatePropagationStopped() && listeners.hasNext()) {
            ListenerWrapper obj = (ListenerWrapper) listeners.next();
            // capture listeners only run in the capturing phase, others not in it
            if (TypeConverter.bitValue(context.getPhase(), 8) == TypeConverter.bitValue(1, 8) && !obj.isCapture()
                    || TypeConverter.bitValue(context.getPhase(), 8) == TypeConverter.bitValue(3, 8) && obj.isCapture()) {
                continue;
            }

            // Phase 2 matches neither skip condition, so at the target both capture and
            // non-capture listeners reach the strategy.
            dispatchStrategy.dispatch(obj.getCallback(), context);
        }
    }

    private GenericLinkedList getAncestorPath(DomNode target) {
        GenericLinkedList<Node2> stack = new GenericLinkedList<Node2>();
        Node2 node = TypeConverter.convert(target, Node2.class);

        while (node != null) {
            // The target itself is skipped, so the path holds only ancestors; each addFirst puts
            // the higher ancestor in front.
            if (node != target) stack.addFirst(node);
            node = node.getParentNode();
        }

        return stack;
    }

    @Override
    public void dispose() {
        // Disposing releases the listener registry through disposeResources(true); subclasses can
        // override disposeResources to free more.
        disposeResources(true);
    }

    protected void disposeResources(boolean freeManaged) {
        if (freeManaged) {
            listeners.dispose();
        }
    }

    /**
     * Same as {@link #addEventListener(String, Callback, boolean)}, under the name the window's
     * event properties call.
     */
    public void addHandler(String type, Callback callback, boolean useCapture) {
        addEventListener(type, callback, useCapture);
    }

    public void removeHandler(String type, Callback callback, boolean useCapture) {
        removeEventListener(type, callback, useCapture);
    }

    /** addEventListener under the name the bindings call it by. */
    public void addListener(String type, EventListener listener, boolean useCapture) {
        addEventListener(type, listener, useCapture);
    }

    /** removeEventListener under the name the bindings call it by. */
    public void removeListener(String type, EventListener listener, boolean useCapture) {
        removeEventListener(type, listener, useCapture);
    }

    /** dispatchEvent under the name the bindings call it by. */
    public boolean dispatch(CallbackContext context) {
        return dispatchEvent(context);
    }
}
