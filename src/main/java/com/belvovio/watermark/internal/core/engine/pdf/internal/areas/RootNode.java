package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

/**
 * The root of an area tree.
 */
public class RootNode extends ParentNode {
}
