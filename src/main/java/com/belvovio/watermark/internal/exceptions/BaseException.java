package com.belvovio.watermark.internal.exceptions;


/**
 * Unchecked root for most exceptions here. hResult stays 0 unless a subclass sets it.
 */
public class BaseException extends RuntimeException{

    /**
     * Field - hResult Represents result of an operation.
     */
    int hResult;

    public BaseException() {
        super("Exception of type System.Exception was thrown.");
    }

    public BaseException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the BaseException class with a reference
     * to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the
     * exception.
     * @param cause The exception that is the cause of the current exception.
     */
    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Initializes a new instance of the BaseException class with a reference
     * to the inner exception that is the cause of this exception.
     *
     * @param cause The exception that is the cause of the current exception.
     */
    public BaseException(Throwable cause) {
        super(cause);
    }


    /**
     * Gets the exception that caused the current exception.
     *
     * @return The inner exception, or null if there is none.
     */
    public Throwable getInnerException() {
        return this.getCause();
    }

    /**
     * Sets an integer that uniquely identifies a particular exception.
     *
     * @param value A value that is used to uniquely identify an exception.
     */
    protected void setErrorCode(int value) {
        // Both setters write the same field.
        this.setHResult(value);
    }

    /**
     * Sets the HRESULT value that is assigned to a particular exception.
     *
     * @param value A value that is used to uniquely identify an exception.
     */
    protected void setHResult(int value) {
        this.hResult = value;
    }

    @Override
    public String toString() {
        String result;
        String message = this.getMessage();
        if ((message != null) && (message.length() > 0)) {
            // Class.toString adds a "class " prefix, e.g. "class ...ArgumentException: msg".
            result = this.getClass().toString() + ": " + message;
        } else {
            result = this.getClass().toString();
        }

        // Only the cause's toString is included, followed by the end marker on a new line.
        if (this.getCause() != null) {
            result += " ---> " + this.getCause().toString() + System.lineSeparator() + "   "
                    + "--- End of inner exception stack trace ---";
        }

        // Frames are appended one per line with the platform separator.
        if ((this.getStackTrace() != null) && (this.getStackTrace().length > 0)) {
            for (StackTraceElement v : this.getStackTrace()) {
                result += System.lineSeparator() + v.toString();
            }
        }

        return result;
    }
}
