package com.belvovio.watermark.internal.chart.layout;

/**
 * A node the character settings are loaded from (the run properties of a portion, a:rPr), as the
 * effective character data takes it; it is only named and cast to.
 */
interface BlockElement {
}
