package com.belvovio.watermark.internal.diagram.connector;

/**
 * Magnitude field
 **/
class MagnitudeToken extends StringFunction {
    /// <summary>
    /// Magnitude field
    /// </summary>

    public MagnitudeToken() {
        // Passes 4 and the name MAGNITUDE to StringFunction unchanged.
        super(4, "MAGNITUDE");
    }
}
