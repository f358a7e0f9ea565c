package com.belvovio.watermark.internal.diagram.connector;

/**
 * MI unit field
 **/
class MiToken extends FormatType25 {
    /// <summary>
    /// MI unit field
    /// </summary>
    /// <param name="stream">Data stream</param>
    /// <param name="index">Initial position</param>

    public MiToken(byte[] stream, int index)
            throws Exception {
        super(stream, index);
    }

    /// <summary>
    /// Formats the field value followed by its unit
    /// </summary>
    /// <param name="args">Arguments list</param>

    @Override
    public String toText(String... args) {
        // args is ignored. The text depends only on the stored value converted by toMiles with 4.
        double value = MathUtils.toMiles(this.getValue(), 4);

        // The "{0}{1}" pattern joins the number and unit with no separator, giving "<number>MI".
        return com.belvovio.watermark.internal.util.StringHelper.format("{0}{1}", new Object[]{MathUtils.formatNumber(value), "MI"});
    }
}
