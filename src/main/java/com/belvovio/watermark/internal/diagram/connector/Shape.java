package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape of a diagram page.
 */
class Shape {
}
