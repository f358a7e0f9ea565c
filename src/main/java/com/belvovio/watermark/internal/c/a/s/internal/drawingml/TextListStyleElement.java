/*
 * Models a list-style element that holds up to ten paragraph-property children, a default slot
 * plus nine level slots, and an extension list. parseContent matches each child's local name
 * against childNames, builds the matching object directly from the reader, and skips unknown
 * children. writeElement writes the children that are present back in fixed table order with the
 * prefix a. Each private add method creates one empty child and refuses a second. From outside,
 * these methods are reached only through the Factory objects that initDelegates assigns; those
 * fields stay null until initDelegates runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class TextListStyleElement extends XmlElementBase {
    /**
     * Each slot holds one parsed or added child, or null when absent. Null slots are omitted on
     * write.
     */
    private ParagraphProperties2 defPPr;
    private ParagraphProperties2 lvl1pPr;
    private ParagraphProperties2 lvl2pPr;
    private ParagraphProperties2 lvl3pPr;
    private ParagraphProperties2 lvl4pPr;
    private ParagraphProperties2 lvl5pPr;
    private ParagraphProperties2 lvl6pPr;
    private ParagraphProperties2 lvl7pPr;
    private ParagraphProperties2 lvl8pPr;
    private ParagraphProperties2 lvl9pPr;
    /**
     * Typed as ExtensionList3 while the add and set delegates deal in ExtensionListData, which is
     * why setExtLst casts.
     */
    private ExtensionList3 extLst;
    /**
     * Factory and Setter pairs, one pair per child slot, all built in initDelegates. Each
     * Factory's create() forwards to the matching private add method.
     */
    private ParagraphProperties2.Factory addDefPPrDelegate;
    private ParagraphProperties2.Setter setDefPPrDelegate;
    private ParagraphProperties2.Factory addLvl1pPrDelegate;
    private ParagraphProperties2.Setter setLvl1pPrDelegate;
    private ParagraphProperties2.Factory addLvl2pPrDelegate;
    private ParagraphProperties2.Setter setLvl2pPrDelegate;
    private ParagraphProperties2.Factory addLvl3pPrDelegate;
    private ParagraphProperties2.Setter setLvl3pPrDelegate;
    private ParagraphProperties2.Factory addLvl4pPrDelegate;
    private ParagraphProperties2.Setter setLvl4pPrDelegate;
    private ParagraphProperties2.Factory addLvl5pPrDelegate;
    private ParagraphProperties2.Setter setLvl5pPrDelegate;
    private ParagraphProperties2.Factory addLvl6pPrDelegate;
    private ParagraphProperties2.Setter setLvl6pPrDelegate;
    private ParagraphProperties2.Factory addLvl7pPrDelegate;
    private ParagraphProperties2.Setter setLvl7pPrDelegate;
    private ParagraphProperties2.Factory addLvl8pPrDelegate;
    private ParagraphProperties2.Setter setLvl8pPrDelegate;
    private ParagraphProperties2.Factory addLvl9pPrDelegate;
    private ParagraphProperties2.Setter setLvl9pPrDelegate;
    private ExtensionListData.ExtLstFactory addExtLstDelegate;
    private ExtensionListData.ExtLstSetter setExtLstDelegate;
    /**
     * Position matters here: an entry's index is its case number in parseContent's switch, so
     * inserting or reordering names would route children into the wrong field. writeElement writes
     * in this same order.
     */
    private static final NameTable childNames = new NameTable(
            "defPPr",
            "lvl1pPr",
            "lvl2pPr",
            "lvl3pPr",
            "lvl4pPr",
            "lvl5pPr",
            "lvl6pPr",
            "lvl7pPr",
            "lvl8pPr",
            "lvl9pPr",
            "extLst"
    );

    @Override
    protected void parseContent(XmlReader context) {
        // Captured before any reading moves the reader, so the loop can stop at this element's own
        // closing tag rather than at a child's.
        String elementName = context.getName();
        readAttributes(context);

        // A self-closing element has no children, so on a freshly constructed object every slot
        // stays null.
        if (context.isEmptyElement())
            return;

        boolean flag = false;
        // Walk the child nodes up to the matching end tag, skipping unknown elements
        while ((flag && !context.isEndOfElement() || context.hasNextNode()) && (context.getNodeType() != 15 || !StringHelper.equals(context.getName(), elementName))) {
            flag = false;
            // Only nodes whose type is 1 are dispatched by name. Any other node type passes
            // through while the loop moves on.
            if (context.getNodeType() == 1) {
                // Uses the local name, so the prefix is not checked, and a:lvl1pPr and the same
                // name under another prefix reach the same case.
                int index = childNames.indexOf(context.getLocalName());
                switch (index) {
                    case 0:
                        // Constructing from the reader parses the whole child subtree. A repeated
                        // child of the same name simply replaces the earlier one here, whereas
                        // addDefPPr throws on a second call.
                        defPPr = new ParagraphProperties2(context);
                        break;
                    case 1:
                        lvl1pPr = new ParagraphProperties2(context);
                        break;
                    case 2:
                        lvl2pPr = new ParagraphProperties2(context);
                        break;
                    case 3:
                        lvl3pPr = new ParagraphProperties2(context);
                        break;
                    case 4:
                        lvl4pPr = new ParagraphProperties2(context);
                        break;
                    case 5:
                        lvl5pPr = new ParagraphProperties2(context);
                        break;
                    case 6:
                        lvl6pPr = new ParagraphProperties2(context);
                        break;
                    case 7:
                        lvl7pPr = new ParagraphProperties2(context);
                        break;
                    case 8:
                        lvl8pPr = new ParagraphProperties2(context);
                        break;
                    case 9:
                        lvl9pPr = new ParagraphProperties2(context);
                        break;
                    case 10:
                        extLst = new ExtensionList3(context);
                        break;
                    default:

                        // Names that are not in childNames land here and are skipped together with
                        // their whole subtree.
                        context.skip();
                        flag = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader context) {

    }

    public TextListStyleElement(XmlReader context) {

        this.initFromReader(context);
    }

    public TextListStyleElement() {
        this.initEmpty();
    }

    /**
     * Nothing is set here, so every child slot starts as null, the Java field default, and a new
     * element writes no children.
     */
    @Override
    protected void initDefaults() {
    }

    /**
     * Builds one Factory per slot whose create() forwards to the private add method, so holders of
     * the factory can add a child without access to that method. Each getDelegateId returns a
     * fixed identifier string.
     */
    @Override
    protected void initDelegates() {
        this.addDefPPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddDefPPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addDefPPr();
            }
        };
        this.setDefPPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetDefPPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        // The level blocks below repeat the same pattern for lvl1pPr through lvl9pPr, with each
        // factory bound to its own add method.
        this.addLvl1pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl1pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl1pPr();
            }
        };
        this.setLvl1pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl1pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl2pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl2pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl2pPr();
            }
        };
        this.setLvl2pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl2pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl3pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl3pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl3pPr();
            }
        };
        this.setLvl3pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl3pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl4pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl4pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl4pPr();
            }
        };
        this.setLvl4pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl4pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl5pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl5pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl5pPr();
            }
        };
        this.setLvl5pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl5pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl6pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl6pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl6pPr();
            }
        };
        this.setLvl6pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl6pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl7pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl7pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl7pPr();
            }
        };
        this.setLvl7pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl7pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl8pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl8pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl8pPr();
            }
        };
        this.setLvl8pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl8pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        this.addLvl9pPrDelegate = new ParagraphProperties2.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl9pPrInternal()";
            }

            @Override
            public ParagraphProperties2 create() {
                return addLvl9pPr();
            }
        };
        this.setLvl9pPrDelegate = new ParagraphProperties2.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetLvl9pPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData)";
            }
        };

        // The extension-list pair differs: its factory goes through addExtLst, and its setter
        // implements applyExtLst, which replaces the field through setExtLst.
        this.addExtLstDelegate = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return addExtLst();
            }
        };
        this.setExtLstDelegate = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc) {
                // This path overwrites any existing extLst without the duplicate check that
                // addExtLst makes.
                setExtLst(uc);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter output, String localName) {
        // No namespace URI is passed: only the caller's prefix on this element and the fixed
        // prefix a on each child are written.
        String ns = null;
        output.writeStartElement(prefix, localName, ns);
        // Children are written in table order regardless of the order in which they were read,
        // each with its own local name. When every slot is null, the output is just the start and
        // end tags.
        if (defPPr != null)
            defPPr.writeElement("a", output, "defPPr");

        if (lvl1pPr != null)
            lvl1pPr.writeElement("a", output, "lvl1pPr");

        if (lvl2pPr != null)
            lvl2pPr.writeElement("a", output, "lvl2pPr");

        if (lvl3pPr != null)
            lvl3pPr.writeElement("a", output, "lvl3pPr");

        if (lvl4pPr != null)
            lvl4pPr.writeElement("a", output, "lvl4pPr");

        if (lvl5pPr != null)
            lvl5pPr.writeElement("a", output, "lvl5pPr");

        if (lvl6pPr != null)
            lvl6pPr.writeElement("a", output, "lvl6pPr");

        if (lvl7pPr != null)
            lvl7pPr.writeElement("a", output, "lvl7pPr");

        if (lvl8pPr != null)
            lvl8pPr.writeElement("a", output, "lvl8pPr");

        if (lvl9pPr != null)
            lvl9pPr.writeElement("a", output, "lvl9pPr");

        if (extLst != null)
            extLst.writeElement("a", output, "extLst");


        output.writeEndElement();
    }

    /**
     * Returns null until initDelegates has run. Calling create() on the returned factory is the
     * public way to add defPPr.
     */
    public final ParagraphProperties2.Factory getAddDefPPrDelegate() {
        return addDefPPrDelegate;
    }

    /**
     * Throws BaseException when defPPr is already set, whether by parsing or by an earlier add.
     * Otherwise it stores a fresh empty ParagraphProperties2 and returns that same instance, so
     * the caller fills in the object that writeElement will output.
     */
    private ParagraphProperties2 addDefPPr() {
        if (defPPr != null)
            throw new BaseException("Only one <defPPr> element can be added.");
        defPPr = new ParagraphProperties2();
        return defPPr;
    }

    /**
     * The level 1 to 9 getters and add methods below follow the defPPr pattern, each guarding only
     * its own field.
     */
    public final ParagraphProperties2.Factory getAddLvl1pPrDelegate() {
        return addLvl1pPrDelegate;
    }

    private ParagraphProperties2 addLvl1pPr() {
        if (lvl1pPr != null)
            throw new BaseException("Only one <lvl1pPr> element can be added.");
        lvl1pPr = new ParagraphProperties2();
        return lvl1pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl2pPrDelegate() {
        return addLvl2pPrDelegate;
    }

    private ParagraphProperties2 addLvl2pPr() {
        if (lvl2pPr != null)
            throw new BaseException("Only one <lvl2pPr> element can be added.");
        lvl2pPr = new ParagraphProperties2();
        return lvl2pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl3pPrDelegate() {
        return addLvl3pPrDelegate;
    }

    private ParagraphProperties2 addLvl3pPr() {
        if (lvl3pPr != null)
            throw new BaseException("Only one <lvl3pPr> element can be added.");
        lvl3pPr = new ParagraphProperties2();
        return lvl3pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl4pPrDelegate() {
        return addLvl4pPrDelegate;
    }

    private ParagraphProperties2 addLvl4pPr() {
        if (lvl4pPr != null)
            throw new BaseException("Only one <lvl4pPr> element can be added.");
        lvl4pPr = new ParagraphProperties2();
        return lvl4pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl5pPrDelegate() {
        return addLvl5pPrDelegate;
    }

    private ParagraphProperties2 addLvl5pPr() {
        if (lvl5pPr != null)
            throw new BaseException("Only one <lvl5pPr> element can be added.");
        lvl5pPr = new ParagraphProperties2();
        return lvl5pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl6pPrDelegate() {
        return addLvl6pPrDelegate;
    }

    private ParagraphProperties2 addLvl6pPr() {
        if (lvl6pPr != null)
            throw new BaseException("Only one <lvl6pPr> element can be added.");
        lvl6pPr = new ParagraphProperties2();
        return lvl6pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl7pPrDelegate() {
        return addLvl7pPrDelegate;
    }

    private ParagraphProperties2 addLvl7pPr() {
        if (lvl7pPr != null)
            throw new BaseException("Only one <lvl7pPr> element can be added.");
        lvl7pPr = new ParagraphProperties2();
        return lvl7pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl8pPrDelegate() {
        return addLvl8pPrDelegate;
    }

    private ParagraphProperties2 addLvl8pPr() {
        if (lvl8pPr != null)
            throw new BaseException("Only one <lvl8pPr> element can be added.");
        lvl8pPr = new ParagraphProperties2();
        return lvl8pPr;
    }

    public final ParagraphProperties2.Factory getAddLvl9pPrDelegate() {
        return addLvl9pPrDelegate;
    }

    /**
     * For the last level the rule is the same: once a:lvl9pPr has been parsed, calling the level 9
     * factory throws instead of replacing it.
     */
    private ParagraphProperties2 addLvl9pPr() {
        if (lvl9pPr != null)
            throw new BaseException("Only one <lvl9pPr> element can be added.");
        lvl9pPr = new ParagraphProperties2();
        return lvl9pPr;
    }

    /**
     * Stores an ExtensionList3 but returns it as ExtensionListData, which matches the return type
     * of ExtLstFactory.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");
        // Because a second call throws, replacing an existing extension list goes only through
        // setExtLst.
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * uc must be an ExtensionList3 or null. The cast throws ClassCastException for any other
     * ExtensionListData subtype, and null clears the slot so no extLst is written.
     */
    private void setExtLst(ExtensionListData uc) {
        extLst = (ExtensionList3) uc;
    }

    /**
     * These getters return the live child objects, not copies, so edits made to a returned object
     * show up in the next writeElement.
     */
    public final ParagraphProperties2 getDefPPr() {
        return defPPr;
    }

    public final ParagraphProperties2 getLvl1pPr() {
        return lvl1pPr;
    }

    public final ParagraphProperties2 getLvl2pPr() {
        return lvl2pPr;
    }

    public final ParagraphProperties2 getLvl3pPr() {
        return lvl3pPr;
    }

    public final ParagraphProperties2 getLvl4pPr() {
        return lvl4pPr;
    }

    public final ParagraphProperties2 getLvl5pPr() {
        return lvl5pPr;
    }

    public final ParagraphProperties2 getLvl6pPr() {
        return lvl6pPr;
    }

    public final ParagraphProperties2 getLvl7pPr() {
        return lvl7pPr;
    }

    public final ParagraphProperties2 getLvl8pPr() {
        return lvl8pPr;
    }

    public final ParagraphProperties2 getLvl9pPr() {
        return lvl9pPr;
    }


    /**
     * An abstract Delegate whose subclasses supply create() returning a TextListStyleElement. No
     * class in this file extends it.
     */
    public static abstract class ElementFactory extends Delegate {
        public abstract TextListStyleElement create();
    }

    /**
     * Declares no members beyond what it inherits from Delegate.
     */
    public static abstract class ElementSetter extends Delegate {
    }

    /** The first level's paragraph properties (a:lvl1pPr), as the converters name them. */
    public final ParagraphProperties2 getLevel1()
    {
        // Reads the same lvl1pPr field as getLvl1pPr, so both getters return the same instance,
        // and a change made through either one is seen by the other.
        return lvl1pPr;
    }
}
