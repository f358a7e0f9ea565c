/*
 * Models a pivot area: a pane corner, four flags, a set of unsigned 32-bit counters and indexes,
 * an axis, a relationship id and one nested pivotArea data element. parseContent reads the
 * attributes through readAttributes, then scans the children until its own end tag, keeping the
 * last pivotArea child and skipping others. writeElement writes each attribute only when it
 * differs from the default set in initDefaults. That is pane when not topLeft, flags when true,
 * numbers and axis when non-zero, and rId when non-null. The nested data element is always written
 * last.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Pivot Area
 * Represents Pivot Area
 */
public class PivotArea extends AnimationElement {
    public abstract static class PivotAreaFactory extends Delegate {
        
    }
    
    public abstract static class PivotAreaVisitor extends Delegate {
        
    }
    
    /**
     * The default pane code comes from StartCorner.parse, so initDefaults and writeElement compare
     * against the same code that readAttributes produces.
     */
    public static final int TOP_LEFT = StartCorner.parse("topLeft");
    
    /**
     * pane holds a StartCorner code. It is written only when it differs from TOP_LEFT.
     */
    private int pane;    
    private boolean showHeader;    
    private boolean label;    
    private boolean data;    
    private boolean extendable;    
    /**
     * These counters hold unsigned 32-bit values in a long, and 0 counts as absent on write. An
     * explicit 0 in the source is therefore not written back.
     */
    private long count;    
    /**
     * axis holds a PivotAxis code, and 0 is treated as the default and left out.
     */
    private int axis;    
    private long dimension;    
    private long start;    
    private long min;    
    private long max;    
    private long activeRow;    
    private long activeCol;    
    private long previousRow;    
    private long previousCol;    
    private long click;    
    /**
     * Taken from the attribute named "r:id" and written back under that same name. null means the
     * attribute is not written.
     */
    private String rId;    
    /**
     * The nested data element. A newer pivotArea child replaces an older one, and initEmptyState
     * fills it with an empty instance.
     */
    private PivotAreaData pivotArea;
    
