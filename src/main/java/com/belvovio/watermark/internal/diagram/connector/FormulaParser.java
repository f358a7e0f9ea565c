package com.belvovio.watermark.internal.diagram.connector;

/**
 * Reads a cell formula's text into its value: parse, then the result.
 */
abstract class FormulaParser {
    abstract void parse() throws Exception;

    /** The value the text gives; a value with no numbers before parse or where the text gives none. */
    abstract ParameterValue getResult();
}
