/*
 * VERSION string function, registered with 0 passed to StringFunction.
 */
package com.belvovio.watermark.internal.diagram.connector;

class VersionFunction extends StringFunction {

    public VersionFunction() {
        super(0, "VERSION");
    }

}
