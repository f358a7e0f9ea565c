package com.belvovio.watermark.internal.diagram.connector;

/**
 * The formula of a cell, made from its unit, its formula text and its error text, as a fallback
 * row's formula is carried over to a copy.
 */
class FormatType23 extends CellFormula
{
    FormatType23( int unit, String f, String err )
    {
        super( unit, f, err );
    }
}
