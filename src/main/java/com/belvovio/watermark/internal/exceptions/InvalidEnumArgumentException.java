/*
 * An ArgumentException for a value that matches no constant of an enum type.
 */
package com.belvovio.watermark.internal.exceptions;

public class InvalidEnumArgumentException extends ArgumentException {

    public InvalidEnumArgumentException() {
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    public InvalidEnumArgumentException(String message) {
        super(message);
    }

    /** InvalidEnumArgumentException(argumentName, invalidValue, enumClass): the value of the argument is no constant of the enum. */
    public InvalidEnumArgumentException(String argumentName, int invalidValue, Class<?> enumClass) {
        // For ("mode", 7, Foo.class) the message reads "The value of argument 'mode' (7) is
        // invalid for Enum type 'Foo'.", and the argument name is also passed to
        // ArgumentException.
        super("The value of argument '" + argumentName + "' (" + invalidValue + ") is invalid for Enum type '"
                + enumClass.getSimpleName() + "'.", argumentName);
    }
}
