package com.belvovio.watermark.internal.core.engine.pd.internal.jshandlers;

/**
 * A handler that a document's script service hands to each script engine it makes, with the
 * bindings.
 */
public interface ScriptHandler {
}
