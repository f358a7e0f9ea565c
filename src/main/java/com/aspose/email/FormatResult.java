package com.aspose.email;

/**
 * A property of a calendar item (RFC 5545 3.5: a name, its parameters and a value): the kind of
 * its value, the parameters it was read with, its name and its value as text. A subclass that
 * keeps its value or name in another form overrides the text or name members. Like a parameter
 * (3.2) it is a named item with a value, so that a component's properties and a property's
 * parameters are held in one kind of list ({@link FormatContext}).
 */
abstract class FormatResult extends iY
{
    /** The kind of a property that is kept as its name and a setting that can be switched off. */
    static final int RESULT_TYPE = 0;

    /** The kind of a property whose value identifies a resource (a URI, RFC 5545 3.3.13). */
    static final int IDENTIFIER_KIND = 1;

    /** The kind of a property whose value is binary content (RFC 5545 3.3.1, written in base64). */
    static final int BINARY_KIND = 2;

    /** The kind of a property whose value is kept as the text it is written as. */
    static final int TEXT_KIND = 3;

    // The names of the properties that the registry makes (RFC 5545 3.5): the engine's names are
    // hidden strings, so each reads as the decoder gives it.
    static final String FORMAT_TYPE_04 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_05 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_06 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_07 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_08 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_09 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_10 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_11 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_13 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_14 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_15 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_16 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_17 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_18 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_20 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_21 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_22 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_23 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_24 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_25 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_26 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_28 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_29 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_30 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_31 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_32 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_33 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_34 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_35 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_36 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_37 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_38 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_39 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_40 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_41 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_42 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_43 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_44 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_45 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_46 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_47 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_48 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_49 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_50 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_51 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_52 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_53 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_54 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_55 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_56 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_57 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_58 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_59 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_60 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_61 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_62 = StringDecoder.decode(new byte[] {});
    static final String FORMAT_TYPE_63 = StringDecoder.decode(new byte[] {});
    static final String CONTENT_INFO = StringDecoder.decode(new byte[] {});
    static final String BODY_PROPERTIES = StringDecoder.decode(new byte[] {});
    static final String FONT_INFO = StringDecoder.decode(new byte[] {});
    static final String FORMAT_OPTIONS = StringDecoder.decode(new byte[] {});
    static final String KEYWORDS = StringDecoder.decode(new byte[] {});
    static final String SUBJECT = StringDecoder.decode(new byte[] {});
    static final String SENSITIVITY = StringDecoder.decode(new byte[] {});
    static final String PRIORITY = StringDecoder.decode(new byte[] {});
    static final String TRANSPARENCY = StringDecoder.decode(new byte[] {});
    static final String STATUS = StringDecoder.decode(new byte[] {});
    static final String CUSTOM_PREFIX = StringDecoder.decode(new byte[] {});

    /** The name of the properties that give the attendees of a component (ATTENDEE, RFC 5545 3.8.4.1). */
    static final String RECIPIENTS = "ATTENDEE";

    private final int kind;
    private FormatContext context;
    private String name;
    private String text;

    protected FormatResult(int kind)
    {
        this(kind, null);
    }

    protected FormatResult(int kind, FormatContext context)
    {
        super(null);
        this.kind = kind;
        this.context = context;
    }

    /** The parameters (RFC 5545 3.2), in the order they are written; an empty list at first. */
    FormatContext getAttributes()
    {
        if (context == null)
        {
            context = new FormatContext();
        }
        return context;
    }

    /** The parameter of the name (compared without regard to case), or null. */
    ContentControlWriter getAttribute(String parameterName)
    {
        if (context == null)
        {
            return null;
        }
        for (iY parameter : context)
        {
            if (parameter.getName() != null && parameter.getName().equalsIgnoreCase(parameterName))
            {
                return parameter instanceof ContentControlWriter ? (ContentControlWriter) parameter
                        : new ContentControlWriter(parameter.getName(), parameter.a());
            }
        }
        return null;
    }

    /** The parameters ({@link #getAttributes()}). */
    FormatContext getChildren()
    {
        return getAttributes();
    }

    /** The parameter of the name as its text, or null. */
    TextBase getChild(String parameterName)
    {
        ContentControlWriter parameter = getAttribute(parameterName);
        return parameter == null ? null : new TextBase(parameter.getName(), parameter.getValue());
    }

    /** The value as text ({@link #getText()}). */
    String getValue()
    {
        return getText();
    }

    /** The value as written ({@link #getValue()}). */
    @Override
    protected String a()
    {
        return getValue();
    }

    /** The content line (RFC 5545 3.1), without its line break: name, parameters, ":" and value. */
    String toLine()
    {
        String value = getValue();
        return (getName() == null ? "" : getName()) + getAttributes().toString() + ":" + (value == null ? "" : value);
    }

    /** The content line ({@link #toLine()}). */
    @Override
    public String toString()
    {
        return toLine();
    }

    protected void setName(String value)
    {
        name = value;
    }

    protected String getName()
    {
        return name;
    }

    /** Sets the value from its text. */
    protected void setText(String value)
    {
        text = value;
    }

    /** The value as text. */
    protected String getText()
    {
        return text;
    }
}
