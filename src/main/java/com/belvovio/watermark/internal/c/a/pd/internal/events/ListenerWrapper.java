package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * One entry of an event target's event listener list (DOM Standard, 2.7): the type, the callback
 * and the capture flag. Two entries are the same when all three are equal.
 */
public class ListenerWrapper {
    private final String type;
    private final EventListener callback;
    private final boolean capture;

    public ListenerWrapper(String type, EventListener callback, boolean capture) {
        this.type = type;
        this.callback = callback;
        this.capture = capture;
    }

    public String getType() {
        return type;
    }

    public EventListener getCallback() {
        return callback;
    }

    public boolean isCapture() {
        return capture;
    }

    public boolean matches(String type, EventListener callback, boolean capture) {
        return this.type.equals(type) && this.callback.equals(callback) && this.capture == capture;
    }

    /**
     * Lets a plain callback stand where a listener is expected. Adapters of the same callback are
     * equal, so a callback added through one adapter is removed through another.
     */
    public static class CallbackAdapter implements EventListener {
        private final Callback callback;

        public CallbackAdapter(Callback callback) {
            this.callback = callback;
        }

        /**
         * Calls the callback with the node the event is at as its sender.
         */
        @Override
        public void handleEvent(CallbackContext context) {
            callback.invoke(context.getCurrentNode(), context);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof CallbackAdapter && ((CallbackAdapter) obj).callback == callback;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(callback);
        }
    }
}
