package com.belvovio.watermark.internal.exceptions;

public class ArgumentNullException
        extends ArgumentException {

    /**
     * Initializes a new instance of the ArgumentNullException class with a
     * default error message.
     */
    public ArgumentNullException() {
        super("Value cannot be null.");
    }

    /**
     * Initializes a new instance of the ArgumentNullException class with the
     * name of the parameter that caused this exception.
     *
     * @param paramName The name of the parameter that has the invalid argument.
     */
    public ArgumentNullException(String paramName) {
        // A fixed message plus the parameter name.
        super("Value cannot be null.", paramName);
    }

    /**
     * Initializes a new instance of the ArgumentNullException class with a
     * specified error message and the name of the parameter that caused this
     * exception.
     *
     * @param paramName The name of the parameter that has the invalid argument.
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ArgumentNullException(String paramName, String message) {
        // The parameter name comes first here and is swapped when passed up.
        super(message, paramName);
    }
}
