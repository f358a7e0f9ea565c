package com.belvovio.watermark.internal.diagram.connector;

/**
 * Modulus formula
 **/
class ModulusToken extends StringFunction {
    /// <summary>
    /// Modulus formula
    /// </summary>

    public ModulusToken() {
        // Passes 2 and the name MODULUS to StringFunction unchanged.
        super(2, "MODULUS");
    }
}
