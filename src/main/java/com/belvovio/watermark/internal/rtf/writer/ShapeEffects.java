package com.belvovio.watermark.internal.rtf.writer;

/**
 * The effects of a shape (ECMA-376 part 1, 20.1.8.25 effectLst: glow, shadows, reflection, soft
 * edges) as its shape properties hold them.
 */
public class ShapeEffects {
}
