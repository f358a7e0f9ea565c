package com.belvovio.watermark.internal.core.engine.pd.internal.dom;

/**
 * A parsed or unparsed entity of a document type (DOM Level 3 Core, 1.5 interface Entity).
 */
public interface Entity {
}
