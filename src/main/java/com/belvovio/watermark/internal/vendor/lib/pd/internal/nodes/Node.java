/*
 * A document node that adds thirteen public ChangeEvent fields of EventHandler to DomNode.
 * Handlers join and leave an event through EventDelegates.attach and detach, which call add and
 * remove on the field, as the .NET += and -= do.
 */
package com.belvovio.watermark.internal.vendor.lib.pd.internal.nodes;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.EventHandler;

/**
 * A document node with the events that handlers attach to (.NET events of EventHandler).
 */
public class Node extends DomNode {
    /**
     * Each field is final and made with its node, so one event object lasts as long as the node. A
     * handler attached and later detached goes through the same object. Their names are all that
     * tell the events apart.
     */
    public final ChangeEvent<EventHandler> alphaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> betaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> gammaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> deltaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> epsilonEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> zetaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> etaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> thetaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> iotaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> kappaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> lambdaEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> muEvent = new ChangeEvent<EventHandler>();
    public final ChangeEvent<EventHandler> nuEvent = new ChangeEvent<EventHandler>();
}
