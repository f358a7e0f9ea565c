package com.belvovio.watermark.internal.c.a.i.t.Exceptions;

/**
 * Argument validation failure that can carry the name of the offending parameter, which getMessage
 * appends to the text.
 */
public class ArgumentException extends StandardException {

    private String paramName;

    //
    // Summary:
    //     Initializes a new instance of the ArgumentException class.
    public ArgumentException() {
        super("Value does not fall within the expected range.");
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentException class with a specified
    //     error message.
    //
    // Parameters:
    //   message:
    //     A message that describes the error.
    public ArgumentException(String message) {
        super(message);
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentException class with a specified
    //     error message and the parameter name that caused this exception.
    //
    // Parameters:
    //   message:
    //     The error message that explains the reason for this exception.
    //
    //   paramName:
    //     The name of the parameter that caused the current exception.
    public ArgumentException(String message, String paramName) {
        super(message);
        this.paramName = paramName;
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentException class with a specified
    //     error message and a reference to the inner exception that is the cause of this
    //     exception.
    //
    // Parameters:
    //   message:
    //     The error message that explains the reason for this exception.
    //
    //   innerException:
    //     The exception that is the cause of the current exception.
    public ArgumentException(String message, Throwable innerException) {
        // This form leaves the parameter name unset, so getMessage returns only the message.
        super(message, innerException);
    }

    //
    // Summary:
    //     Gets the error message and the parameter name, or only the error message if no
    //     parameter name is set.
    //
    // Returns:
    //     The error message and parameter name, or only the error message, if no parameter
    //     name is set.
    @Override
    public String getMessage() {
        // A null or empty name adds nothing. Otherwise the name goes on its own line: message "Bad
        // value." with name "count" gives "Bad value.\nParameter name: count".
        if (paramName == null || paramName.length() <= 0) {
            return super.getMessage();
        }
        return super.getMessage() + '\n' + com.belvovio.watermark.internal.util.StringHelper.format("Parameter name: {0}", new Object[]{paramName});
    }
}
