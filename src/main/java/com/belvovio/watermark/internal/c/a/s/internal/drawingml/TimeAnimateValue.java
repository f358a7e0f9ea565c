/*
 * Holds one animation time point: a tm time, an fmla formula and an optional val child parsed as
 * an AnimateProgress. Missing attributes default to "indefinite" and the empty string, and writing
 * leaves out any attribute still equal to its default, so a default value read in is not written
 * back. The val child can be added once through the delegate from getAddProgressDelegate.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class TimeAnimateValue extends XmlElementBase {
    /**
     * Kept as text, so values are never parsed as numbers here.
     */
    private String time;
    private String formula;

    /**
     * The val child, which is null until parsed or added.
     */
    private AnimateProgress progress;

    /**
     * Callback type for producing a new time value; no subclass is defined in this class.
     */
    public static abstract class AddDelegate extends Delegate {
        public abstract TimeAnimateValue create();
    }

    /**
     * Creates the single val child through addProgress.
     */
    private AnimateProgress.ProgressDelegate addProgressDelegate;
    /**
     * Supplies only an identifier and has no setting method of its own.
     */
    private AnimateProgress.SetProgressDelegate setProgressDelegate;

    static public abstract class SetDelegate extends Delegate {
    }

    /**
     * Index 0 (val) is used only as a child name, while indices 1 and 2 (tm, fmla) are used only
     * as attributes.
     */
    private static final NameTable NAMES =
            new NameTable(
                    "val",
                    "tm",
                    "fmla"
            );

    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        for (boolean needNext = false; needNext && !reader.isEnd() || reader.hasNext(); ) {
            // node type 15 is an end tag, 1 a start tag
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), rootName)) {
                break;
            }
            needNext = false;

            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {

                    case 0:
                        // A later val child replaces an earlier one.
                        progress = new AnimateProgress(reader);
                        continue;

                    default:
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // An attribute named val has no case and is ignored.
            switch (NAMES.indexOf(readLocalName(reader))) {

                case 1:
                    time = reader.getAttributeValue();
                    break;

                case 2:
                    formula = reader.getAttributeValue();
                    break;
            }
        }

        reader.finishAttributes();
    }

    public TimeAnimateValue(XmlReader reader) {
        initFromReader(reader);
    }

    public TimeAnimateValue() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults are also what writeElement compares against when deciding whether to
        // write the attributes.
        time = "indefinite";
        formula = "";
    }

    @Override
    protected void initDelegates() {
        addProgressDelegate = new AnimateProgress.ProgressDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeAnimateValueElementData.AddValInternal()";
            }

            @Override
            public AnimateProgress create() {
                return addProgress();
            }
        };

        setProgressDelegate = new AnimateProgress.SetProgressDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeAnimateValueElementData.SetValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimVariantElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() { }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );

        // A null time does not equal "indefinite", so it is passed to writeAttribute.
        if (!"indefinite".equals(this.time))
        {
            w.writeAttribute("tm", this.time);
        }
        // An empty formula is left out, and so is one set to "" through setFormula.
        if (!"".equals(this.formula))
        {
            w.writeAttribute("fmla", this.formula);
        }
        if (progress != null) {
            progress.writeElement("p", w, "val");
        }
        w.writeEndElement();
    }

    public final AnimateProgress.ProgressDelegate getAddProgressDelegate()
    {
        return addProgressDelegate;
    }

    /**
     * Creates and stores an empty AnimateProgress. A second call, or a call after parsing has read
     * a val child, throws.
     */
    private AnimateProgress addProgress()
    {
        if (progress != null)
        {
            throw new BaseException("Only one <val> element can be added.");
        }
        progress = new AnimateProgress();
        return progress;
    }

    public final String getTime() {
        return this.time;
    }

    /**
     * Setting "indefinite" makes writeElement leave tm out.
     */
    public final void setTime(String value) {
        this.time = value;
    }

    public final String getFormula() {
        return this.formula;
    }

    public final void setFormula(String value) {
        this.formula = value;
    }

    public final AnimateProgress getProgress() {
        return progress;
    }

}
