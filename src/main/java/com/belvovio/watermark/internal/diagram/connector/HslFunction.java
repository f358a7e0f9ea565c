/*
 * String function HSL; the base constructor receives 3 and the name.
 */
package com.belvovio.watermark.internal.diagram.connector;

class HslFunction extends StringFunction {
    public HslFunction() {
        super(3, "HSL");
    }
}
