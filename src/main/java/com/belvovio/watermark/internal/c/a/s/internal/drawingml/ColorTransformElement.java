/*
 * Holds at most one colour, either an RgbColor or an HslColor, wrapped in a ColorChoice2 that
 * pairs it with its element name. parseContent builds the choice from an rgb or hsl child and
 * skips the others. The factory handler from initDelegates reaches createColorTransform, which
 * makes an empty colour of the requested kind. writeElement looks up the stored name again to cast
 * the value back to its type and write it as a child with the p prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ColorTransformElement extends AnimationElement {
	private ColorChoice2.ElementFactory addColorTransformHandler;

	/**
	 * Index 0 is rgb and 1 is hsl when reading, writing and creating, so the three switches depend
	 * on this order.
	 */
	private static final NameTable colorTransformNames = new NameTable(

	new String[] {

	"rgb",

	"hsl",

	}

	);

	@Override
	protected void parseContent(XmlReader reader) {

		String startName = reader.getName();

		// attributes

		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean isFound = false;

		// after a skip the reader already stands on the next node; node type 1 starts an element, 15 ends one
		while ((isFound && !reader.isEof()) || reader.read()) {
			isFound = false;

			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			if (reader.getNodeType() == 1) {

				// A later rgb or hsl child replaces the colour read before it, even one of the
				// other kind.
				switch (colorTransformNames.indexOf(reader.getLocalName())) {

				case 0: {

					// open xml names rgb

					colorTransform = ColorChoice2.create("rgb", new RgbColor(reader));

					break;

				}

				case 1: {

					// open xml names hsl

					colorTransform = ColorChoice2.create("hsl", new HslColor(reader));

					break;

				}

				default: {

					reader.skip();

					isFound = true;

				}

				}

			}

		}

	}

	private void readAttributes(XmlReader reader) {

	}

	public ColorTransformElement(XmlReader reader) {

		initFromReader(reader);

	}

	public ColorTransformElement() {

		initEmpty();

	}

	@Override
	protected void initDefaults() {

	}

	@Override
	protected void initDelegates() {

		// createElement forwards the requested name to createColorTransform on this instance.
		addColorTransformHandler = new ColorChoice2.ElementFactory() {

			@Override
			public String getDelegateId() {

				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLByAnimateColorTransformElementData.AddColorTransformInternal(System.String)";

			}

			@Override
			public ColorChoice2 createElement(String elementName) {

				return createColorTransform(elementName);

			}

		};

	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {

		writer.writeStartElement(prefix, localName, null);

		if (getColorTransform() != null) {

			// The stored name picks the cast. A name outside this table writes only the empty
			// wrapper element.
			switch (colorTransformNames.indexOf(getColorTransform().getName())) {

			case 0: {

				((RgbColor) getColorTransform().getValue()).writeElement("p", writer, getColorTransform().getName());

				break;

			}

			case 1: {

				((HslColor) getColorTransform().getValue()).writeElement("p", writer, getColorTransform().getName());

				break;

			}

			}

		}

		writer.writeEndElement();

	}

	public final ColorChoice2.ElementFactory getAddColorTransformHandler() {

		return addColorTransformHandler;

	}

	private ColorChoice2 createColorTransform(String elementName) {

		// Unlike parsing, which replaces the colour, creation through the handler fails once a
		// colour is held, so it can fill the slot only once.
		if (colorTransform != null)

			throw new BaseException("ColorTransform already is initialized.");

		switch (colorTransformNames.indexOf(elementName)) {

		case 0: {
			// open xml names rgb
			colorTransform = ColorChoice2.create("rgb", new RgbColor());
			break;
		}

		case 1: {
			// open xml names hsl
			colorTransform = ColorChoice2.create("hsl", new HslColor());
			break;
		}

		// Any name other than rgb or hsl throws and leaves the field null.
		default:

			throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));

		}

		return colorTransform;

	}

	public final ColorChoice2 getColorTransform() {

		return colorTransform;

	}

	/**
	 * The colour transform (= {@link #getColorTransform()}), under the name the behaviour writers
	 * read it by.
	 */
	public final ColorChoice2 getElement() {
		return colorTransform;
	}

	// elements

	private ColorChoice2 colorTransform;

	public static abstract class ColorTransformBase extends Delegate {

	}

	/**
	 * A factory contract whose implementations supply a new ColorTransformElement to add.
	 */
	public static abstract class ColorTransformFactory extends Delegate {

		public abstract ColorTransformElement addColorTransformElement();

	}

}
