package com.belvovio.watermark.internal.shaded.engine.pd.internal.counters;

/**
 * The counter styles of a document (CSS Counter Styles 3): the representation of a counter value
 * in the named style.
 */
public interface CounterStyles {
    String format(String styleName, int value);

    /** The counter style of that name: a predefined one (CSS Counter Styles 3, 6); null for none. */
    default CounterStyle findCounterStyle(String name) {
        return CounterStyle.find(name);
    }
}
