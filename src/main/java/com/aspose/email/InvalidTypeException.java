/*
 * Exception subclassing TypeMismatchException, with optional message and no own state.
 */
package com.aspose.email;

public class InvalidTypeException extends TypeMismatchException {

    public InvalidTypeException() {
    }

    public InvalidTypeException(String message) {
        super(message);
    }

}
