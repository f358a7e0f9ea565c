package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Paragraph section (MS-VSDX Para): the formatting of a paragraph of the
 * shape's text.
 */
class Para {
}
