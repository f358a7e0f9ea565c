package com.aspose.email;

/**
 * X-MICROSOFT-CDO-ALLDAYEVENT: the mark of an appointment that takes whole days, as Outlook writes it.
 */
class Label extends FormatResult
{
    Label(String value)
    {
        super(TEXT_KIND);
        setName("X-MICROSOFT-CDO-ALLDAYEVENT");
        setText(value);
    }
}
