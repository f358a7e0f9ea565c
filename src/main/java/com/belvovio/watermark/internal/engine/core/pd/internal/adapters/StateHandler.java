package com.belvovio.watermark.internal.engine.core.pd.internal.adapters;

/**
 * A handler of an object's state as it is read.
 */
public class StateHandler {
    /** The state of a handler as the object factory hands it out. */
    public abstract static class Base {
    }

    /** The state that passes on to a handler. */
    public static class Impl extends Base {
        private final StateHandler handler;

        public Impl(StateHandler handler) {
            this.handler = handler;
        }
    }
}
