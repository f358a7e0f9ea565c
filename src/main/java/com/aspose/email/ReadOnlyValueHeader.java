/*
 * A jb subclass built with F that stores its value string as given and returns it unchanged.
 * Through kQ it also carries an enabled flag that starts true.
 */
package com.aspose.email;

class ReadOnlyValueHeader extends jb implements kQ
{
    private String value;
    private boolean enabled = true;

    public ReadOnlyValueHeader()
    {
        super(F);
    }

    public ReadOnlyValueHeader(String value)
    {
        super(F);
        a(value);
    }

    public ReadOnlyValueHeader(eA context, String value)
    {
        super(F, context);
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
        // Returns the same reference that a(String) stored, with no copying. It is null if the
        // object came from the no-argument constructor and was never given a value.
        return this.value;
    }

    @Override
    public void a(boolean value)
    {
        this.enabled = value;
    }
}
