package com.belvovio.watermark.internal.chart.layout;

/**
 * A motion behaviour (p:animMotion, ECMA-376 Part 1, 19.5): the path the target moves along,
 * with the behaviour timing and attribute names of its base.
 */
public class ConnectorShape2 extends ShapeElement {
}
