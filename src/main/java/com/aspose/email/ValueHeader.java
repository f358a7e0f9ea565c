/*
 * A jb subclass built with E that keeps its value as a plain string and returns it unchanged.
 */
package com.aspose.email;

class ValueHeader extends jb
{
    private String value;
    private boolean enabled = true;

    public ValueHeader()
    {
        super(E);
    }

    public ValueHeader(String value)
    {
        super(E);
        a(value);
    }

    public ValueHeader(eA context, String value)
    {
        super(E, context);
        a(value);
    }

    @Override
    protected void a(String value)
    {
        this.value = value;
    }

    @Override
    protected String a()
    {
        // Returns null after the no-argument constructor until a value is set.
        return this.value;
    }
}
