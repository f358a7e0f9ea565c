/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.belvovio.watermark.internal.chart.layout;

abstract class AbstractShapeBase {
}
