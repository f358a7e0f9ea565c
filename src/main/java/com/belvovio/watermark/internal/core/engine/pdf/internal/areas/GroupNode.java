package com.belvovio.watermark.internal.core.engine.pdf.internal.areas;

/**
 * A group of area tree nodes.
 */
public class GroupNode extends ParentNode {
}
