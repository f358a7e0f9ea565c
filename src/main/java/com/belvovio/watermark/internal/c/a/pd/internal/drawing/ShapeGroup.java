package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;

/**
 * A group of shapes placed as one (an annotation or a viewport's content): its shapes under its
 * transform and clip.
 */
public class ShapeGroup extends ShapeBuilder {
}
