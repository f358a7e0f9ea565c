package com.belvovio.watermark.internal.diagram.connector;

/**
 * Manager field
 **/
class ManagerToken extends StringFunction {
    /// <summary>
    /// Manager field
    /// </summary>

    public ManagerToken() {
        // Passes 0 and the name MANAGER to StringFunction unchanged.
        super(0, "MANAGER");
    }
}
