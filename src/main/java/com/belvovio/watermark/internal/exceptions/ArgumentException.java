package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;

public class ArgumentException
        extends SystemException {

    /**
     * Optional; null or empty leaves the message as given.
     */
    private String paramName;

    /**
     * Initializes a new instance of the ArgumentException class with a default
     * error message.
     */
    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    /**
     * Initializes a new instance of the ArgumentException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     */
    public ArgumentException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ArgumentException class.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the ArgumentException class with a specific
     * error message and the name of the parameter that causes this exception.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param paramName The name of the parameter that caused the exception.
     */
    public ArgumentException(String message, String paramName) {
        // The message comes first, then the parameter name. ArgumentNullException and
        // ArgumentOutOfRangeException take them the other way round.
        super(message);
        this.paramName = paramName;
    }

    /**
     * Gets the error message and the parameter name, or only the error message
     * if no parameter name is set.
     *
     * @return The error message and parameter name, or only the error message
     * if no parameter name is set.
     */
    @Override
    public String getMessage() {
        if ((this.paramName != null) && (this.paramName.length() > 0)) {
            // e.g. "Value cannot be null." then a newline and "Parameter name: dest".
            return super.getMessage() + "\n" + StringHelper.format("Parameter name: {0}", this.paramName);
        } else {
            return super.getMessage();
        }
    }
}
