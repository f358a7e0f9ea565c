package com.belvovio.watermark.internal.c.a.pd.internal.forms;

/**
 * What a graphics state that writes to a page asks of its renderer: a graphics state saved on the
 * page (q) before a change that must not outlast the renderer's own state, and the states so
 * saved restored (Q).
 */
public interface TransformCallback {
    void saveState2();

    void restoreState2();
}
