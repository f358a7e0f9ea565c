/*
 * Holds one chart style element in two forms, a c14 choice and a plain fallback, and reads or
 * writes them as a markup-compatibility alternate-content block. parseContent sends the current
 * node to one of the two fields. Code building a document uses fallbackAdder and choiceAdder
 * instead; these call addFallback or addChoice, and each of those creates its field at most once.
 * writeElement emits the choice and the fallback together when a choice exists, or only the bare
 * fallback otherwise, so the order in which the fields are filled does not change the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.OfficeNamespaces;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AlternateContentStyleElement extends XmlElementBase {
    /**
     * The four delegates are built in initDelegates. The two adders create the matching field
     * through addFallback or addChoice, while the two setters only report an identifier.
     */
    public ByteValueElement.Factory fallbackAdder;
    public ByteValueElement.Descriptor fallbackSetter;
    public ChartValue.ChartValueFactory choiceAdder;
    public ChartValue.ChartValueBase choiceSetter;

    /**
     * Either field may stay null, and writeElement checks each one before writing it.
     */
    private ByteValueElement fallback;
    private ChartValue choice;

    @Override
    protected void parseContent(XmlReader reader) {
        // The c14 choice is only read when that namespace is known; anything else is the fallback.
        if (OfficeNamespaces.knownNamespaces.containsItem("http://schemas.microsoft.com/office/drawing/2007/8/2/chart")
                && "c14".equals(reader.getPrefix())) {
            // Each call fills only one of the two fields, from the node the reader is on.
            this.choice = new ChartValue(reader);
        } else {
            this.fallback = new ByteValueElement(reader);
        }

    }

    AlternateContentStyleElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    AlternateContentStyleElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        this.fallbackAdder = new ByteValueElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData.AddFallbackInternal()";
            }

            @Override
            public ByteValueElement createInstance() {
                return AlternateContentStyleElement.this.addFallback();
            }
        };
        this.fallbackSetter = new ByteValueElement.Descriptor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData.SetFallbackInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StyleElementData)";
            }
        };
        this.choiceAdder = new ChartValue.ChartValueFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData.AddChoice_c14Internal()";
            }

            @Override
            public ChartValue createValue() {
                return AlternateContentStyleElement.this.addChoice();
            }
        };
        this.choiceSetter = new ChartValue.ChartValueBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_cht_CT_StyleElementData.SetChoice_c14Internal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht14_CT_StyleElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // With a choice present the output is mc:AlternateContent holding mc:Choice and then an
        // optional mc:Fallback. The name argument is not used: every inner element is written as
        // style.
        if (this.choice != null) {
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (this.choice != null) {
                writer.writeStartElement("mc", "Choice", null);
                // The c14 namespace is declared on the Choice element itself, and Requires names
                // that prefix. Under the markup-compatibility standard, a consumer that does not
                // know c14 uses the Fallback branch instead.
                writer.writeAttributeString("xmlns", "c14", null, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
                writer.writeAttribute("Requires", "c14");
                // The choice is written under the cht14 prefix, while the fallback keeps the
                // caller's prefix.
                this.choice.writeElement("cht14", writer, "style");
                writer.writeEndElement();
            }

            if (this.fallback != null) {
                writer.writeStartElement("mc", "Fallback", null);
                this.fallback.writeElement(prefix, writer, "style");
                writer.writeEndElement();
            }

            writer.writeEndElement();
        } else if (this.fallback != null) {
            this.fallback.writeElement(prefix, writer, "style");
        }

    }

    /**
     * Creates the fallback only once. A second call throws BaseException rather than replacing the
     * element, so content that was parsed or added earlier is not overwritten through this path.
     */
    private ByteValueElement addFallback() {
        if (this.fallback != null) {
            String message = "Only one <style> element can be added.";
            throw new BaseException(message);
        } else {
            this.fallback = new ByteValueElement();
            return this.fallback;
        }
    }

    /**
     * Same rule as addFallback: the first call creates the choice and any later call throws
     * BaseException.
     */
    private ChartValue addChoice() {
        if (this.choice != null) {
            String message = "Only one <style> element can be added.";
            throw new BaseException(message);
        } else {
            this.choice = new ChartValue();
            return this.choice;
        }
    }

    public final ByteValueElement getFallback() {
        return this.fallback;
    }

    public final ChartValue getChoice() {
        return this.choice;
    }

    public abstract static class Factory extends Delegate {
        public abstract AlternateContentStyleElement create();
    }

    public abstract static class Reader extends Delegate {
    }
}
