package com.belvovio.watermark.internal.c.a.e.i.r;

/**
 * The code that the e-mail engine runs from, as a source of the resources packed with it (the
 * .NET Assembly role): a resource is looked up on the class path beside a type.
 */
public class a
{
    private static final a current = new a();

    private a()
    {
    }

    /** The code that runs. */
    public static a aUu()
    {
        return current;
    }

    /** The resource of the name beside the type, read whole into a stream, or null where there is none. */
    public com.belvovio.watermark.internal.c.a.s.internal.io.Stream b(Class<?> type, String name)
    {
        java.io.InputStream input = name == null || name.isEmpty() ? null : type.getResourceAsStream(name);
        if (input == null)
        {
            return null;
        }
        try
        {
            try
            {
                return new com.belvovio.watermark.internal.io.MemoryStream(input.readAllBytes());
            }
            finally
            {
                input.close();
            }
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.watermark.internal.exceptions.IOException2(ex.getMessage(), ex);
        }
    }
}
