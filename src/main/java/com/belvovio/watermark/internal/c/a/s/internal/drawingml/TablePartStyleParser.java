/*
 * Reads and writes a table part style made of an optional text style and an optional cell style,
 * the latter handled by TableCellStyleParser. parseContent walks the children up to its own
 * closing tag and hands tcTxStyle and tcStyle to the reader constructors of their types, skipping
 * anything else. Outside parsing, each part can be created once through the creator delegates
 * built in initDelegates, which forward to addTcTxStyle and addTcStyle. writeElement emits the
 * text style before the cell style and leaves out whichever is null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TablePartStyleParser extends XmlElementBase
{
    private ThemeableTextStyle tcTxStyle;
    private TableCellStyleParser tcStyle;
    /**
     * Its createTextStyle forwards to addTcTxStyle, so text styles made from outside are stored in
     * this instance and held to the single-instance rule.
     */
    private ThemeableTextStyle.DelegateFactory addTcTxStyleDelegate;

    private ThemeableTextStyle.FactoryBase setTcTxStyleDelegate;
    /**
     * Its create forwards to addTcStyle, so the caller receives the same TableCellStyleParser that
     * this instance later writes.
     */
    private TableCellStyleParser.TableCellStyleAddDelegate addTcStyleDelegate;

    private TableCellStyleParser.TableCellStyleSetDelegate setTcStyleDelegate;
    /**
     * The switch cases in parseContent follow these positions: 0 is the text style and 1 is the
     * cell style.
     */
    private static final NameTable elementNameTable = new NameTable("tcTxStyle", "tcStyle");

    @Override
    protected void parseContent(XmlReader xmlReader)
    {
        String elementName = xmlReader.getLocalName();
        readAttributes(xmlReader);

        // A self-closing element has no children, and both parts then stay null.
        if (xmlReader.isEmptyElement())
        {
            return;
        }
        // ensureNext: the reader already stands on the next node after a skip
        boolean ensureNext = false;
        // The short-circuit skips read() for one pass after a skip, because the reader already
        // stands on the following node.
        while ((ensureNext && !xmlReader.isEof()) || xmlReader.read())
        {
            ensureNext = false;

            if (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getLocalName(), elementName))
            {
                if (xmlReader.getNodeType() == 1)
                {
                    // A repeated tcTxStyle or tcStyle child replaces the earlier one, unlike the
                    // add methods, which throw.
                    switch(elementNameTable.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            tcTxStyle = new ThemeableTextStyle(xmlReader);
                            break;

                        case 1:
                            // The nested parser runs its own child loop up to its own closing tag,
                            // so the border, fill and 3-D cell under tcStyle are read before
                            // control comes back here.
                            tcStyle = new TableCellStyleParser(xmlReader);
                            break;

                        default:
                            xmlReader.skip();
                            ensureNext = true;
                            break;
                    }
                }
            }
            else
            {
                break;
            }
        }
    }

    /**
     * No attributes are taken from this element, and any present are ignored.
     */
    private void readAttributes(XmlReader xmlReader)
    {
    }

    public TablePartStyleParser()
    {
        initEmpty();
    }

    public TablePartStyleParser(XmlReader xmlReader)
    {
        initFromReader(xmlReader);
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        addTcTxStyleDelegate = new ThemeableTextStyle.DelegateFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcTxStyleInternal()";
            }

            @Override
            public ThemeableTextStyle createTextStyle()
            {
                return addTcTxStyle();
            }
        };

        setTcTxStyleDelegate = new ThemeableTextStyle.FactoryBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.SetTcTxStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData)";
            }
        };

        addTcStyleDelegate = new TableCellStyleParser.TableCellStyleAddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcStyleInternal()";
            }

            @Override
            public TableCellStyleParser create()
            {
                return addTcStyle();
            }
        };

        setTcStyleDelegate = new TableCellStyleParser.TableCellStyleSetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.SetTcStyleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData)";
            }
        };
    }

    /**
     * Both parts are left null, and writeElement relies on that null to leave them out.
     */
    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName)
    {
        xmlWriter.writeStartElement(prefix, elementName, null);

        if (tcTxStyle != null)
        {
            tcTxStyle.writeElement("a", xmlWriter, "tcTxStyle");
        }

        // The cell style follows the text style in the output, whatever order the input had.
        if (tcStyle != null)
        {
            tcStyle.writeElement("a", xmlWriter, "tcStyle");
        }

        xmlWriter.writeEndElement();
    }

    public abstract static class TablePartStyleSetDelegate extends Delegate
    {
    }

    public abstract static class TablePartStyleAddDelegate extends Delegate
    {
        public abstract TablePartStyleParser create();
    }

    public final ThemeableTextStyle.DelegateFactory getAddTcTxStyleDelegate()
    {
        return addTcTxStyleDelegate;
    }

    private ThemeableTextStyle addTcTxStyle()
    {
        // Only one text style may be added; a second call throws and keeps the existing one.
        if (tcTxStyle != null)
            throw new BaseException("Only one <tcTxStyle> element can be added.");
        tcTxStyle = new ThemeableTextStyle();
        return tcTxStyle;
    }

    public final TableCellStyleParser.TableCellStyleAddDelegate getAddTcStyleDelegate()
    {
        return addTcStyleDelegate;
    }

    private TableCellStyleParser addTcStyle()
    {
        // Only one cell style may be added; a second call throws and keeps the existing one.
        if (tcStyle != null)
            throw new BaseException("Only one <tcStyle> element can be added.");
        // The new cell style starts empty through its no-argument constructor. Its border, fill
        // and 3-D cell are then set through its own delegates.
        tcStyle = new TableCellStyleParser();
        return tcStyle;
    }

    public final ThemeableTextStyle getTcTxStyle()
    {
        return tcTxStyle;
    }

    public final TableCellStyleParser getTcStyle()
    {
        return tcStyle;
    }
}
