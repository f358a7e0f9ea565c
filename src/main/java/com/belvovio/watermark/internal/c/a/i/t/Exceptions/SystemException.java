/*
 * Base runtime exception that holds an integer result code and renders itself as class name,
 * message, inner cause and stack frames.
 */
package com.belvovio.watermark.internal.c.a.i.t.Exceptions;

import com.belvovio.watermark.internal.system.Environment;

public class SystemException extends java.lang.RuntimeException {

    int hResult;

    public SystemException() {
        super("Exception of type System.Exception was thrown.");
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Goes through setHResult, so a subclass that overrides setHResult also sees calls made here.
     */
    protected void setErrorCode(int hResult) {
        setHResult(hResult);
    }

    protected void setHResult(int hResult) {
        this.hResult = hResult;
    }

    public Throwable getInnerException() {
        return this.getCause();
    }

    @Override
    public String toString() {
        // Calls the overridable getMessage, so subclasses that build their text there change this
        // output. A null or empty message leaves only the class name.
        String str = getMessage();
        if (str == null || str.length() <= 0)
            str = getClass().toString();
        else
            str = getClass().toString() + ": " + str;

        if (this.getCause() != null) {
            // The cause is written through its own toString, and a closing marker line then
            // separates it from this exception's frames.
            str = str + " ---> " + getCause().toString();
            str = str + Environment.NEW_LINE + "   " + "--- End of inner exception stack trace ---";
        }
        if ((this.getStackTrace() != null) && (this.getStackTrace().length > 0)) {
            for (StackTraceElement traceElement : this.getStackTrace()) {
                str = str + Environment.NEW_LINE + traceElement.toString();
            }
        }
        return str;
    }
}
