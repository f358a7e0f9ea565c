package com.belvovio.watermark.internal.chart.layout;

/**
 * A layout algorithm whose node takes the size its group measures for it, which the group pins as
 * an override where the node has no size of its own. Its callers only test for it.
 */
class SizedRule extends LayoutBase
{
}
