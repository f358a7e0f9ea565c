/*
 * Reads, holds and writes an animate-effect behaviour element. The constructor that takes an
 * XmlReader reads the transition, filter and prLst attributes, then the cBhvr and progress
 * children, and writeElement emits them back. Transition uses -1 to mean unset, while filter and
 * prLst are kept as raw strings, with null meaning absent. The optional progress child stays null
 * until it is parsed or created through the progress factory, which allows only one. Several
 * getters are aliases that return these same fields under other names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AnimateEffect extends XmlElementBase {
    private byte transition;
    private String filter;
    private String progressList;
    private AnimateTransform behavior;
    private AnimateProgress progress;
    private AnimateProgress.ProgressDelegate progressFactory;
    private AnimateProgress.SetProgressDelegate setProgressDelegate;
    /**
     * Indices 0 and 1 are child element names used by parseContent, and 2 to 4 are attribute names
     * used by readAttributes. A child named transition, filter or prLst is therefore skipped.
     */
    private static final NameTable EFFECT_ATTRIBUTES = new NameTable("cBhvr", "progress", "transition", "filter", "prLst");

    @Override
    protected void parseContent(XmlReader am) {
        // The element's own local name is kept so the loop can stop at its matching end tag.
        String element = am.getLocalName();
        // Attributes are read before the empty-element test, so a self-closing element keeps its
        // attribute values.
        readAttributes(am);
        if (am.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node
        boolean switchRequested = false;
        // If a skip left the reader on end of file, the condition falls through to read, which
        // returns false and ends the loop.
        while ((switchRequested && !am.isEof()) || am.read()) {
            // node type 15 ends an element, 1 starts one
            if (am.getNodeType() == 15) {
                if (StringHelper.equals(am.getLocalName(), element)) {
                    break;
                }
            }
            switchRequested = false;
            if (am.getNodeType() == 1) {
                switch (EFFECT_ATTRIBUTES.getIndex(am.getLocalName())) {
                    case 0:
                        // A repeated cBhvr or progress child replaces the earlier one, so only the
                        // last is kept.
                        this.behavior = new AnimateTransform(am);
                        break;
                    case 1:
                        this.progress = new AnimateProgress(am);
                        break;
                    default:
                        // Unknown children are skipped whole together with their content, which
                        // leaves the reader on the next node.
                        am.skip();
                        switchRequested = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader am) {
        while (am.moveToNextAttribute()) {
            if ("xmlns".equals(am.getPrefix())) {
                continue;
            }
            // Indices 0 and 1 reach the empty default, so attributes that share a child's name are
            // ignored.
            switch (EFFECT_ATTRIBUTES.getIndex(initFromReaderName(am))) {
                case 2:
                    this.transition = AnimEffectTransitionCodec.parse(am.getValue());
                    break;
                case 3:
                    // The filter text is stored as given, and no parsing or checking happens here;
                    // the same holds for prLst below.
                    this.filter = am.getValue();
                    break;
                case 4:
                    this.progressList = am.getValue();
                    break;
                default:
            }
        }
        // Moves the reader back to the element node, so the isEmptyElement test and the read loop
        // start from the element.
        am.moveToElement();
    }

    public AnimateEffect(XmlReader am) {
        initFromReader(am);
    }

    public AnimateEffect() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only transition needs an explicit default; filter and progressList stay null, which
        // writeElement treats as absent.
        this.transition = (byte) -1;
    }

    @Override
    protected void initDelegates() {
        // The factory sends outside creation of the progress child through addProgress, so the
        // one-child rule applies to it.
        progressFactory = new AnimateProgress.ProgressDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateEffectBehaviorElementData.AddProgressInternal()";
            }

            @Override
            public AnimateProgress create() {
                return addProgress();
            }
        };

        // Overrides only getDelegateId, so it carries an identifier string and no setting logic.
        setProgressDelegate = new AnimateProgress.SetProgressDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateEffectBehaviorElementData.SetProgressInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimVariantElementData)"
                        ;
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Only this path creates a common behaviour, and writeElement writes it without a null
        // check.
        this.behavior = new AnimateTransform();
    }

    @Override
    public void writeElement(String prefix, XmlWriter wr, String name) {
        // All three optional attributes are written before any child, as XmlWriter requires
        // attributes to come right after the start tag.
        wr.writeStartElement(prefix, name, null);
        if (this.transition != -1) {
            wr.writeAttributeString("transition", AnimEffectTransitionCodec.format(this.transition));
        }
        if (this.filter != null) {
            wr.writeAttributeString("filter", this.filter);
        }
        if (this.progressList != null) {
            wr.writeAttributeString("prLst", this.progressList);
        }
        // The child uses the p prefix and the name cBhvr whatever prefix was passed for this
        // element.
        this.behavior.writeElement("p", wr, "cBhvr");
        if (progress != null) {
            this.progress.writeElement("p", wr, "progress");
        }

        wr.writeEndElement();
    }

    private AnimateProgress addProgress() {
        // A progress child read from XML counts too, so calling the factory on an element that
        // parsed one throws.
        if (this.progress != null) {
            throw new BaseException("Only one <progress> element can be added.");
        }
        this.progress = new AnimateProgress();
        return this.progress;
    }

    public final byte getTransition() {
        return transition;
    }

    public final void setTransition(byte value) {
        transition = value;
    }

    public final String getFilter() {
        return filter;
    }

    /**
     * Null clears the filter, and writeElement then omits the attribute.
     */
    public final void setFilter(String value) {
        filter = value;
    }

    public final String getProgressList() {
        return progressList;
    }

    public final void setProgressList(String value) {
        progressList = value;
    }

    public final AnimateTransform getBehavior() {
        return behavior;
    }

    /** The common behaviour data (p:cBhvr, = getBehavior), as the timeline serializer names it. */
    public final AnimateTransform getEffectBehavior() {
        // Returns the same object as getBehavior.
        return getBehavior();
    }

    /** The common behaviour data (p:cBhvr, = getBehavior), as the binary effect writer names it. */
    public final AnimateTransform getTiming() {
        return getBehavior();
    }

    public final AnimateProgress getProgress() {
        return progress;
    }

    /** The filter (@filter), as the binary timing writer names it. */
    public final String getFilterText() {
        return getFilter();
    }

    /** The transition (@transition: in, out, none), as the binary timing writer names it. */
    public final byte getTransitionCode() {
        return getTransition();
    }

    /** Sets the filter (@filter), as the binary timing reader names it. */
    public final void setFilterText(String value) {
        setFilter(value);
    }
}
