package com.aspose.email;

public class ApplicationReadException extends ApplicationException {
    public ApplicationReadException()
    {}

    public ApplicationReadException(String message)
    {
        super(message);
    }

    public ApplicationReadException(String message, Throwable exception)
    {
        super(message, exception);
    }
}
