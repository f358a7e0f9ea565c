package com.belvovio.watermark.internal.core.engine.pd.internal.htmlimpl;

/**
 * The DOM implementation that makes HTML documents (DOM Level 2 HTML, 1.3 interface HTMLDOMImplementation).
 */
public interface DomImplementationHtml extends com.belvovio.watermark.internal.core.engine.pd.internal.dom.DomImplementation {
}
