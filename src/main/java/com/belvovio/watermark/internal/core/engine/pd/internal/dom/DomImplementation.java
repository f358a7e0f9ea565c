package com.belvovio.watermark.internal.core.engine.pd.internal.dom;

/**
 * The methods that do not depend on a document (DOM Level 3 Core, 1.4 interface DOMImplementation).
 */
public interface DomImplementation {
}
