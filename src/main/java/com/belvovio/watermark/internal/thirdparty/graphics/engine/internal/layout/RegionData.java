package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

/**
 * The data of an EMF+ region node: a rectangle, a path or two child nodes.
 */
public abstract class RegionData {
}
