package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Starts with a new FontDictionary, so getState is non-null unless setState(null) is called.
 */
class StateHolder {
    private FontDictionary state;

    public StateHolder() {
        setState(new FontDictionary());
        return;
    }

    public final FontDictionary getState() {
        return state;
    }

    public final void setState(FontDictionary value) {
        state = value;
    }
}
