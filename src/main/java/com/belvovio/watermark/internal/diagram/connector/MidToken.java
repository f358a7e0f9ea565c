package com.belvovio.watermark.internal.diagram.connector;

/**
 * Mid formula
 **/
class MidToken extends StringFunction {
    /// <summary>
    /// Mid formula
    /// </summary>

    public MidToken() {
        // Passes 3 and the name MID to StringFunction unchanged.
        super(3, "MID");
    }
}
