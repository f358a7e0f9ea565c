/*
 * A jb subclass built with H that holds its value as an hI object. Text is parsed into a new hI by
 * a(String), an hI can be passed in directly, and a() renders it back to text.
 */
package com.aspose.email;

class StructuredListHeader extends jb
{
    private hI structuredValue;

    public hI getStructuredValue()
    {
        return this.structuredValue;
    }

    public StructuredListHeader()
    {
        super(H);
    }

    public StructuredListHeader(String value)
    {
        super(H);
        a(value);
    }

    public StructuredListHeader(eA context, String value)
    {
        super(H, context);
        a(value);
    }

    /**
     * Keeps the caller's hI reference itself, so changes made through getStructuredValue affect
     * the same object.
     */
    public StructuredListHeader(hI structuredValue)
    {
        super(H);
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
        // If nothing was ever set, for example after the no-argument constructor, a() falls back
        // to the ie.a result rather than throwing.
        if (structuredValue != null)
        {
            return structuredValue.toString();
        }
        return ie.a(new byte[0]);
    }
}
