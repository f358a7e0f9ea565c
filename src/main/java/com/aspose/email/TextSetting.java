/*
 * An iY subclass built with v_2 that stores the ji.a result for its text and returns it from a().
 * It keeps a kQ enabled flag that starts true.
 */
package com.aspose.email;

class TextSetting extends iY implements kQ
{
    private String text;
    private boolean enabled = true;

    public TextSetting(String text)
    {
        super(v_2);
        this.text = ji.a(text);
    }

    @Override
    protected String a()
    {
        return text;
    }

    @Override
    public void a(boolean value)
    {
        this.enabled = value;
    }
}
