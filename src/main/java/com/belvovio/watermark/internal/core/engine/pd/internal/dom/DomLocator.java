package com.belvovio.watermark.internal.core.engine.pd.internal.dom;

/**
 * A location in a document, as an error reports it (DOM Level 3 Core, 1.4 interface DOMLocator).
 */
public interface DomLocator {
}
