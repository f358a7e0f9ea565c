package com.aspose.email;

/**
 * A section of an RTF body: its text.
 */
class kR
{
    private final Text text;

    kR(String text)
    {
        this.text = new Text(text);
    }

    /** The text of the section. */
    Text rH()
    {
        return text;
    }

    /** Text read from an RTF body. */
    static class Text
    {
        private final String value;

        Text(String value)
        {
            this.value = value;
        }

        /** The text. */
        String a()
        {
            return value;
        }
    }
}
