package com.belvovio.watermark.internal.vendor.lib.pd.internal.dispatch;

import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.nodes.Node;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.values.EventId;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service that keeps one relay per node and event: an event raised on the node goes on to
 * the handlers of its relay.
 */
public class EventDispatcher implements IService {
    private final Map<Node, Map<EventId, Relay>> relays = new HashMap<Node, Map<EventId, Relay>>();

    /**
     * The relay of the node's event, made on first use.
     */
    public Relay getRelay(Node node, EventId eventId) {
        Map<EventId, Relay> nodeRelays = relays.get(node);
        if (nodeRelays == null) {
            nodeRelays = new HashMap<EventId, Relay>();
            relays.put(node, nodeRelays);
        }
        Relay relay = nodeRelays.get(eventId);
        if (relay == null) {
            relay = new Relay(node);
            nodeRelays.put(eventId, relay);
        }
        return relay;
    }

    public void dispose() {
        relays.clear();
    }

    /**
     * Passes a raised event to its handlers, in the order they were added, with the node as the
     * sender.
     */
    public static class Relay {
        private final Node node;
        private final List<EventHandler> handlers = new ArrayList<EventHandler>();

        Relay(Node node) {
            this.node = node;
        }

        public void add(EventHandler handler) {
            handlers.add(handler);
        }

        @SuppressWarnings("unchecked")
        public void raise(EventArgs args) {
            for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
                handler.invoke(node, args);
            }
        }
    }
}
