package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;

/**
 * An event (DOM Standard, 2.2 "Interface Event"): its type, target, current target, phase
 * (0 none, 1 capturing, 2 at target, 3 bubbling) and the flags that dispatch reads and sets.
 */
public class CallbackContext {
    private String type = "";
    private DomNode target;
    private DomNode currentNode;
    private int phase;
    private boolean bubbles;
    private boolean cancelable;
    private boolean dispatching;
    private boolean initialized;
    private boolean propagationStopped;
    private boolean immediatePropagationStopped;
    private boolean defaultPrevented;
    private final long timeStamp = System.currentTimeMillis();
    private boolean trusted;

    /**
     * initEvent: does nothing while the event is being dispatched; otherwise sets the type and the
     * flags and clears the stop and canceled flags (DOM Standard, 2.2).
     */
    public void initEvent(String type, boolean bubbles, boolean cancelable) {
        if (dispatching) {
            return;
        }
        this.initialized = true;
        this.propagationStopped = false;
        this.immediatePropagationStopped = false;
        this.defaultPrevented = false;
        this.target = null;
        this.type = type;
        this.bubbles = bubbles;
        this.cancelable = cancelable;
    }

    public String getType() {
        return type;
    }

    public DomNode getTarget() {
        return target;
    }

    public void setTarget(DomNode value) {
        target = value;
    }

    public DomNode getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(DomNode value) {
        currentNode = value;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int value) {
        phase = value;
    }

    public boolean isBubbles() {
        return bubbles;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isDispatching() {
        return dispatching;
    }

    public void setDispatching(boolean value) {
        dispatching = value;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPropagationStopped() {
        return propagationStopped;
    }

    public boolean isImmediatePropagationStopped() {
        return immediatePropagationStopped;
    }

    public boolean isDefaultPrevented() {
        return defaultPrevented;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void stopPropagation() {
        propagationStopped = true;
    }

    public void stopImmediatePropagation() {
        propagationStopped = true;
        immediatePropagationStopped = true;
    }

    /**
     * Sets the canceled flag only for a cancelable event.
     */
    public void preventDefault() {
        if (cancelable) {
            defaultPrevented = true;
        }
    }

    // The attributes of the Event interface under their IDL names.

    public int getEventPhase() {
        return phase;
    }

    public DomNode getCurrentTarget() {
        return currentNode;
    }

    public boolean getBubbles() {
        return bubbles;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public boolean getDefaultPrevented() {
        return defaultPrevented;
    }

    /**
     * Whether the user agent made the event (isTrusted), false for an event a script made.
     */
    public boolean isTrusted() {
        return trusted;
    }

    public void setIsTrusted(boolean value) {
        trusted = value;
    }
}
