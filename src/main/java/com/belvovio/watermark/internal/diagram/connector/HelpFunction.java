/*
 * String function HELP; the base constructor receives 1 and the name.
 */
package com.belvovio.watermark.internal.diagram.connector;

class HelpFunction extends StringFunction {
    public HelpFunction() {
        super(1, "HELP");
    }
}
