package com.belvovio.watermark.internal.c.a.pd.internal.basic;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * A node that generates no box (CSS 2.1 9.2.4, display: none; the elements HTML does not render):
 * it is left out of the layout, and nothing wraps it.
 */
public class IgnoreStrategy implements LayoutStrategy {
    @Override
    public boolean isFinal() {
        return true;
    }
}
