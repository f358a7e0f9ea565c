/*
 * UNICHAR string function, registered with 1 passed to StringFunction.
 */
package com.belvovio.watermark.internal.diagram.connector;

class UnicharFunction extends StringFunction {

    public UnicharFunction() {
        super(1, "UNICHAR");
    }

}
