package com.belvovio.watermark.internal.chart.layout;

/**
 * A SmartArt layout algorithm (dgm:alg, ECMA-376 Part 1, 21.4.2) whose visible nodes come after
 * their siblings when the frame orders its shapes (`LayoutBuilder2`); its callers only test for it,
 * so it has no steps beyond the base's.
 */
class DeferredLayoutRule extends LayoutBase {
}