    // Looks up both the child element name (index 0) and the attribute names.
    private static final NameTable ATTRIBUTE_NAMES;
    static {
        // Index 0 is the child tag and indexes 1 to 17 are attributes. The case numbers in both
        // switches follow this order, so inserting a name shifts every case after it.
        ATTRIBUTE_NAMES = new NameTable(
            "pivotArea", 
            "pane", 
            "showHeader", 
            "label", 
            "data", 
            "extendable", 
            "count", 
            "axis", 
            "dimension", 
            "start", 
            "min", 
            "max", 
            "activeRow", 
            "activeCol", 
            "previousRow", 
            "previousCol", 
            "click", 
            "r:id"
        );
    }
    
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured so the loop can stop at this element's own end tag.
        final String element = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children to scan.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skip(), which already moves the reader forward.
        boolean ok = false;
        // ok is true only right after skip(), which has already moved the reader forward. In that
        // case the loop checks EOF instead of reading, so the node following the skipped element
        // is not lost.
        while (ok && !reader.isEof() || reader.read()) {
            ok = false;
            if (reader.getNodeType() == 15/*EndElement*/
                && StringHelper.equals(reader.getLocalName(), element)) {
                return;
            }
            if (reader.getNodeType() != 1/*StartElement*/) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.getIndex(reader.getLocalName())) {
            case 0/*pivotArea*/:
                // The PivotAreaData constructor reads the child from the shared reader. A later
                // pivotArea child would overwrite this one.
                this.pivotArea = new PivotAreaData(reader);
                continue;
            default:
                // Unrecognised children are skipped whole.
                reader.skip();
                ok = true;
                continue;
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not pivot area attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.getIndex(readLocalName(reader))) {
            case 1/*pane*/:
                // Converts the text to a StartCorner code, which writeElement turns back into text
                // with nameOf.
                this.pane = StartCorner.parse(reader.getValue());
                continue;
            case 2/*showHeader*/:
                this.showHeader = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 3/*label*/:
                this.label = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 4/*data*/:
                this.data = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 5/*extendable*/:
                this.extendable = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 6/*count*/:
                // The mask keeps the low 32 bits, so the value is unsigned. For example, count="3"
                // stores 3 and is written back as "3".
                this.count = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 7/*axis*/:
                // Stored as a PivotAxis code, which writeElement turns back into text with toName.
                this.axis = PivotAxis.parse(reader.getValue());
                continue;
            case 8/*dimension*/:
                this.dimension = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 9/*start*/:
                this.start = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 10/*min*/:
                this.min = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 11/*max*/:
                this.max = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 12/*activeRow*/:
                this.activeRow = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 13/*activeCol*/:
                this.activeCol = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 14/*previousRow*/:
                this.previousRow = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 15/*previousCol*/:
                this.previousCol = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 16/*click*/:
                this.click = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 17/*r:id*/:
                this.rId = reader.getValue();
                continue;
            default:
                continue;
            }
        }
        // Returns the reader to the element so the caller's isEmptyElement and read calls apply to
        // the element rather than to the last attribute.
        reader.moveToElement();
    }
    
    /**
     * Initializes a new instance of PivotArea.
     * @param reader The reader.
     */
    public PivotArea(XmlReader reader) {
        this.initFromReader(reader);
    }
    
    /**
     * Initializes a new instance of PivotArea.
     */
    public PivotArea()  {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // Each default matches the test in writeElement, so a freshly built instance writes no
        // attributes at all.
        this.pane = TOP_LEFT;
        this.showHeader = false;
        this.label = false;
        this.data = false;
        this.extendable = false;
        this.count = 0;
        this.axis = 0;
        this.dimension = 0L;
        this.start = 0;
        this.min = 0L;
        this.max = 0L;
        this.activeRow = 0;
        this.activeCol = 0;
        this.previousRow = 0;
        this.previousCol = 0;
        this.click = 0L;
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
        // Gives writeElement a nested element to write when nothing was read from XML.
        this.pivotArea = new PivotAreaData();
    }
    
    /**
     * Writes the content of the current element.
     * @param ns Namespace prefix.
     * @param writer Writer to write to.
     * @param element Element name.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String element) {
        writer.writeStartElement(ns, element, null);
        // For example, a pane parsed from "topLeft" equals TOP_LEFT and is omitted, while any
        // other corner is written by name.
        if (this.pane != TOP_LEFT) {
            writer.writeAttributeString("pane", StartCorner.nameOf(this.pane));
        }
        if (this.showHeader) {
            // This is reached only when the flag is true, so "1" is written. The other flag
            // branches follow the same pattern.
            writer.writeAttributeString("showHeader", this.showHeader ? "1" : "0");
        }
        if (this.label) {
            writer.writeAttributeString("label", this.label ? "1" : "0");
        }
        if (this.data) {
            writer.writeAttributeString("data", this.data ? "1" : "0");
        }
        if (this.extendable) {
            writer.writeAttributeString("extendable", this.extendable ? "1" : "0");
        }
        // Only the low 32 bits are tested against zero. The other numeric attributes below follow
        // the same rule.
        if ((this.count & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("count", LongConverter.formatUnsignedInt(this.count));
        }
        if (this.axis != 0) {
            writer.writeAttributeString("axis", PivotAxis.toName(this.axis));
        }
        if ((this.dimension & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("dimension", LongConverter.formatUnsignedInt(this.dimension));
        }
        if ((this.start & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("start", LongConverter.formatUnsignedInt(this.start));
        }
        if ((this.min & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("min", LongConverter.formatUnsignedInt(this.min));
        }
        if ((this.max & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("max", LongConverter.formatUnsignedInt(this.max));
        }
        if ((this.activeRow & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("activeRow", LongConverter.formatUnsignedInt(this.activeRow));
        }
        if ((this.activeCol & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("activeCol", LongConverter.formatUnsignedInt(this.activeCol));
        }
        if ((this.previousRow & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("previousRow", LongConverter.formatUnsignedInt(this.previousRow));
        }
        if ((this.previousCol & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("previousCol", LongConverter.formatUnsignedInt(this.previousCol));
        }
        if ((this.click & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("click", LongConverter.formatUnsignedInt(this.click));
        }
        if (this.rId != null) {
            // Written with its prefix, exactly as it was matched when read.
            writer.writeAttributeString("r:id", this.rId);
        }
        // The nested element is written after all attributes, since attributes must come before
        // child content.
        this.pivotArea.writeElement("ssml", writer, "pivotArea");
        writer.writeEndElement();
    }
}
