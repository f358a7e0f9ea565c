package com.belvovio.watermark.internal.diagram.connector;

/**
 * A master of the document (MS-VSDX, a Master element): the shape that instances on the pages
 * take their cells from.
 */
class Master {
}
