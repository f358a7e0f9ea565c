package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

/**
 * The data of an EMF+ region node (MS-EMFPLUS 2.2.2.40 EmfPlusRegionNode): a pair of child
 * nodes, a rectangle or a path.
 */
public abstract class LayerContent {
}
