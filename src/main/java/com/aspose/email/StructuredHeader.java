/*
 * A jb subclass built with G that keeps its value as an hI object. A string is parsed into a new
 * hI through a(String), or an existing hI is stored directly, and a() turns the hI back into text.
 */
package com.aspose.email;

class StructuredHeader extends jb
{

    private hI structuredValue;

    public hI getStructuredValue()
    {
        return this.structuredValue;
    }

    public StructuredHeader()
    {
        super(G);
    }

    public StructuredHeader(String value)
    {
        super(G);
        a(value);
    }

    public StructuredHeader(eA context, String value)
    {
        super(G, context);
        a(value);
    }

    /**
     * Stores the given hI as is without going through a(String). getStructuredValue later returns
     * this same instance.
     */
    public StructuredHeader(hI structuredValue)
    {
        super(G);
        this.structuredValue = structuredValue;
    }

    @Override
    protected void a(String value)
    {
        this.structuredValue = new hI(value);
    }

    @Override
    protected String a()
    {
        // With no hI stored, a() returns the ie.a result instead of calling toString on null.
        if (structuredValue != null)
        {
            return structuredValue.toString();
        }
        return ie.a(new byte[0]);
    }
}
