package com.belvovio.watermark.internal.render;

/** Decides whether an element is the one looked for. */
public interface Matcher<T> {
    boolean matches(T element);
}
