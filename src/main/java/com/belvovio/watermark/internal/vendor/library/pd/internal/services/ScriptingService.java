package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * Runs a document's script source.
 */
public interface ScriptingService extends IService {
    Object evaluate(String source);

    /**
     * Runs source, as evaluate does, for a caller that wants no result.
     */
    default void execute(String source) {
        evaluate(source);
    }

    /**
     * The invoker of the script functions that event handlers hold; the service makes none
     * where it runs no scripts.
     */
    default Object getInvoker() {
        return null;
    }
}
