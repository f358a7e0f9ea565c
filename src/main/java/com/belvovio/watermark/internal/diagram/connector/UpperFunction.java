/*
 * UPPER string function, registered with 1 passed to StringFunction.
 */
package com.belvovio.watermark.internal.diagram.connector;

class UpperFunction extends StringFunction {

    public UpperFunction() {
        super(1, "UPPER");
    }

}
