/*
 * Models an element that shows a shape. It reads the shape id, effect, direction, speed, delay,
 * start scale and path id from attributes, keeps at most one sound child and skips every other
 * child. Shared default constants are copied into the fields by initDefaults and compared by
 * writeElement, so attributes left at their defaults are omitted when the element is written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShowShapeElement
     extends XmlElementBase
{
    /**
     * Parsed from the default names at class load. A parsed attribute equal to one of these is
     * dropped on output.
     */
    public static final int DEFAULT_EFFECT = EffectConverter.parse("none");
    public static final int DEFAULT_DIRECTION = PresentationDirectionCodec.parse("none");
    public static final int DEFAULT_SPEED = SpeedConverter.parse("medium");
    /**
     * Serves both as the value initDefaults copies into delay and as the reference writeElement
     * compares the delay with.
     */
    public static final TimeSpan DEFAULT_DELAY = TimeSpan.EMPTY.copy();
    private String drawShapeId;
    private int effect;
    private int direction;
    private int speed;
    /**
     * Created once per instance and then overwritten in place through copyTo, both by initDefaults
     * and by a parsed delay attribute, so the field is never reassigned.
     */
    private TimeSpan delay = new TimeSpan();
    private String startScale;
    private String pathId;
    private SoundElement sound;
    private SoundElement.AddDelegate addSoundHandler;
    private SoundElement.SetDelegate setSoundHandler;
    /**
     * Index 0 is compared with a child's local name, so a sound child is found under any prefix.
     * Indices 1 to 7 are compared with full attribute names.
     */
    private static final NameTable ATTRIBUTES = new NameTable("sound", "draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Saved before the attributes are visited because the loop ends on a type-15 node bearing
        // this same name.
        String str = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // A skipped node leaves the reader on the next node, so read again only when nothing was skipped.
        boolean obj = false;
        while (((obj && !reader.isEof()) || reader.read()) && ((reader.getNodeType() != 15) || !StringHelper.equals(reader.getName(), str)))
        {
            obj = false;
            switch (reader.getNodeType())
            {
                case 1:
                    switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            // A later sound child replaces an earlier one. obj stays false, so
                            // reading resumes from where the SoundElement constructor left off.
                            this.sound = new SoundElement(reader);
                            break;
                        default:
                            reader.skip();
                            obj = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 1:
                    this.drawShapeId = reader.getValue();
                    break;
                case 2:
                    this.effect = EffectConverter.parse(reader.getValue());
                    break;
                case 3:
                    this.direction = PresentationDirectionCodec.parse(reader.getValue());
                    break;
                case 4:
                    this.speed = SpeedConverter.parse(reader.getValue());
                    break;
                case 5:
                    // parseDuration turns the attribute text into a TimeSpan, and copyTo writes
                    // that value into the existing delay object instead of replacing it.
                    parseDuration(reader.getValue()).copyTo(this.delay);
                    break;
                case 6:
                    this.startScale = reader.getValue();
                    break;
                case 7:
                    this.pathId = reader.getValue();
                    break;
            }
        }
        // Returns the reader to the element so the isEmptyElement check and the loop in
        // parseContent act on the element, not on the last attribute.
        reader.moveToElement();
    }

    public ShowShapeElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ShowShapeElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // No default is set for drawShapeId or pathId, so they stay null unless parsed.
        this.effect = DEFAULT_EFFECT;
        this.direction = DEFAULT_DIRECTION;
        this.speed = DEFAULT_SPEED;
        DEFAULT_DELAY.copyTo(this.delay);
        this.startScale = "100%";
    }

    @Override
    protected void initDelegates()
    {
        this.addSoundHandler = new SoundElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_ShowShapeElementData.AddSoundInternal()";
            }
        };

        this.setSoundHandler = new SoundElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_ShowShapeElementData.SetSoundInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SoundElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(namespace, tagName, null);
        // The shape id is always written, unlike the optional attributes that follow.
        writer.writeAttribute("draw:shape-id", this.drawShapeId);
        if (this.effect != DEFAULT_EFFECT)
        {
            writer.writeAttribute("presentation:effect", EffectConverter.format(this.effect));
        }
        if (this.direction != DEFAULT_DIRECTION)
        {
            writer.writeAttribute("presentation:direction", PresentationDirectionCodec.format(this.direction));
        }
        if (this.speed != DEFAULT_SPEED)
        {
            writer.writeAttribute("presentation:speed", SpeedConverter.format(this.speed));
        }
        // The delay is written only when TimeSpan.notEquals reports it differs from DEFAULT_DELAY.
        // formatDuration receives a copy rather than the field itself.
        if (TimeSpan.notEquals(this.delay, DEFAULT_DELAY))
        {
            writer.writeAttribute("presentation:delay", formatDuration(this.delay.copy()));
        }
        if (!"100%".equals(this.startScale))
        {
            writer.writeAttribute("presentation:start-scale", this.startScale);
        }
        // The path id is optional and appears only when it is non-null.
        if (this.pathId != null)
        {
            writer.writeAttribute("presentation:path-id", this.pathId);
        }
        if (this.sound != null)
        {
            // The sound child is always written with namespace argument presentation and tag
            // sound.
            this.sound.writeElement("presentation", writer, "sound");
        }
        writer.writeEndElement();
    }
}
