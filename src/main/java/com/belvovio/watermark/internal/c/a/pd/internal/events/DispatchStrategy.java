package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * Runs one listener's callback for an event ("inner invoke", DOM Standard, 2.9 "Dispatching
 * events"). DEFAULT calls the callback directly.
 */
public abstract class DispatchStrategy {
    public static final DispatchStrategy DEFAULT = new DispatchStrategy() {
        @Override
        public void dispatch(EventListener callback, CallbackContext context) {
            callback.handleEvent(context);
        }
    };

    public abstract void dispatch(EventListener callback, CallbackContext context);
}
