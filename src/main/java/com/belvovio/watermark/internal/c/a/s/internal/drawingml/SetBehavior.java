/*
 * Holds an animation set behaviour: a cBhvr child (AnimateTransform) and an optional to child
 * (AnimateProgress). Parsing reads both by local name and skips the rest. The empty constructor
 * gets a default behaviour from initEmptyState, because writeElement writes cBhvr without a null
 * check, while to is written only when present. A to value can be added once through the delegate
 * from getAddToDelegate.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class SetBehavior extends XmlElementBase {
    /**
     * Dereferenced by writeElement without a null check, so it must be set before writing.
     */
    private AnimateTransform behavior;
    private AnimateProgress to;

    /**
     * Creates the single to child through addTo.
     */
    private AnimateProgress.ProgressDelegate addToDelegate;
    /**
     * Supplies only an identifier and has no setting method of its own.
     */
    private AnimateProgress.SetProgressDelegate setToDelegate;

    private static final NameTable NAMES =
            new NameTable(
                    "cBhvr",
                    "to"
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
                        // A later cBhvr replaces an earlier one.
                        behavior = new AnimateTransform(reader);
                        continue;

                    case 1:
                        to = new AnimateProgress(reader);
                        continue;

                    default:
                        // Unknown children are skipped whole, and needNext stops the loop header
                        // from calling hasNext again.
                        reader.skipNode();
                        needNext = true;
                        continue;
                }
            }
        }
    }

    /**
     * This element has no attributes read.
     */
    private void readAttributes(XmlReader reader) {
    }

    public SetBehavior(XmlReader reader) {
        initFromReader(reader);
    }

    public SetBehavior() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {
        addToDelegate = new AnimateProgress.ProgressDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLSetBehaviorElementData.AddToInternal()";
            }

            @Override
            public AnimateProgress create() {
                return addTo();
            }
        };

        setToDelegate = new AnimateProgress.SetProgressDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLSetBehaviorElementData.SetToInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimVariantElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Gives the empty form the behaviour that writeElement always writes.
        behavior = new AnimateTransform();
    }

    @Override
    public void writeElement(String currentNs, XmlWriter w, String elementName) {
        w.writeStartElement(currentNs, elementName, null );

        behavior.writeElement("p", w, "cBhvr");
        // An absent to element is left out of the output.
        if (to != null) {
            to.writeElement("p", w, "to");
        }

        w.writeEndElement();
    }

    public final AnimateProgress.ProgressDelegate getAddToDelegate()
    {
        return addToDelegate;
    }

    /**
     * Creates and stores an empty AnimateProgress. A second call, or a call after parsing has read
     * a to child, throws.
     */
    private AnimateProgress addTo()
    {
        if (to != null)
        {
            throw new BaseException("Only one <to> element can be added.");
        }
        to = new AnimateProgress();
        return to;
    }

    public final AnimateTransform getBehavior() {
        return behavior;
    }

    /** The behaviour data (= {@link #getBehavior()}), as the media timing builder reads it. */
    public final AnimateTransform getBehaviorTiming() {
        return getBehavior();
    }

    /**
     * Null when no to child was parsed or added.
     */
    public final AnimateProgress getTo() {
        return to;
    }
}
