package com.belvovio.watermark.internal.diagram.connector;

/**
 * Makes the items of a cell formula read from a VSDX (XML) document for the formula parsers.
 */
class ExpressionItemFactoryXML {
}
