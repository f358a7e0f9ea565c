package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Chart Animation Build Settings
 */
public class ChartBuildSettings extends AnimationElement {

    // Chart Animation Build Settings
    private int seriesIndex;

    private int categoryIndex;

    private byte buildStep;

    /**
     * Only attributes carry data here; child elements are skipped.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmpty())
            return;

        // set when skip() has already moved the reader to the next node
        boolean textTagProcceded = false;
        while (textTagProcceded && !reader.isEof() || reader.hasNext()) {
            textTagProcceded = false;
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), elementName)))
                break;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        textTagProcceded = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {// "seriesIdx"
                    // An absent seriesIdx or categoryIdx keeps the -1 default.
                    this.seriesIndex = LongConverter.parseInt(reader.getAttributeValue());
                    break;
                }
                case 1: {// "categoryIdx"
                    this.categoryIndex = LongConverter.parseInt(reader.getAttributeValue());
                    break;
                }
                case 2: {// "bldStep"
                    this.buildStep = ByteCodec.parse(reader.getAttributeValue());
                    break;
                }
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of the <see cref='ChartBuildSettings'/> with data reader.
     */
    public ChartBuildSettings(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='ChartBuildSettings'/> with empty data.
     */
    public ChartBuildSettings() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
        // -1 stands for no index. writeElement omits seriesIdx and categoryIdx while they hold -1.
        this.seriesIndex = -1;
        this.categoryIndex = -1;
        // Unlike the indexes, bldStep is written even when it still holds this default.
        this.buildStep = (byte) 5;
    }

    /**
     * Initializes object with callback delegates.
     */
    @Override
    protected void initDelegates() {
    }

    /**
     * Initializes empty object.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes element to <paramref name="writer"/>.
     *
     * @param prefix Writer namespace prefix.
     * @param writer Output XML writer.
     * @param name   Name of element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Setting an index back to -1 removes its attribute on the next write.
        if (seriesIndex != -1) {
            writer.writeAttribute("seriesIdx", LongConverter.formatInt(seriesIndex));
        }
        if (categoryIndex != -1) {
            writer.writeAttribute("categoryIdx", LongConverter.formatInt(categoryIndex));
        }
        // bldStep is always emitted, whatever its value.
        writer.writeAttribute("bldStep", ByteCodec.format(buildStep));
        writer.writeEndElement();
    }

    /**
     * Sets SeriesIndex
     */
    public final void setSeriesIndex(int value) {
        // Passing -1 makes writeElement omit seriesIdx.
        seriesIndex = value;
    }

    /**
     * Sets CategoryIndex
     */
    public final void setCategoryIndex(int value) {
        categoryIndex = value;
    }

    /**
     * Sets BuildStep
     */
    public final void setBuildStep(byte value) {
        buildStep = value;
    }

    private static final NameTable attributeNames = new NameTable("seriesIdx", "categoryIdx", "bldStep");
}
