package com.belvovio.watermark;

/**
 * Specifies additional options that can be used when loading documents.
 * 
 */
public class LoadOptions
{
    /**
     * Null until a password is supplied. No validation is applied to it.
     */
    private String password;

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     */
    public LoadOptions()
    {
    }

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     * 
     * @param password The password to open a protected document.
     */
    public LoadOptions(String password)
    {
        // Goes through the setter, which stores any value, including null.
        setPassword(password);
    }

    /**
     * Gets or sets the password to open document.
     */
    public final String getPassword()
    { 
    	return this.password;
    }
    public final void setPassword(String value)
    { 
    	this.password = value;
    }
}
