package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Stands for the runtime's finalization queue. Java runs no finalizers for these objects, so there
 * is nothing to suppress or unregister and both calls do nothing.
 */
public final class DisposalRegistry {

    private DisposalRegistry() {
    }

    public static void suppressFinalize(Object obj) {
    }

    public static void unregister(Object obj) {
    }
}
