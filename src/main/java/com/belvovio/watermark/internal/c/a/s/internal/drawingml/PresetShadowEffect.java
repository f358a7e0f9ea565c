/*
 * Reads and writes a preset shadow effect: a preset code, an optional distance and direction held
 * as scaled numbers, and at most one color taken from six kinds of color element. parseContent
 * reads the attributes into fields, then wraps whichever color child appears in a ColorChoice2,
 * skipping any other child. writeElement converts the numbers back and dispatches on the stored
 * choice name to write the color with its own element class. The color field is set by parsing, by
 * createColor through the published factory, and read by getColor; createColor refuses to replace
 * a color that is already set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PresetShadowEffect extends AnimationElement {
	/**
	 * Indexes 0 to 5 are the color child names and 6 to 8 are attribute names; parseContent,
	 * readAttributes, writeElement and createColor all switch on these positions, so the order
	 * must not change.
	 */
	private static final NameTable COLOR_CHOICES = new NameTable("scrgbClr",
			"srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "prst", "dist", "dir");
	private int presetType;
	/**
	 * Held as the dist value divided by 12700; for example dist="38100" is stored as 3.0.
	 */
	private double distance;
	/**
	 * Held as the dir value divided by 60000; for example dir="2700000" is stored as 45.0.
	 */
	private float direction;
	private ColorChoice2 color;

	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean skip = false;

		// runs until node type 15 with the root element's name is reached
		while ((skip && !reader.isEndElement() || reader.hasMore())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
			skip = false;
			if (reader.getNodeType() != 1)
				continue;

			// Each color child found replaces any color set earlier, so when several appear only
			// the last one is kept; parsing does not go through the check in createColor.
			switch (COLOR_CHOICES.indexOf(reader.getLocalName())) {
				case 0:
                    color = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
					break;
				case 1:
                    color = ColorChoice2.create("srgbClr", new SrgbColor(reader));
					break;
				case 2:
                    color = ColorChoice2.create("hslClr", new HslColorElement(reader));
					break;
				case 3:
					color = ColorChoice2.create("sysClr", new SystemColor(reader));
					break;
				case 4:
					color = ColorChoice2.create("schemeClr", new SchemeColor(reader));
					break;
				case 5:
					color = ColorChoice2.create("prstClr", new PresetColor(reader));
					break;
				default:
					reader.skipElement();
					// The flag makes the next loop test look at the node skipElement reached
					// instead of calling hasMore first.
					skip = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			String attrName = reader.getAttributeName();
			if ("xmlns".equals(attrName))
				continue;
			switch (COLOR_CHOICES.indexOf(readLocalName(reader))) {
				case 6:
					// ShadowPreset.indexOf turns the preset name into the int code kept in
					// presetType.
					presetType = ShadowPreset.indexOf(reader.getAttributeValue());
					break;
				case 7:
					// The division is in double, so values that do not divide evenly keep their
					// fraction, for example 19050 becomes 1.5.
					distance = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
					break;
				case 8:
					// The division is in float; for example dir="5400000" becomes 90.0.
					direction = LongConverter.parseInt(reader.getAttributeValue()) / 60000.0F;
					break;
			}
		}
		reader.finishAttributes();
	}

	public PresetShadowEffect(XmlReader reader) {
		initFromReader(reader);
	}

	public PresetShadowEffect() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
        // presetType is not set here, so it keeps the int default of 0 until prst is read or
        // setPresetType is called.
        distance = 0.0d;
        direction = 0.0f;
    }

	@Override
	protected void initDelegates() {
		// Published through getColorFactory so outside code can add the color by element name;
		// each call goes to createColor.
		this.colorFactory = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetShadowEffectElementData.AddColorInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String type) {
				return createColor(type);
			}
		};
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        // prst is always written, while dist and dir below are left out when they are zero.
        writer.writeAttribute("prst", ShadowPreset.nameOf(presetType));
        if (distance != 0.0d)
            writer.writeAttribute("dist", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(distance * 12700.0), 14)));
        if (direction != 0.0f)
            writer.writeAttribute("dir", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(direction * 60000.0F), 14)));

        if (color != null) {
            // A choice name outside the six in the table matches no case, and no color element is
            // written.
            switch (COLOR_CHOICES.indexOf(color.getChoiceName())) {
                case 0:
                    ((SrgbColor2)color.getElement()).writeElement("a", writer, color.getChoiceName());
                    break;
                case 1:
                    ((SrgbColor)color.getElement()).writeElement("a", writer, color.getChoiceName());
                    break;
                case 2:
                    ((HslColorElement)color.getElement()).writeElement("a", writer, color.getChoiceName());
                    break;
                case 3:
                    ((SystemColor)color.getElement()).writeElement("a", writer, color.getChoiceName());
                    break;
                case 4:
                    ((SchemeColor)color.getElement()).writeElement("a", writer, color.getChoiceName());
                    break;
                case 5:
                    ((PresetColor)color.getElement()).writeElement("a", writer, color.getChoiceName());
                    break;
            }
        }

        writer.writeEndElement();
    }

	@Override
	protected void initEmptyState() {
	}

    private ColorChoice2.ElementFactory colorFactory;

    public final ColorChoice2.ElementFactory getColorFactory() {
        return colorFactory;
    }

    /**
     * Throws BaseException if a color already exists; otherwise it builds an empty color element
     * of the named kind, stores it and returns it.
     */
    private ColorChoice2 createColor(String elementName) {
        if (color != null) {
            throw new BaseException("Color already is initialized.");
        }

        switch (COLOR_CHOICES.indexOf(elementName)) {
            case 0:
                color = ColorChoice2.create("scrgbClr", new SrgbColor2());
                break;
            case 1:
                color = ColorChoice2.create("srgbClr", new SrgbColor());
                break;
            case 2:
                color = ColorChoice2.create("hslClr", new HslColorElement());
                break;
            case 3:
                color = ColorChoice2.create("sysClr", new SystemColor());
                break;
            case 4:
                color = ColorChoice2.create("schemeClr", new SchemeColor());
                break;
            case 5:
                color = ColorChoice2.create("prstClr", new PresetColor());
                break;
            default:
                // An unknown name throws with that name in the message and leaves color null.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }

        return color;
    }

    public final int getPresetType() {
        return presetType;
    }

    public final void setPresetType(int value) {
        presetType = value;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double value) {
        distance = value;
    }

    public final float getDirection() {
        return direction;
    }

    public final void setDirection(float value) {
        direction = value;
    }

    public final ColorChoice2 getColor() {
        return color;
    }

    public static abstract class PresetShadowEffectLoader extends Delegate {
    }

    public static abstract class PresetShadowEffectFactory extends Delegate {
        public abstract PresetShadowEffect create();
    }
}
