package com.belvovio.watermark.internal.diagram.connector;

/**
 * A string function named "USERUI" that passes 3 to the base constructor.
 */
class UserUiFunction extends StringFunction {
    public UserUiFunction() {
        super(3, "USERUI");
    }
}
