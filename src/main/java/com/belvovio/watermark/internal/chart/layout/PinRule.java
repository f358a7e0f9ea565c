package com.belvovio.watermark.internal.chart.layout;

/**
 * A SmartArt layout algorithm (dgm:alg, ECMA-376 Part 1, 21.4.2) whose node counts as laid out
 * (`LayoutNode.hasLayout`) only while it is hidden; its callers only test for it, so it has no
 * steps beyond the base's.
 */
class PinRule extends LayoutBase {
}
