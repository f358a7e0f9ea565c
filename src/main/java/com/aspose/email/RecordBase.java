package com.aspose.email;

/**
 * A component of a calendar (RFC 5545 3.6): its type name and its properties, made by
 * {@link FormatRegistry} from the content lines read between BEGIN and END of its type; written
 * back the same way.
 */
abstract class RecordBase
{
    /** BEGIN, the line that starts a component. */
    static final String beginTag = "BEGIN";

    /** END, the line that ends a component. */
    static final String endTag = "END";

    /** The type name of a record: the engine's names are hidden strings. */
    static final String RECORD_TYPE = StringDecoder.decode(new byte[] {});

    private final String typeName;
    private final FormatContext entries = new FormatContext();

    protected RecordBase(String typeName)
    {
        this.typeName = typeName;
    }

    /**
     * Reads the properties of the component from the reader, up to the END line of its type; the
     * lines of a component it holds are passed over.
     */
    protected RecordBase(String typeName, CheckBoxWriter reader)
    {
        this(typeName);
        int depth = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
            String name = CheckBoxWriter.nameOf(line);
            String value = CheckBoxWriter.valueOf(line);
            if (name.equalsIgnoreCase(beginTag))
            {
                depth++;
            }
            else if (name.equalsIgnoreCase(endTag))
            {
                if (depth == 0)
                {
                    return;
                }
                depth--;
            }
            else if (depth == 0)
            {
                entries.add(FormatRegistry.getInstance().create(name, CheckBoxWriter.parametersOf(line), value));
            }
        }
    }

    /** The component's type name. */
    String getTypeName()
    {
        return typeName;
    }

    /** The properties, in the order they were read or added. */
    FormatContext getEntries()
    {
        return entries;
    }

    /** The first property of the name, or null. */
    FormatResult getByKey(String name)
    {
        iY item = entries.get(name);
        return item instanceof FormatResult ? (FormatResult) item : null;
    }
}
