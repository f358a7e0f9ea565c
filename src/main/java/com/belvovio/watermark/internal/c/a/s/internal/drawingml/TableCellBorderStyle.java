/*
 * Models a table-cell border element that has no attributes, only child elements: eight optional
 * line styles named left, right, top, bottom, insideH, insideV, tl2br and tr2bl, and an optional
 * extension list. parseContent scans the children up to the element's end tag, builds a
 * ThemeableLineStyle or ExtensionList3 for each recognised name and skips the rest; writeElement
 * writes the non-null children back in a fixed order. For each line style, initDelegates builds a
 * factory that calls the matching addX method, which creates the child once and throws on a second
 * attempt, and a reader delegate that only reports an identifier. Parsed children and added
 * children share the same fields, so the one-instance rule covers both.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * No attributes are read or written; all state is held in nine child references that start null.
 */
public class TableCellBorderStyle extends XmlElementBase
{
    /**
     * Each line-style field stays null until it is parsed or created through its adder, and
     * writeElement leaves out every null child.
     */
    private ThemeableLineStyle left;
    private ThemeableLineStyle right;
    private ThemeableLineStyle top;
    private ThemeableLineStyle bottom;
    private ThemeableLineStyle insideH;
    private ThemeableLineStyle insideV;
    private ThemeableLineStyle tl2br;
    private ThemeableLineStyle tr2bl;
    private ExtensionList3 extLst;
    /**
     * The adder and setter delegates come in pairs, one pair per child, and are created in
     * initDelegates; public getters exist for the eight line-style adders and for extLstSetter.
     */
    private ThemeableLineStyle.ThemeableLineStyleFactory leftAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader leftSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory rightAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader rightSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory topAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader topSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory bottomAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader bottomSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory insideHAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader insideHSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory insideVAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader insideVSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory tl2brAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader tl2brSetter;
    private ThemeableLineStyle.ThemeableLineStyleFactory tr2blAdder;
    private ThemeableLineStyle.ThemeableLineStyleReader tr2blSetter;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indices 0 to 7 are the line-style names and 8 is extLst, matching the case labels in
     * parseContent; writeElement writes the children in this same order.
     */
    private static final NameTable NAMES =
        new NameTable(
            "left",
            "right",
            "top",
            "bottom",
            "insideH",
            "insideV",
            "tl2br",
            "tr2bl",
            "extLst");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Taken before anything moves the reader, so the end-tag test compares against this
        // element's own name.
        String startName = reader.getName();

        // readAttributes reads nothing, so the reader is still on the element node for the isEmpty
        // check.
        readAttributes(reader);

        // A self-closing border element has no children and no end tag to wait for, so every field
        // keeps its current value.
        if (reader.isEmpty())
        {
            return;
        }

        // Marks a child that was just skipped; while it is set and wasSkipped reports false, the
        // loop re-examines the current node without calling hasMore.
        boolean skipped = false;

        // Read child elements until the end tag of the start element
        while ((skipped && !reader.wasSkipped()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            {
                // The scan ends only at this element's own end tag; text, whitespace and other
                // non-element nodes are passed over by the next hasMore.
                break;
            }

            skipped = false;

            // 1: element node
            if (reader.getNodeType() == 1)
            {
                // Only the local name is compared, so a child named top with any prefix lands in
                // case 2.
                switch (NAMES.getIndex(reader.getLocalName()))
                {
                    case 0:
                        // Each ThemeableLineStyle(reader) consumes its own child subtree; if a
                        // name such as left appears twice, the later child replaces the earlier
                        // one without error.
                        left = new ThemeableLineStyle(reader);
                        break;
                    case 1:
                        right = new ThemeableLineStyle(reader);
                        break;
                    case 2:
                        top = new ThemeableLineStyle(reader);
                        break;
                    case 3:
                        bottom = new ThemeableLineStyle(reader);
                        break;
                    case 4:
                        insideH = new ThemeableLineStyle(reader);
                        break;
                    case 5:
                        insideV = new ThemeableLineStyle(reader);
                        break;
                    case 6:
                        tl2br = new ThemeableLineStyle(reader);
                        break;
                    case 7:
                        tr2bl = new ThemeableLineStyle(reader);
                        break;
                    case 8:
                        // The same rule applies here: a second extLst child replaces the first.
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        // Unknown children and all their descendants are dropped, so they are
                        // missing from the output of writeElement.
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    /**
     * Reads nothing, so any attributes on the element are ignored and are not written back.
     */
    private void readAttributes(XmlReader reader)
    {
    }

    public TableCellBorderStyle(XmlReader reader)
    {
        initFromReader(reader);
    }

    public TableCellBorderStyle()
    {
        initEmpty();
    }

    /**
     * Nothing needs defaulting, because every field is an object reference that Java starts as
     * null.
     */
    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // Each line-style factory forwards createInstance to its addX method, so a second call on
        // the same factory throws.
        leftAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                // Fixed identifier reported through getDelegateId; nothing in this class reads it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddLeftInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addLeft();
            }
        };

        // This reader delegate overrides only getDelegateId and does not touch the left field.
        leftSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetLeftInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        rightAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddRightInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addRight();
            }
        };

        rightSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetRightInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        // When parsing has already filled top, createInstance on this factory throws instead of
        // replacing the parsed style.
        topAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTopInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addTop();
            }
        };

        topSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetTopInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        bottomAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddBottomInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addBottom();
            }
        };

        bottomSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetBottomInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        insideHAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideHInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addInsideH();
            }
        };

        insideHSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetInsideHInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        insideVAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideVInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addInsideV();
            }
        };

        insideVSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetInsideVInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        tl2brAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTl2brInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addTl2br();
            }
        };

        tl2brSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetTl2brInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        tr2blAdder = new ThemeableLineStyle.ThemeableLineStyleFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTr2blInternal()";
            }

            @Override
            public ThemeableLineStyle createInstance()
            {
                return addTr2bl();
            }
        };

        tr2blSetter = new ThemeableLineStyle.ThemeableLineStyleReader()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetTr2blInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData)";
            }
        };

        // The extLst factory routes to addExtLst and so follows the same one-instance rule as the
        // line styles.
        extLstAdder = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return addExtLst();
            }
        };

        // Unlike the factory, this setter replaces extLst unconditionally with the list it is
        // given.
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList)
            {
                // Calls the outer class's private applyExtLst; an unqualified call would resolve
                // to this method and call itself.
                TableCellBorderStyle.this.applyExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        // Children are written in the order of these statements, not the order they were parsed;
        // for example a parsed bottom-then-left becomes left-then-bottom.
        writer.writeStartElement(ns, localName, null);

        if (left != null)
        {
            // Every child is written with prefix "a" and its fixed local name, whatever ns and
            // localName this element was written with.
            left.writeElement("a", writer, "left");
        }

        if (right != null)
        {
            right.writeElement("a", writer, "right");
        }

        if (top != null)
        {
            top.writeElement("a", writer, "top");
        }

        if (bottom != null)
        {
            bottom.writeElement("a", writer, "bottom");
        }

        if (insideH != null)
        {
            insideH.writeElement("a", writer, "insideH");
        }

        if (insideV != null)
        {
            insideV.writeElement("a", writer, "insideV");
        }

        if (tl2br != null)
        {
            tl2br.writeElement("a", writer, "tl2br");
        }

        if (tr2bl != null)
        {
            tr2bl.writeElement("a", writer, "tr2bl");
        }

        if (extLst != null)
        {
            extLst.writeElement("a", writer, "extLst");
        }

        // When every field is null, the result is an element with no attributes and no children.
        writer.writeEndElement();
    }

    /**
     * Returns the same factory object on every call; creation through it goes to addLeft.
     */
    public final ThemeableLineStyle.ThemeableLineStyleFactory getLeftAdder()
    {
        return leftAdder;
    }

    private ThemeableLineStyle addLeft()
    {
        if (left != null)
        {
            // Throws instead of overwriting; for example, after a left child has been parsed, a
            // call here fails and the parsed style stays.
            throw new BaseException("Only one <left> element can be added.");
        }

        // A new, empty style; the caller fills it through the returned reference, which this
        // object keeps and later writes.
        left = new ThemeableLineStyle();

        return left;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getRightAdder()
    {
        return rightAdder;
    }

    private ThemeableLineStyle addRight()
    {
        if (right != null)
        {
            // A right style that already exists, whether parsed or added, blocks a second one
            // here.
            throw new BaseException("Only one <right> element can be added.");
        }

        right = new ThemeableLineStyle();

        // Returns the same object stored in right, so edits through the returned reference change
        // what writeElement writes.
        return right;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getTopAdder()
    {
        return topAdder;
    }

    private ThemeableLineStyle addTop()
    {
        if (top != null)
        {
            // A second attempt throws BaseException and leaves the existing top style unchanged.
            throw new BaseException("Only one <top> element can be added.");
        }

        top = new ThemeableLineStyle();

        return top;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getBottomAdder()
    {
        return bottomAdder;
    }

    private ThemeableLineStyle addBottom()
    {
        if (bottom != null)
        {
            // Same guard as the other edges: bottom is created at most once through this path.
            throw new BaseException("Only one <bottom> element can be added.");
        }

        bottom = new ThemeableLineStyle();

        return bottom;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getInsideHAdder()
    {
        return insideHAdder;
    }

    private ThemeableLineStyle addInsideH()
    {
        if (insideH != null)
        {
            // A call after parsing an insideH child throws, because parsing already filled the
            // field.
            throw new BaseException("Only one <insideH> element can be added.");
        }

        insideH = new ThemeableLineStyle();

        return insideH;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getInsideVAdder()
    {
        return insideVAdder;
    }

    private ThemeableLineStyle addInsideV()
    {
        if (insideV != null)
        {
            // Throws once insideV exists; replacing it is possible only by parsing another insideV
            // child.
            throw new BaseException("Only one <insideV> element can be added.");
        }

        insideV = new ThemeableLineStyle();

        return insideV;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getTl2brAdder()
    {
        return tl2brAdder;
    }

    private ThemeableLineStyle addTl2br()
    {
        if (tl2br != null)
        {
            // Guards tl2br the same way; the field changes only when it is null.
            throw new BaseException("Only one <tl2br> element can be added.");
        }

        tl2br = new ThemeableLineStyle();

        return tl2br;
    }

    public final ThemeableLineStyle.ThemeableLineStyleFactory getTr2blAdder()
    {
        return tr2blAdder;
    }

    private ThemeableLineStyle addTr2bl()
    {
        if (tr2bl != null)
        {
            // Throws if tr2bl is already set; otherwise the new style is both stored and returned.
            throw new BaseException("Only one <tr2bl> element can be added.");
        }

        tr2bl = new ThemeableLineStyle();

        return tr2bl;
    }

    /**
     * Returns the one setter built in initDelegates, which replaces extLst without any
     * one-instance check.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    private ExtensionListData addExtLst()
    {
        if (extLst != null)
        {
            // Only this factory path enforces a single extension list; parsing and the setter both
            // replace it.
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();

        return extLst;
    }

    private void applyExtLst(ExtensionListData extensionList)
    {
        // The cast accepts an ExtensionList3 or null (null clears the list); any other
        // ExtensionListData subtype throws ClassCastException.
        extLst = (ExtensionList3)extensionList;
    }

    /**
     * These getters return the live child objects, or null when a child is absent, so callers must
     * check for null before use.
     */
    public final ThemeableLineStyle getLeft()
    {
        return left;
    }

    public final ThemeableLineStyle getRight()
    {
        return right;
    }

    public final ThemeableLineStyle getTop()
    {
        return top;
    }

    public final ThemeableLineStyle getBottom()
    {
        return bottom;
    }

    public final ThemeableLineStyle getInsideH()
    {
        return insideH;
    }

    public final ThemeableLineStyle getInsideV()
    {
        return insideV;
    }

    public final ThemeableLineStyle getTl2br()
    {
        return tl2br;
    }

    public final ThemeableLineStyle getTr2bl()
    {
        return tr2bl;
    }

    public final ExtensionListData getExtLst()
    {
        return extLst;
    }

    /**
     * Abstract delegate whose implementations supply a TableCellBorderStyle from create.
     */
    public static abstract class Creator extends Delegate
    {
        public abstract TableCellBorderStyle create();
    }

    /**
     * Declares no members beyond those of Delegate.
     */
    public static abstract class Updater extends Delegate
    {
    }
}
