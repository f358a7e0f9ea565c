package com.belvovio.watermark.internal.system;

/**
 * Common base of Action, Comparison, Predicate and EventHandler; keeps the result of an
 * asynchronous invocation.
 */
public abstract class Delegate extends DelegateBase {
    private Object result;

    /** Keeps the result of an asynchronous invocation for the end call to read. */
    public void pushResult(Object value) {
        result = value;
    }

    public Object peekResult() {
        return result;
    }

    /** The identity by which an invocation list finds this delegate; null when it has none. */
    public String getDelegateId() {
        return null;
    }
}
