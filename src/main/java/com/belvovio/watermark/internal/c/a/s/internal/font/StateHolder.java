/*
 * Wraps one mutable ArrayList2 that starts empty and can be replaced whole. Type1DictionarySection
 * makes a fresh holder on each reset and appends parsed entries to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;

class StateHolder {
    private ArrayList2 state;

    public StateHolder() {
        setState(new ArrayList2());
        return;
    }

    public final ArrayList2 getState() {
        return state;
    }

    public final void setState(ArrayList2 value) {
        state = value;
    }
}
