/*
 * Holds at most one of two alternative children, numRef or numLit, inside a ColorChoice2 that
 * pairs the element name with a NumRef or a NumData. parseContent fills the choice from the
 * reader, or initDataSource creates an empty one through dataSourceFactory. The overridden
 * accessors for value type, formula, format code and extension list then switch on the stored name
 * and cast the wrapped value to match, and writeElement writes the chosen child back under that
 * name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class NumDataSource extends ChartContainerBase
{

    /**
     * [Delegate] Serves as a factory delegate for available dataSource entry.
     *
     * @see #getDataSource()
     */
    public ColorChoice2.ElementFactory dataSourceFactory;
    /**
     * Null until parsed or created; its name is always the literal numRef or numLit, and every
     * switch below relies on that when casting getValue().
     */
    private ColorChoice2 dataSource;

    /**
     * Index 0 is numRef and index 1 is numLit in every switch of this class.
     */
    private static final NameTable elementNames = new NameTable(
            "numRef",
            "numLit"
    );

    NumDataSource(XmlReader reader)
    {
        initFromReader(reader);
    }

    NumDataSource()
    {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startLocalName = reader.getName();

        readAttributes(reader);

        if (reader.isEmpty())
        {
            return;
        }

        boolean skipped = false;

        do
        {
            // After skip() the reader already stands on the following node.
            if ((!skipped || reader.isEnd()) && !reader.read())
            {
                break;
            }

            // 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startLocalName)))
            {
                break;
            }

            skipped = false;

            // 1: element
            if (reader.getNodeType() == 1)
            {
                // If both numRef and numLit appear, the later one replaces the earlier choice.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        dataSource = ColorChoice2.of("numRef", new NumRef(reader));
                        break;
                    case 1:
                        dataSource = ColorChoice2.of("numLit", new NumData(reader));
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
        while (true);
    }

    private void readAttributes(XmlReader reader)
    {
        // No attributes to read.
    }

    @Override
    public int getValueType()
    {
        // Maps numRef to 0 and numLit to 2. A data source must exist first, since with none
        // getDataSource().getName() throws NullPointerException.
        switch (elementNames.indexOf(getDataSource().getName()))
        {
            case 0:
                return 0;
            case 1:
                return 2;
            default:
                throw new BaseException(StringHelper.concatAll("Unknown element \"", getDataSource().getName(), "\""));
        }
    }

    @Override
    public String getFormula()
    {
        // With no data source the result is the empty string rather than an exception.
        String formula = "";

        if (getDataSource() == null)
        {
            return formula;
        }

        switch (elementNames.indexOf(getDataSource().getName()))
        {
            case 0:
                return ((NumRef)getDataSource().getValue()).getFormula();
            case 1:
                // A literal source carries no formula, so asking for one throws a BaseException
                // without a message.
                throw new BaseException();
            default:
                throw new BaseException(StringHelper.concatAll("Unknown element \"", getDataSource().getName(), "\""));
        }
    }

    public String getFormatCode()
    {
        // Like getValueType, this needs a data source to exist.
        switch (elementNames.indexOf(getDataSource().getName()))
        {
            case 0:
                final NumRef numRef = ((NumRef)getDataSource().getValue());
                // A reference without a cached NumData has no format code of its own and reports
                // an empty string; a literal reads the code straight from its NumData.
                return numRef.getNumCache() != null ? numRef.getNumCache().getFormatCode() : "";
            case 1:
                return ((NumData)getDataSource().getValue()).getFormatCode();
            default:
                throw new BaseException(StringHelper.concatAll("Unknown element \"", getDataSource().getName(), "\""));
        }
    }

    @Override
    public ExtensionListData getExtLst()
    {
        // The extension list belongs to the wrapped NumRef or NumData, not to this object.
        switch (elementNames.indexOf(getDataSource().getName()))
        {
            case 0:
                return ((NumRef)getDataSource().getValue()).getExtLst();
            case 1:
                return ((NumData)getDataSource().getValue()).getExtLst();
            default:
                throw new BaseException(StringHelper.concatAll("Unknown element \"", getDataSource().getName(), "\""));
        }
    }

    @Override
    public void setExtLst(ExtensionListData extLst)
    {
        // Forwards to the wrapped child's setter delegate, so NumRef or NumData stores the list,
        // including its cast to ExtensionList4; with no data source this throws like the getters.
        switch (elementNames.indexOf(getDataSource().getName()))
        {
            case 0:
                ((NumRef)getDataSource().getValue()).getExtLstSetter().applyExtLst(extLst);
                break;
            case 1:
                ((NumData)getDataSource().getValue()).getExtLstSetter().applyExtLst(extLst);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Unknown element \"", getDataSource().getName(), "\""));
        }
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // Public field; for example createElement("numLit") returns a new choice named numLit
        // wrapping an empty NumData and also stores it as dataSource.
        dataSourceFactory =
                new ColorChoice2.ElementFactory()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData.AddDataSourceInternal(System.String)";
                    }

                    @Override
                    public ColorChoice2 createElement(String name)
                    {
                        return NumDataSource.this.initDataSource(name);
                    }
                };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        if (dataSource != null)
        {
            // The child is written under the choice's own name with prefix c; with no data source
            // only the empty wrapper element is written.
            switch (elementNames.indexOf(dataSource.getName()))
            {
                case 0:
                    ((NumRef)dataSource.getValue()).writeElement("c", writer, dataSource.getName());
                    break;
                case 1:
                    ((NumData)dataSource.getValue()).writeElement("c", writer, dataSource.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    private ColorChoice2 initDataSource(String name)
    {
        // Refuses to replace an existing choice, including one read by parseContent, so a source
        // is created at most once per object.
        if (dataSource != null)
        {
            throw new BaseException("DataSource already is initialized.");
        }

        switch (elementNames.indexOf(name))
        {
            case 0:
                dataSource = ColorChoice2.of("numRef", new NumRef());
                break;
            case 1:
                dataSource = ColorChoice2.of("numLit", new NumData());
                break;
            default:
                // Any other name throws and leaves dataSource unchanged.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        return dataSource;
    }

    public final ColorChoice2 getDataSource()
    {
        return dataSource;
    }

    public abstract static class Base extends Delegate
    {
    }

    public abstract static class Factory extends Delegate
    {
        public abstract NumDataSource create();
    }
}
