package com.belvovio.watermark;

/**
 * Represent the invalid password exception.
 * 
 */
public class InvalidPasswordException extends BelvoVioException
{
    /**
     * Initializes a new instance of the {@link InvalidPasswordException} class.
     */
    public InvalidPasswordException()
    {
        // The message is fixed. The exception carries no other details.
        super("Supplied password is incorrect.");
    }
}
