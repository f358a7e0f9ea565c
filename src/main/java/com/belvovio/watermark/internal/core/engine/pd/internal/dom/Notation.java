package com.belvovio.watermark.internal.core.engine.pd.internal.dom;

/**
 * A notation declared in a document type (DOM Level 3 Core, 1.5 interface Notation).
 */
public interface Notation {
}
