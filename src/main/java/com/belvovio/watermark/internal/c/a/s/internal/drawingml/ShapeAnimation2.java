/*
 * Describes an animation on one shape, identified by draw:shape-id: its effect, direction, speed,
 * delay, starting scale, motion path and an optional sound child. readAttributes maps attributes
 * at table indices 1 to 7 onto fields, and parseContent turns a child with local name "sound" into
 * a SoundElement and skips every other child. initDefaults sets no effect, no direction, medium
 * speed, zero delay and a "100%" scale, and writeElement omits each of these while it still equals
 * that default. shape-id is always written, and the sound is written last, inside the element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShapeAnimation2 extends XmlElementBase
{
    private String shapeId;

    private int effect;

    private int direction;

    private int speed;

    /**
     * An instance owned by this object; parsed and default delays are copied into it with copyTo,
     * so it is never shared with defaultDelay.
     */
    private TimeSpan delay = new TimeSpan();

    private String startScale;

    private String pathId;

    /**
     * Null unless a sound child was read. If several are present, each one replaces the last, so
     * only the final one is kept and written.
     */
    private SoundElement sound;

    private SoundElement.AddSoundDelegate addSoundDelegate;

    private SoundElement.SetSoundDelegate setSoundDelegate;

    /**
     * These are parsed with the same converters that readAttributes uses, so the != and notEquals
     * tests in writeElement match parsed defaults exactly.
     */
    public static final int EFFECT_NONE = EffectConverter.parse("none");
    public static final int DIRECTION_NONE = PresentationDirectionCodec.parse("none");
    public static final int SPEED_MEDIUM = SpeedConverter.parse("medium");
    public static final TimeSpan defaultDelay = TimeSpan.ZERO.copy();

    /**
     * Index 0, "sound", is a child element matched on its local name; indices 1 to 7 are
     * attributes matched on their full name. For example, an attribute "presentation:speed" gives
     * index 4.
     */
    private static final NameTable attributeNames = new NameTable(
        "sound",
        "draw:shape-id",
        "presentation:effect",
        "presentation:direction",
        "presentation:speed",
        "presentation:delay",
        "presentation:start-scale",
        "presentation:path-id");

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean read = false;
        while (read && !reader.isDone() || reader.hasMore())
        { // Reader read element
            read = false;
            // Node type 15 is an end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            { // If closing element for current level is here then we need to break
                break;
            }

            switch (reader.getNodeType())
            {
                case 1: // element
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            // The SoundElement constructor consumes the child. read stays false,
                            // so hasMore is called next, unlike after a skip.
                            sound = new SoundElement(reader);
                            break;
                        default:
                        { // unknown child
                            reader.skipElement();
                            read = true;
                        }
                        break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // Read attributes of current element and go to the element containing it
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName()))
            {
                case 1:
                    this.shapeId = reader.getAttributeValue();
                    break;
                case 2:
                    this.effect = EffectConverter.parse(reader.getAttributeValue());
                    break;
                case 3:
                    this.direction = PresentationDirectionCodec.parse(reader.getAttributeValue());
                    break;
                case 4:
                    this.speed = SpeedConverter.parse(reader.getAttributeValue());
                    break;
                case 5:
                    // The parsed duration is copied into the existing delay instance instead of
                    // replacing it.
                    parseDuration(reader.getAttributeValue()).copyTo(this.delay);
                    break;
                case 6:
                    this.startScale = reader.getAttributeValue();
                    break;
                case 7:
                    this.pathId = reader.getAttributeValue();
                    break;
            }
        }

        reader.endAttributes();
    }

    public ShapeAnimation2(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ShapeAnimation2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.effect = EFFECT_NONE;
        this.direction = DIRECTION_NONE;
        this.speed = SPEED_MEDIUM;
        defaultDelay.copyTo(this.delay);
        // Stored as text and compared with "100%" by string equality in writeElement, so any other
        // spelling of the same scale is written out.
        this.startScale = "100%";
    }

    @Override
    protected void initDelegates()
    {
        addSoundDelegate = (new SoundElement.AddSoundDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_ShowTextElementData.AddSoundInternal()";
            }
        });

        setSoundDelegate = (new SoundElement.SetSoundDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_ShowTextElementData.SetSoundInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SoundElementData)";
            }
        });
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // Written unconditionally, so it is null if no draw:shape-id was read.
        writer.writeAttribute("draw:shape-id", shapeId);

        if (effect != EFFECT_NONE)
        {
            writer.writeAttribute("presentation:effect", EffectConverter.format(effect));
        }

        if (direction != DIRECTION_NONE)
        {
            writer.writeAttribute("presentation:direction", PresentationDirectionCodec.format(direction));
        }

        if (speed != SPEED_MEDIUM)
        {
            writer.writeAttribute("presentation:speed", SpeedConverter.format(speed));
        }

        // The delay is written only when it differs from zero; formatDuration receives a copy.
        if (TimeSpan.notEquals(delay, defaultDelay))
        {
            writer.writeAttribute("presentation:delay", formatDuration(delay.copy()));
        }

        if (!"100%".equals(startScale))
        {
            writer.writeAttribute("presentation:start-scale", startScale);
        }

        if (pathId != null)
        {
            writer.writeAttribute("presentation:path-id", pathId);
        }

        if (sound != null)
        {
            // Written after all attributes, because the writer must finish the start tag's
            // attributes before any child content.
            sound.writeElement("presentation", writer, "sound");
        }

        writer.writeEndElement();
    }
}
