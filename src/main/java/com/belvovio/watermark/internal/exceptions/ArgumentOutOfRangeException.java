package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;

public class ArgumentOutOfRangeException
        extends ArgumentException {

    /**
     * Null means the message has no value line.
     */
    private Object actualValue;

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with
     * a default error message.
     */
    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with
     * the name of the parameter that causes this exception.
     *
     * @param paramName The name of the parameter that caused the exception.
     */
    public ArgumentOutOfRangeException(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    /**
     * Here the first string is the message, while the (String, String) form takes a parameter name
     * first. A call with a literal null second argument fails to compile as ambiguous.
     */
    public ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with
     * a specified error message and the name of the parameter that causes this
     * exception.
     *
     * @param paramName The name of the parameter that caused the exception.
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ArgumentOutOfRangeException(String paramName, String message) {
        super(message, paramName);
    }

    /**
     * Initializes a new instance of the ArgumentOutOfRangeException class with
     * a specified error message, the invalid value and the name of the
     * parameter that causes this exception.
     *
     * @param paramName The name of the parameter that caused the exception.
     * @param actualValue The argument value that causes this exception.
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    /**
     * Gets the error message and the string representation of the invalid
     * argument value, or just the error message if the invalid argument value
     * is null.
     *
     * @return The error message and the string representation of the invalid
     * argument value, or just the error message if invalid argument value is
     * null.
     */
    @Override
    public String getMessage() {
        // e.g. "index is less than 0", then "Parameter name: index", then "Actual value was -1.",
        // each on its own line.
        if (this.actualValue == null) {
            return super.getMessage();
        }

        String actualValueMessage = StringHelper.format("Actual value was {0}.", this.actualValue);

        // A null base message yields the value line alone.
        if (super.getMessage() == null) {
            return actualValueMessage;
        } else {
            return super.getMessage() + "\n" + actualValueMessage;
        }
    }
}
