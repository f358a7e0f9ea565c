/*
 * Models an event-listener element. It reads up to eleven named attributes into typed fields
 * through converter classes, keeps at most one sound child as a SoundElement and skips every other
 * child. The reader constructor goes through initFromReader, and the no-argument constructor goes
 * through initEmpty. initDefaults assigns the same default constants that writeElement compares
 * against, so attributes still at their default are left out of the output. Skipped children do
 * not survive a round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class EventListenerElement
     extends XmlElementBase
{
    /**
     * Computed once at class load by parsing default names, so they match whatever integers the
     * converters assign. initDefaults assigns them, and writeElement omits any attribute still
     * equal to one.
     */
    public static final int DEFAULT_EFFECT = EffectConverter.parse("none");
    public static final int DEFAULT_DIRECTION = PresentationDirectionCodec.parse("none");
    public static final int DEFAULT_SPEED = SpeedConverter.parse("medium");
    public static final int DEFAULT_LINK_TYPE = XLinkType.parse("simple");
    private String eventName;
    private int action;
    private int effect;
    private int direction;
    private int speed;
    private String startScale;
    private String href;
    private int linkType;
    private int show;
    private int actuate;
    /**
     * Held as a long, but only the low 32 bits are kept on parse and compared on write. 0xFFFFFFFF
     * marks the unset default.
     */
    private long verb;
    private SoundElement sound;
    private SoundElement.AddDelegate addSoundHandler;
    private SoundElement.SetDelegate setSoundHandler;
    /**
     * Entry 0 is matched against a child's local name, so a sound child under any prefix is
     * recognized. Entries 1 to 11 are matched against full qualified attribute names, so the same
     * attribute under a different prefix is ignored.
     */
    private static final NameTable ATTRIBUTES = new NameTable("sound", "script:event-name", "presentation:action", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:start-scale", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "presentation:verb");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The opening name is saved first because the loop ends on a type-15 node carrying this
        // same name.
        String str = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children, so returning here keeps the loop from reading
        // past it into the following nodes.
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
                            // A second sound child replaces the first. obj stays false, so the
                            // loop reads on from wherever the SoundElement constructor left the
                            // reader.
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
        // Attributes outside the table fall through the switch untouched. An unprefixed attribute
        // named sound hits index 0, which has no case here, so it is ignored too.
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry the xmlns prefix and are passed over before any lookup.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 1:
                    this.eventName = reader.getValue();
                    break;
                case 2:
                    this.action = ActionConverter.parse(reader.getValue());
                    break;
                case 3:
                    this.effect = EffectConverter.parse(reader.getValue());
                    break;
                case 4:
                    this.direction = PresentationDirectionCodec.parse(reader.getValue());
                    break;
                case 5:
                    this.speed = SpeedConverter.parse(reader.getValue());
                    break;
                case 6:
                    this.startScale = reader.getValue();
                    break;
                case 7:
                    this.href = reader.getValue();
                    break;
                case 8:
                    this.linkType = XLinkType.parse(reader.getValue());
                    break;
                case 9:
                    this.show = XLinkShow.parse(reader.getValue());
                    break;
                case 10:
                    this.actuate = XlinkActuateConverter.parse(reader.getValue());
                    break;
                case 11:
                    // Masking keeps the stored value between 0 and 4294967295. If the converter
                    // returns -1, the field becomes 4294967295, which equals the default, so the
                    // verb is not written back.
                    this.verb = LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL;
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element, so the isEmptyElement
        // check and the name-based loop in parseContent see the element itself.
        reader.moveToElement();
    }

    public EventListenerElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public EventListenerElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // action, show and actuate start at 0. writeElement omits show and actuate while they are
        // 0, but action has no such check and is always written.
        this.action = 0;
        this.effect = DEFAULT_EFFECT;
        this.direction = DEFAULT_DIRECTION;
        this.speed = DEFAULT_SPEED;
        // The start-scale default is the literal 100%, the same string writeElement compares
        // against before writing the attribute.
        this.startScale = "100%";
        this.linkType = DEFAULT_LINK_TYPE;
        this.show = 0;
        this.actuate = 0;
        this.verb = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates()
    {
        this.addSoundHandler = new SoundElement.AddDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_EventListenerElementData.AddSoundInternal()";
            }
        };
        this.setSoundHandler = new SoundElement.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_EventListenerElementData.SetSoundInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SoundElementData)";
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
        // Event name and action are written unconditionally. The remaining attributes follow in a
        // fixed order and appear only when they differ from their defaults or, for href, are
        // non-null.
        writer.writeAttribute("script:event-name", this.eventName);
        writer.writeAttribute("presentation:action", ActionConverter.format(this.action));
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
        if (!"100%".equals(this.startScale))
        {
            writer.writeAttribute("presentation:start-scale", this.startScale);
        }
        if (this.href != null)
        {
            writer.writeAttribute("xlink:href", this.href);
        }
        if (this.linkType != DEFAULT_LINK_TYPE)
        {
            writer.writeAttribute("xlink:type", XLinkType.format(this.linkType));
        }
        if (this.show != 0)
        {
            writer.writeAttribute("xlink:show", XLinkShow.format(this.show));
        }
        if (this.actuate != 0)
        {
            writer.writeAttribute("xlink:actuate", XlinkActuateConverter.format(this.actuate));
        }
        // Masking again means only the low 32 bits decide whether the verb counts as the default.
        if ((this.verb & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("presentation:verb", LongConverter.format(this.verb));
        }
        if (this.sound != null)
        {
            // The sound child is written with namespace argument presentation and tag sound,
            // whatever prefix it was read under.
            this.sound.writeElement("presentation", writer, "sound");
        }
        writer.writeEndElement();
    }
}
