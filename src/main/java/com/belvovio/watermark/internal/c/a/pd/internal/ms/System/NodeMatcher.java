package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * A test that a node either passes or fails (.NET Predicate&lt;T&gt;).
 */
public interface NodeMatcher {
    boolean matches(Object node);
}
