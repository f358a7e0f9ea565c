package com.belvovio.watermark.internal.c.a.i.t.Exceptions;

public class ArgumentOutOfRangeException extends ArgumentException {

    private Object actualValue;

    //
    // Summary:
    //     Initializes a new instance of the ArgumentOutOfRangeException class.
    public ArgumentOutOfRangeException() {
        super("Specified argument was out of the range of valid values.");
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentOutOfRangeException class with
    //     the name of the parameter that causes this exception.
    //
    // Parameters:
    //   paramName:
    //     The name of the parameter that causes this exception.
    public ArgumentOutOfRangeException(String paramName) {
        // The single String is a parameter name, not a message. The default text becomes the
        // message.
        super("Specified argument was out of the range of valid values.", paramName);
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentOutOfRangeException class with
    //     a specified error message and a reference to the inner exception that is the
    //     cause of this exception.
    //
    // Parameters:
    //   innerException:
    //     The exception that is the cause of the current exception.
    public ArgumentOutOfRangeException(String message, Throwable innerException) {
        super(message, innerException);
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentOutOfRangeException class with
    //     the name of the parameter that causes this exception and a specified error message.
    //
    // Parameters:
    //   paramName:
    //     The name of the parameter that causes this exception.
    //
    //   message:
    //     The error message that explains the reason for this exception.
    public ArgumentOutOfRangeException(String paramName, String message) {
        // Arguments arrive as (paramName, message) and are passed to the base in reverse order. A
        // literal null second argument is ambiguous against the (String, Throwable) form and needs
        // a cast.
        super(message, paramName);
    }

    //
    // Summary:
    //     Initializes a new instance of the ArgumentOutOfRangeException class with
    //     the parameter name, the value of the argument, and a specified error message.
    //
    // Parameters:
    //   paramName:
    //     The name of the parameter that causes this exception.
    //
    //   actualValue:
    //     The value of the argument that causes this exception.
    //
    //   message:
    //     The error message that explains the reason for this exception.
    public ArgumentOutOfRangeException(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    //
    // Summary:
    //     Gets a message that describes the current exception.
    //
    // Returns:
    //     The error message, followed by the actual value of the argument if one is set.
    @Override
    public String getMessage() {
        // The base text already includes the parameter name line, and the actual value goes after
        // it. Name "index", value 5 and message "Too big." give "Too big.\nParameter name:
        // index\nActual value was 5."
        if (actualValue == null) {
            return super.getMessage();
        }
        String text = com.belvovio.watermark.internal.util.StringHelper.format("Actual value was {0}.", new Object[]{actualValue});
        // With no base text, the value line stands alone without a leading line break.
        if (super.getMessage() == null) {
            return text;
        }
        return super.getMessage() + '\n' + text;
    }
}
