/*
 * Reads and writes an XML element holding a cBhvr child, optional by, from and to children (each
 * kept as a PointElement), and the attributes zoomContents and p14:bounceEnd. parseContent reads
 * the attributes first, then builds each known child from the reader and skips the rest up to the
 * element's end tag. The add handlers made in initDelegates call addBy, addFrom or addTo. These
 * create an empty point only while that slot is null and throw otherwise. writeElement emits the
 * attributes that are set, then cBhvr, by, from and to in that fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class AnimateScaleBehaviorElement extends AnimationElement {
	/**
	 * The three add handlers build points through this instance; the three set handlers only
	 * report a delegate id.
	 */
	private PointElement.AddPointHandler addByHandler;
	private PointElement.SetPointHandler setByHandler;
	private PointElement.AddPointHandler addFromHandler;
	private PointElement.SetPointHandler setFromHandler;
	private PointElement.AddPointHandler addToHandler;
	private PointElement.SetPointHandler setToHandler;

	/**
	 * Indices 0 to 3 are matched against child local names, and 4 and 5 against attribute names as
	 * written. So by, from and to count only as children, and bounceEnd counts only with its p14
	 * prefix.
	 */
	private static final NameTable attributeNames = new NameTable(
			new String[]
					{
							"cBhvr",
							"by",
							"from",
							"to",
							"zoomContents",
							"p14:bounceEnd",
					}
	);

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		// attributes
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		boolean isFound = false;
		// after a skip the reader already stands on the next node; node type 1 starts an element, 15 ends one
		while ((isFound && !reader.isEof()) || reader.read()) {
			isFound = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
				break;
			}
			if (reader.getNodeType() == 1) {
				// A repeated cBhvr, by, from or to child replaces the one read before it, with no
				// single-instance check.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						// open xml names cBhvr
						behavior = new AnimateTransform(reader);
						break;
					}
					case 1: {
						// open xml names by
						by = new PointElement(reader);
						break;
					}
					case 2: {
						// open xml names from
						from = new PointElement(reader);
						break;
					}
					case 3: {
						// open xml names to
						to = new PointElement(reader);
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
		String attributeValue;
		// Attribute names that match no case, including by, from, to and cBhvr, are ignored.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				// ignore xmlns attribute
				continue;
			}
			switch (attributeNames.indexOf(reader.getName())) {
				case 4: {
					// open xml names zoomContents
					attributeValue = reader.getValue();
					// The byte from parseOnOff is stored as is. writeElement treats -1 as unset, 1
					// as on and any other value as off.
					setZoomContents(parseOnOff(attributeValue));
					break;
				}
				case 5: {
					// open xml names bounceEnd; a value ending in '%' is read as a plain number
					attributeValue = reader.getValue();
					// Same rule as the sibling behaviours: "25000" gives 25.0 and "40%" gives
					// 40.0, and writing multiplies the stored value by 1000.
					bounceEnd = (float) (attributeValue.charAt(attributeValue.length() - 1) == '%' ?
							LongConverter.parseNumber(StringHelper.substringLength(attributeValue, 0, attributeValue.length() - 1))
							: LongConverter.parseInt32(attributeValue) / 1000.0F);
					break;
				}
			}
		}
		reader.moveToElement();
	}

	public AnimateScaleBehaviorElement(XmlReader reader) {
		initFromReader(reader);
	}

	public AnimateScaleBehaviorElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// -1 marks zoomContents absent, so writeElement leaves it out until a value is parsed or
		// set.
		zoomContents = -1;
		bounceEnd = Float.NaN;
	}

	@Override
	protected void initDelegates() {
		// Each add handler's create forwards to the matching private add method, so the handlers
		// taken from this instance always fill this instance's slots.
		addByHandler = new PointElement.AddPointHandler() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.AddByInternal()";
			}

			@Override
			public PointElement create() {
				return addBy();
			}
		};
		// The set handlers override only getDelegateId and hold no reference to any point.
		setByHandler = new PointElement.SetPointHandler() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.SetByInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLPointElementData)";
			}
		};
		addFromHandler = new PointElement.AddPointHandler() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.AddFromInternal()";
			}

			@Override
			public PointElement create() {
				return addFrom();
			}
		};
		setFromHandler = new PointElement.SetPointHandler() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.SetFromInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLPointElementData)";
			}
		};
		addToHandler = new PointElement.AddPointHandler() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.AddToInternal()";
			}

			@Override
			public PointElement create() {
				return addTo();
			}
		};
		setToHandler = new PointElement.SetPointHandler() {

			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.SetToInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLPointElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
		// Gives an element built without a reader a blank behaviour, because writeElement writes
		// cBhvr without a null check.
		behavior = new AnimateTransform();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Only 1 is written as "1"; any other value except -1, such as 0 or 2, is written as "0".
		if (getZoomContents() != -1) {
			writer.writeAttributeString("zoomContents", getZoomContents() == 1 ?
					"1"
					: "0");
		}
		if (!FloatExtensions.isNaN(bounceEnd)) {
			writer.writeAttributeString("p14:bounceEnd", LongConverter.formatInt32(TypeUtils.convert(MathUtils.roundToEven(bounceEnd * 1000.0F), 14)));
		}
		// The children go out in the fixed order cBhvr, by, from, to, each with the p prefix. Null
		// points are left out, but cBhvr is always written.
		behavior.writeElement("p", writer, "cBhvr");
		if (by != null) {
			by.writeElement("p", writer, "by");
		}
		if (from != null) {
			from.writeElement("p", writer, "from");
		}
		if (to != null) {
			to.writeElement("p", writer, "to");
		}
		writer.writeEndElement();
	}

	public final PointElement.AddPointHandler getAddByHandler() {
		return addByHandler;
	}

	/**
	 * Reached through addByHandler. It throws when a by point already exists, whether parsed or
	 * added before. Otherwise it stores a new empty point and returns that same object for the
	 * caller to fill.
	 */
	private PointElement addBy() {
		if (by != null) {
			throw new BaseException("Only one <by> element can be added.");
		}
		by = new PointElement();
		return by;
	}

	public final PointElement.AddPointHandler getAddFromHandler() {
		return addFromHandler;
	}

	/**
	 * Same single-instance rule as addBy, applied to the from slot.
	 */
	private PointElement addFrom() {
		if (from != null) {
			throw new BaseException("Only one <from> element can be added.");
		}
		from = new PointElement();
		return from;
	}

	public final PointElement.AddPointHandler getAddToHandler() {
		return addToHandler;
	}

	/**
	 * Same single-instance rule as addBy, applied to the to slot.
	 */
	private PointElement addTo() {
		if (to != null) {
			throw new BaseException("Only one <to> element can be added.");
		}
		to = new PointElement();
		return to;
	}

	/**
	 * Returns -1 while zoomContents is unset.
	 */
	public final byte getZoomContents() {
		return zoomContents;
	}

	public final void setZoomContents(byte value) {
		zoomContents = value;
	}

	public final AnimateTransform getBehavior() {
		return behavior;
	}

	/** The common behaviour data (p:cBhvr, = getBehavior), as the timeline serializer names it. */
	public final AnimateTransform getCommonBehavior() {
		return getBehavior();
	}

	/**
	 * Returns null until a by child is parsed or addBy runs; the same holds for from and to.
	 */
	public final PointElement getBy() {
		return by;
	}

	public final PointElement getFrom() {
		return from;
	}

	public final PointElement getTo() {
		return to;
	}

	//  properties
	private byte zoomContents;
	private float bounceEnd;
	//  elements
	private AnimateTransform behavior;
	private PointElement by;
	private PointElement from;
	private PointElement to;

}
