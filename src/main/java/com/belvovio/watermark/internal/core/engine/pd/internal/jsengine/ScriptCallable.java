package com.belvovio.watermark.internal.core.engine.pd.internal.jsengine;

/**
 * An object that scripts index (Web IDL 3.9, "supports indexed properties"): its indexed property
 * getter.
 *
 * @param <T> the type of its items
 */
public interface ScriptCallable<T> {
    /**
     * The item at index, or null where there is none.
     */
    T getItem(int index);
}
