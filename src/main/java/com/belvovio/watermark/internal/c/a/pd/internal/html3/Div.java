/*
 * Wraps a div element and exposes its align attribute as a string, read and written through the
 * inherited attribute methods with an empty-string fallback.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

public class Div extends DocumentInfo
{
    public Div(QualifiedName name,
               HtmlDocument2 owner)
    {
        super(name, owner);
    }

    public String getAlign()
    {
        return getAttribute("align", Strings.EMPTY);
    }

    public void setAlign(String value)
    {
        setAttribute("align", value);
    }
}
