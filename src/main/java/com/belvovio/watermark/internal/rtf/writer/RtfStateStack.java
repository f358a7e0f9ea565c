package com.belvovio.watermark.internal.rtf.writer;

/**
 * The groups the reader stands in (RTF 1.9.1: each "{" opens a group, "}" closes it), the
 * innermost on top, with the formatting in force there.
 */
final class RtfStateStack {
    private final RangeContext context;
    private final RtfGroupState state;
    private final java.util.ArrayDeque<DestinationHandler> handlers = new java.util.ArrayDeque<DestinationHandler>();

    RtfStateStack(RangeContext context) {
        this.context = context;
        this.state = new RtfGroupState(context);
    }

    /**
     * The formatting in force in the innermost group.
     */
    RtfGroupState getState() {
        return state;
    }

    /**
     * The formatting in force in the innermost group (see getState).
     */
    RtfGroupState getCurrentState() {
        return state;
    }

    /**
     * The destination of the innermost group; null outside any group.
     */
    RangeNodeType getCurrentNode() {
        return context.getNodeStack().peek();
    }

    /**
     * The number of groups open.
     */
    int getCount() {
        return context.getNodeStack().size();
    }

    /**
     * The handler of a group the reader opens ("{"), on top of those of the groups around it.
     */
    void push(DestinationHandler handler) {
        handlers.push(handler);
    }

    /**
     * Takes the handler of the group the reader closes ("}") off the stack.
     */
    DestinationHandler pop() {
        return handlers.pop();
    }

    /**
     * The handler that reads the innermost group; null outside any.
     */
    DestinationHandler peek() {
        return handlers.peek();
    }
}
