/*
 * Holds one shape's animation: the shape id, effect, direction, speed, delay, start scale, path id
 * and an optional sound child. Attributes are read by their full prefixed names. Effect, direction
 * and speed are converted through EffectConverter, PresentationDirectionCodec and SpeedConverter,
 * and the delay text goes through parseDuration into the delay field. initDefaults seeds each
 * value with its class default, and writeElement leaves out any attribute still equal to that
 * default, so a default value given explicitly in the input is not written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShapeAnimation extends XmlElementBase {
    private String shapeId;
    private int effect;
    private int direction;
    private int speed;
    /**
     * The field initializer runs before the constructor body, so delay already exists when
     * initDefaults and readAttributes copy into it. Its contents change, but the object is never
     * replaced.
     */
    private TimeSpan delay = new TimeSpan();
    private String startScale;
    private String pathId;
    private SoundElement sound;
    private SoundElement.AddDelegate addSoundDelegate;
    private SoundElement.SetDelegate setSoundDelegate;

    /**
     * These defaults come from the same converters used for parsing, so a parsed none or medium
     * compares equal to them in writeElement.
     */
    public static final int defaultEffect = EffectConverter.parse("none");
    public static final int defaultDirection = PresentationDirectionCodec.parse("none");
    public static final int defaultSpeed = SpeedConverter.parse("medium");
    /**
     * A separate copy of TimeSpan.ZERO; delay only receives copies of it through copyTo, so the
     * shared constant is not altered through a field.
     */
    public static final TimeSpan defaultDelay = TimeSpan.ZERO.copy();

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String endElementName = xmlReader.getName();
        readAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
            return;

        boolean  raiseEvent = false;
        // after a skipped element the reader already stands on the next node
        while ((raiseEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), endElementName))
                return;

            raiseEvent = false;

            if (xmlReader.getNodeType() == 1) {
                // Children are matched by local name. Only sound, entry 0, is read, and a later
                // sound replaces an earlier one; every other child is skipped with its subtree.
                switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        sound = new SoundElement(xmlReader);
                        break;

                    default:
                        xmlReader.skip();
                        raiseEvent = true;
                        break;
                }
            }
        }
    }

    /**
     * Entry 0 is a child name and entries 1 to 7 are attribute names; the case numbers in
     * parseContent and readAttributes are positions in this table.
     */
    private static final NameTable attributeNames = new NameTable(
            new String[]{"sound", "draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id"});

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // Attributes are matched by full prefixed name, so the prefix in the document must
            // match the table exactly; a repeated attribute keeps its last value.
            switch (attributeNames.indexOf(xmlReader.getName())) {
                case 1:
                    shapeId = xmlReader.getValue();
                    break;

                case 2:
                    effect = EffectConverter.parse(xmlReader.getValue());
                    break;

                case 3:
                    direction = PresentationDirectionCodec.parse(xmlReader.getValue());
                    break;

                case 4:
                    speed = SpeedConverter.parse(xmlReader.getValue());
                    break;

                case 5:
                    // The parsed duration is copied into the existing delay object rather than
                    // assigned, so the field keeps its own instance.
                    TimeSpan timeOfDay = parseDuration(xmlReader.getValue());
                    timeOfDay.copyTo(delay);
                    break;

                case 6:
                    startScale = xmlReader.getValue();
                    break;

                case 7:
                    pathId = xmlReader.getValue();
                    break;

                default:
                    break;
            }
        }

        // Returns the reader to the element so the empty-element check in parseContent is made on
        // the element rather than on an attribute.
        xmlReader.moveToElement();
    }

    public ShapeAnimation(XmlReader xmlReader) {
        super.initFromReader(xmlReader);
    }

    public ShapeAnimation() {
        super.initEmpty();
    }

    @Override
    protected void initDefaults() {
        effect = defaultEffect;
        direction = defaultDirection;
        speed = defaultSpeed;
        defaultDelay.copyTo(delay);
        // startScale has no converter: its default is the literal text 100%, and writeElement
        // compares against that same text.
        startScale = "100%";
    }

    @Override
    protected void initDelegates() {
        addSoundDelegate = new SoundElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_HideTextElementData.AddSoundInternal()";
            }
        };

        setSoundDelegate = new SoundElement.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_HideTextElementData.SetSoundInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SoundElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String objectName) {
        xmlWriter.writeStartElement(nsPrefix, objectName, null);

        // draw:shape-id is the only attribute written with no check against a default or against
        // null.
        xmlWriter.writeAttributeString("draw:shape-id", shapeId);
        if (effect != defaultEffect)
            xmlWriter.writeAttributeString("presentation:effect", EffectConverter.format(effect));
        if (direction != defaultDirection)
            xmlWriter.writeAttributeString("presentation:direction", PresentationDirectionCodec.format(direction));
        if (speed != defaultSpeed)
            xmlWriter.writeAttributeString("presentation:speed", SpeedConverter.format(speed));
        // delay is compared by value with defaultDelay, and only a copy is passed to
        // formatDuration, so the field itself is never handed out.
        if (TimeSpan.notEquals(delay, defaultDelay))
            xmlWriter.writeAttributeString("presentation:delay", formatDuration(delay.copy()));
        // The comparison is on exact text, so a value such as 100.0% differs from the default and
        // is written.
        if (!"100%".equals(startScale))
            xmlWriter.writeAttributeString("presentation:start-scale", startScale);
        // pathId has no default and is written only when it was read.
        if (pathId != null)
            xmlWriter.writeAttributeString("presentation:path-id", pathId);
        if (sound != null) {
            sound.writeElement("presentation", xmlWriter, "sound");
        }

        xmlWriter.writeEndElement();
    }
}
