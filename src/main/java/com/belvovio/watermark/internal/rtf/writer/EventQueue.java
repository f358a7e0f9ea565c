package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The layout events a story keeps for its next layout pass, in the order they were raised; each
 * goes to the node it was raised for.
 */
final class EventQueue {
    private final ArrayList<Object> targets = new ArrayList<Object>();
    private final ArrayList<LayoutEvent> events = new ArrayList<LayoutEvent>();

    void add(Object target, LayoutEvent event) {
        targets.add(target);
        events.add(event);
    }

    boolean isEmpty() {
        return events.isEmpty();
    }

    /**
     * Hands the events to their nodes. Where the pass may yield, the events raised while handing
     * them on wait for the next flush; otherwise they are handed on too, until none is left.
     */
    void flush(boolean canYield) throws Exception {
        do {
            int count = events.size();
            for (int i = 0; i < count; i++) {
                Object target = targets.get(0);
                LayoutEvent event = events.get(0);
                targets.remove(0);
                events.remove(0);
                if (target instanceof LayoutNode2) {
                    ((LayoutNode2) target).handleEvent(target, event);
                } else if (event.getNode() != null) {
                    event.getNode().handleEvent(target, event);
                }
            }
        } while (!canYield && !events.isEmpty());
    }
}
