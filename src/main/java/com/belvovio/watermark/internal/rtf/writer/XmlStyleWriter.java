package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayDeque;

/**
 * The XML of the parts of an OpenDocument text (ODF 1.2) as the writers of its body and automatic
 * styles make it: an element's start tag stays open for its attributes until content or its end
 * follows; an attribute without a value is left out; text and attribute values are escaped; an
 * element without content ends as an empty element.
 */
final class XmlStyleWriter
{
    private final StringBuilder text = new StringBuilder();
    private final ArrayDeque<String> openElements = new ArrayDeque<String>();
    private boolean startTagOpen;

    void startElement(String name)
    {
        closeStartTag();
        text.append('<').append(name);
        openElements.push(name);
        startTagOpen = true;
    }

    /** An attribute of the element just started; nothing where the value is null. */
    void writeAttribute(String name, String value)
    {
        if (value == null)
        {
            return;
        }
        if (!startTagOpen)
        {
            throw new IllegalStateException("No start tag is open for the attribute " + name + ".");
        }
        text.append(' ').append(name).append("=\"").append(escape(value, true)).append('"');
    }

    void writeString(String value)
    {
        closeStartTag();
        text.append(escape(value, false));
    }

    /** Ends the innermost open element. */
    void endElement()
    {
        if (openElements.isEmpty())
        {
            throw new IllegalStateException("No element is open.");
        }
        String name = openElements.pop();
        if (startTagOpen)
        {
            text.append("/>");
            startTagOpen = false;
        }
        else
        {
            text.append("</").append(name).append('>');
        }
    }

    /** Ends the open elements down to and with the innermost of the name. */
    void endElement(String name)
    {
        if (!openElements.contains(name))
        {
            throw new IllegalStateException("The element " + name + " is not open.");
        }
        String closed;
        do
        {
            closed = openElements.peek();
            endElement();
        }
        while (!closed.equals(name));
    }

    /** How many elements are open. */
    int getDepth()
    {
        return openElements.size();
    }

    /** The XML written so far (the start tag still open closed in the copy). */
    @Override
    public String toString()
    {
        return startTagOpen ? text.toString() + ">" : text.toString();
    }

    private void closeStartTag()
    {
        if (startTagOpen)
        {
            text.append('>');
            startTagOpen = false;
        }
    }

    private static String escape(String value, boolean attribute)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append(attribute ? "&quot;" : "\"");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
