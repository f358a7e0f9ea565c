/*
 * Models a slide transition element. It reads the speed, click-advance, advance-time and duration
 * attributes, one effect child, an optional sound action and an optional extension list from an
 * XmlReader, and writes them back through an XmlWriter. One name table ties it together: entries
 * 0–40 are effect element names, 41–42 the sndAc and extLst children, and 43–46 the attributes, so
 * parsing, creation and writing all branch on the same indices. An object is either parsed or
 * created empty and then filled through the delegate factories, which refuse a second effect,
 * sound action or extension list. Writing leaves out every attribute that still holds its default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Slide Transition Element.
 */
public class TransitionElement extends AnimationElement
{
	/**
	 * Custom factory for transition effect.
	 */
	public static abstract class Factory extends Delegate
	{
		/**
		 * Returns transition instance.
		 */
		public abstract TransitionElement createTransition();
	}
	/**
	 * Custom setter for transition effect.
	 */
	public static abstract class Setter extends Delegate
	{
	}

	/**
	 * Utility factory to add transition effect.
	 */
	private ColorChoice2.ElementFactory effectFactory;
	/**
	 * Utility factory to add sound action.
	 */
	private SoundActionElement.Factory soundActionFactory;
	/**
	 * Utility setter for sound action.
	 */
	private SoundActionElement.Setter soundActionSetter;
	/**
	 * Utility factory to add extension list.
	 */
	private ExtensionListData.ExtLstFactory extLstFactory;
	/**
	 * Utility setter for extension list.
	 */
	private ExtensionListData.ExtLstSetter extLstSetter;
	/**
	 * Default speed.
	 */
	public static final int defaultSpeed = TransitionSpeed.parse("fast");
	/**
	 * @see #getSpeed()
	 */
	private int speed;
	/**
	 * @see #isAdvClick()
	 */
	private boolean advClick;
	/**
	 * @see #getAdvanceTime()
	 */
	private long advanceTime;
	/**
	 * @see #getDuration()
	 */
	private String duration;
	/**
	 * @see #getSoundAction()
	 */
	private SoundActionElement soundAction;
	/**
	 * @see #getEffect()
	 */
	private ColorChoice2 effect;
	/**
	 * @see #getExtLst()
	 */
	private ExtensionList3 extLst;

	/**
	 * Parse transition from <see cref="XmlReader"/>.
	 *
	 * @param reader
	 *            The XML reader to parse.
	 */
	public TransitionElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	/**
	 * Create empty transition object.
	 */
	public TransitionElement()
	{
		initEmpty();
	}

	/**
	 * Reads data from <see cref="XmlReader"/>.
	 */
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Captured before readAttributes moves over the attributes, so the loop below can
		// recognise this element's end tag by its local name.
		String elementName = reader.getLocalName();

		// readAttributes ends with moveToElement, so the reader is back on the start tag when
		// isEmptyElement is checked.
		readAttributes(reader);

		// A self-closing element has no children and no end tag; reading on here would consume
		// nodes that belong to the parent.
		if (reader.isEmptyElement())
		{
			return;
		}

		// recheck is true when reader.skip() has already moved to the next node; the loop
		// condition then tests isEof instead of calling read(), which would step over that node
		// unseen. The loop stops at end of input or at an end-element node (type 15) whose local
		// name equals elementName.
		boolean recheck = false;
		// read until the closing tag of this element (node type 15)
		while ((recheck && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
		{
			recheck = false;

			// Only element nodes (type 1) are dispatched; any other node kind is passed over by
			// the next read().
			if (reader.getNodeType() == 1)
			{
				// Indices 0–40 pair each effect name with the class that parses its content, and a
				// later effect child replaces an earlier one without the check createEffect
				// applies. Names at 43–46 (the attribute names) or missing from the table fall out
				// of the switch and are skipped.
				switch (effectNames.indexOf(reader.getLocalName()))
				{
					// Each case builds the child from the same reader, then continue leaves
					// recheck false so the loop condition calls read() from wherever the child
					// parser left the reader. The name and class here must match createEffect and
					// the casts in writeElement.
					case 0:
						effect = ColorChoice2.create("blinds", new OrientationTransition(reader));
						continue;
					case 1:
						effect = ColorChoice2.create("checker", new OrientationTransition(reader));
						continue;
					case 2:
						effect = ColorChoice2.create("circle", new EmptyTransition(reader));
						continue;
					case 3:
						effect = ColorChoice2.create("dissolve", new EmptyTransition(reader));
						continue;
					case 4:
						effect = ColorChoice2.create("comb", new OrientationTransition(reader));
						continue;
					case 5:
						effect = ColorChoice2.create("cover", new EightDirectionTransition(reader));
						continue;
					case 6:
						effect = ColorChoice2.create("cut", new OptionalBlackTransition(reader));
						continue;
					case 7:
						effect = ColorChoice2.create("diamond", new EmptyTransition(reader));
						continue;
					case 8:
						effect = ColorChoice2.create("fade", new OptionalBlackTransition(reader));
						continue;
					case 9:
						effect = ColorChoice2.create("newsflash", new EmptyTransition(reader));
						continue;
					case 10:
						effect = ColorChoice2.create("plus", new EmptyTransition(reader));
						continue;
					case 11:
						effect = ColorChoice2.create("pull", new EightDirectionTransition(reader));
						continue;
					case 12:
						effect = ColorChoice2.create("push", new SideDirectionTransition(reader));
						continue;
					case 13:
						effect = ColorChoice2.create("random", new EmptyTransition(reader));
						continue;
					case 14:
						effect = ColorChoice2.create("randomBar", new OrientationTransition(reader));
						continue;
					case 15:
						effect = ColorChoice2.create("split", new SplitTransition(reader));
						continue;
					case 16:
						effect = ColorChoice2.create("strips", new CornerDirectionTransition(reader));
						continue;
					case 17:
						effect = ColorChoice2.create("wedge", new EmptyTransition(reader));
						continue;
					case 18:
						effect = ColorChoice2.create("wheel", new WheelTransition(reader));
						continue;
					case 19:
						effect = ColorChoice2.create("wipe", new SideDirectionTransition(reader));
						continue;
					case 20:
						effect = ColorChoice2.create("zoom", new InOutTransition(reader));
						continue;
					case 21:
						effect = ColorChoice2.create("vortex", new SideDirectionTransition(reader));
						continue;
					case 22:
						effect = ColorChoice2.create("switch", new LeftRightDirectionTransition(reader));
						continue;
					case 23:
						effect = ColorChoice2.create("flip", new LeftRightDirectionTransition(reader));
						continue;
					case 24:
						effect = ColorChoice2.create("ripple", new RippleTransition(reader));
						continue;
					case 25:
						effect = ColorChoice2.create("honeycomb", new EmptyTransition(reader));
						continue;
					case 26:
						effect = ColorChoice2.create("prism", new PrismTransition(reader));
						continue;
					case 27:
						effect = ColorChoice2.create("doors", new OrientationTransition(reader));
						continue;
					case 28:
						effect = ColorChoice2.create("window", new OrientationTransition(reader));
						continue;
					case 29:
						effect = ColorChoice2.create("ferris", new LeftRightDirectionTransition(reader));
						continue;
					case 30:
						effect = ColorChoice2.create("gallery", new LeftRightDirectionTransition(reader));
						continue;
					case 31:
						effect = ColorChoice2.create("conveyor", new LeftRightDirectionTransition(reader));
						continue;
					case 32:
						effect = ColorChoice2.create("pan", new SideDirectionTransition(reader));
						continue;
					case 33:
						effect = ColorChoice2.create("glitter", new GlitterTransition(reader));
						continue;
					case 34:
						effect = ColorChoice2.create("warp", new InOutTransition(reader));
						continue;
					case 35:
						effect = ColorChoice2.create("flythrough", new FlythroughTransition(reader));
						continue;
					case 36:
						effect = ColorChoice2.create("flash", new EmptyTransition(reader));
						continue;
					case 37:
						effect = ColorChoice2.create("shred", new ShredTransition(reader));
						continue;
					case 38:
						effect = ColorChoice2.create("reveal", new RevealTransition(reader));
						continue;
					case 39:
						effect = ColorChoice2.create("wheelReverse", new WheelTransition(reader));
						continue;
					case 40:
						// prstTrans is the last effect index (40); writeElement gives it the p15
						// prefix.
						effect = ColorChoice2.create("prstTrans", new PresetTransition(reader));
						continue;
					case 41:
						// A second sndAc child replaces the first here, whereas createSoundAction
						// throws when one already exists.
						soundAction = new SoundActionElement(reader);
						continue;
					case 42:
						extLst = new ExtensionList3(reader);
						continue;
				}

				// Unsupported elements are skipped together with their subtree; recheck keeps the
				// next iteration from reading past the node that skip() lands on.
				reader.skip();
				recheck = true;
			}
		}
	}

	/**
	 * Reads attributes of the element.
	 */
	private void readAttributes(XmlReader reader)
	{
		// Walks every attribute of the current start tag; moveToElement at the end returns the
		// reader to the element itself.
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations named exactly xmlns are ignored; all other names are looked
			// up through getAttributeName.
			if ("xmlns".equals(reader.getName()))
			{
				continue;
			}

			// Attribute indices start at 43 in the shared table, so an attribute whose name
			// matches an effect or child name (0–42), or no name at all, is ignored.
			switch (effectNames.indexOf(getAttributeName(reader)))
			{
				case 43:
					// spd is stored as a TransitionSpeed code; writeElement drops it again when it
					// equals defaultSpeed.
					speed = TransitionSpeed.parse(reader.getValue());
					break;
				case 44:
					advClick = LongConverter.toBoolean(reader.getValue());
					break;
				case 45:
					// The mask keeps only the low 32 bits of what toUInt32 returns, so advanceTime
					// lies in 0..4294967295; for example "5000" gives 5000. A parsed 4294967295
					// equals the unset marker and is not written back.
					advanceTime = 0x0000_0000_FFFF_FFFFL & LongConverter.toUInt32(reader.getValue());
					break;
				case 46:
					// Kept as the raw string and written back unchanged as p14:dur.
					duration = reader.getValue();
					break;
			}
		}
		// Moves from the last attribute back to the element node, which isEmptyElement and the
		// read loop in parseContent rely on.
		reader.moveToElement();
	}

	/**
	 * Initialize default properties.
	 */
	@Override
	protected void initDefaults()
	{
		// These defaults match the checks in writeElement: a speed equal to defaultSpeed, advClick
		// true and advanceTime with all low 32 bits set each leave their attribute out. Duration,
		// effect, soundAction and extLst stay null until parsed or created.
		speed = defaultSpeed;
		advClick = true;
		// All low 32 bits set marks that no automatic advance time was given; getAdvanceTime
		// returns this value when advTm was absent.
		advanceTime = 0x0000_0000_FFFF_FFFFL;
	}

	/**
	 * Create delegates and properties.
	 */
	@Override
	protected void initDelegates()
	{
		// Each delegate gives outside callers access to one private creation or assignment method,
		// and getDelegateId returns a fixed identifier string for it. The effect factory passes
		// the requested name on to createEffect.
		effectFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.AddTransitionInternal(System.String)";
			}
			@Override
			public ColorChoice2 createElement(String name)
			{
				return createEffect(name);
			}
		};
		soundActionFactory = new SoundActionElement.Factory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.AddSndAcInternal()";
			}
			@Override
			public SoundActionElement createSoundAction()
			{
				// Qualified with TransitionElement.this because the anonymous class itself
				// declares createSoundAction.
				return TransitionElement.this.createSoundAction();
			}
		};
		soundActionSetter = new SoundActionElement.Setter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.SetSndAcInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TransitionSoundActionElementData)";
			}
		};
		extLstFactory = new ExtensionListData.ExtLstFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.AddExtLstInternal()";
			}
			@Override
			public ExtensionListData createExtLst()
			{
				// Qualified for the same reason: the anonymous class declares its own
				// createExtLst.
				return TransitionElement.this.createExtLst();
			}
		};
		extLstSetter = new ExtensionListData.ExtLstSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
			@Override
			public void applyExtLst(ExtensionListData uc)
			{
				// Goes through setExtLst, so unlike createExtLst this path replaces a list that is
				// already there.
				TransitionElement.this.setExtLst(uc);
			}
		};
	}

	/**
	 * Initialize null properties.
	 */
	@Override
	protected void initEmptyState()
	{
	}

	/**
	 * Writes event to the underlaying generator.
	 *
	 * @param prefix
	 *            The prefix of content.
	 * @param writer
	 *            A writer of content.
	 * @param elementName
	 *            Name of the element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		// Attributes must be written before any child element, so every attribute check comes
		// before the effect and child output.
		writer.writeStartElement(prefix, elementName, null);
		// spd is written only when it differs from the default, so a parsed "fast", the default,
		// is dropped on output.
		if (speed != defaultSpeed)
		{
			writer.writeAttributeString("spd", TransitionSpeed.format(speed));
		}
		// Only false needs writing because true is the default, so the value written here is
		// always "0".
		if (!advClick)
		{
			writer.writeAttributeString("advClick", advClick ? "1" : "0");
		}
		// Only the low 32 bits are compared with the unset marker: 5000 is written as
		// advTm="5000", while any long whose low 32 bits are all set is left out.
		if ((0x0000_0000_FFFF_FFFFL & advanceTime) != 0x0000_0000_FFFF_FFFFL)
		{
			writer.writeAttributeString("advTm", LongConverter.toString(advanceTime));
		}
		// p14:dur appears only when a duration was parsed or set; the prefixed name goes in as a
		// single string.
		if (duration != null)
		{
			writer.writeAttributeString("p14:dur", duration);
		}
		// effect.getName() is both the switch key and the element name, and each cast matches the
		// class that parseContent and createEffect pair with that name.
		if (effect != null)
		{
			switch (effectNames.indexOf(effect.getName()))
			{
				// Indices 0–20 are written with prefix p, 21–39 with p14 and 40 with p15, so
				// moving a name within effectNames changes its prefix.
				case 0:
					((OrientationTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 1:
					((OrientationTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 2:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 3:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 4:
					((OrientationTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 5:
					((EightDirectionTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 6:
					((OptionalBlackTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 7:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 8:
					((OptionalBlackTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 9:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 10:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 11:
					((EightDirectionTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 12:
					((SideDirectionTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 13:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 14:
					((OrientationTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 15:
					((SplitTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 16:
					((CornerDirectionTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 17:
					((EmptyTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 18:
					((WheelTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 19:
					((SideDirectionTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				case 20:
					((InOutTransition)effect.getValue()).writeElement("p", writer, effect.getName());
					break;
				// From vortex (index 21) on, effects are written under the p14 prefix.
				case 21:
					((SideDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 22:
					((LeftRightDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 23:
					((LeftRightDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 24:
					((RippleTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 25:
					((EmptyTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 26:
					((PrismTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 27:
					((OrientationTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 28:
					((OrientationTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 29:
					((LeftRightDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 30:
					((LeftRightDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 31:
					((LeftRightDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 32:
					((SideDirectionTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 33:
					((GlitterTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 34:
					((InOutTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 35:
					((FlythroughTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 36:
					((EmptyTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 37:
					((ShredTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 38:
					((RevealTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				case 39:
					((WheelTransition)effect.getValue()).writeElement("p14", writer, effect.getName());
					break;
				// prstTrans is the only effect written with p15.
				case 40:
					((PresetTransition)effect.getValue()).writeElement("p15", writer, effect.getName());
					break;
			}
		}
		// Child order is fixed: the effect first, then sndAc, then extLst, the last two under
		// prefix p.
		if (soundAction != null)
		{
			soundAction.writeElement("p", writer, "sndAc");
		}
		if (extLst != null)
		{
			extLst.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Returns factory for sound action.
	 */
	public final SoundActionElement.Factory getSoundActionFactory()
	{
		return soundActionFactory;
	}
	/**
	 * Creates new sound action object.
	 *
	 * @return Sound action object.
	 */
	private SoundActionElement createSoundAction()
	{
		// Also throws when the sound action came from parsing, since parseContent fills the same
		// field.
		if (soundAction != null)
		{
			throw new BaseException("Only one <sndAc> element can be added.");
		}
		soundAction = new SoundActionElement();
		return soundAction;
	}

	/**
	 * Returns setter for extension list object.
	 */
	public final ExtensionListData.ExtLstSetter getExtLstSetter()
	{
		return extLstSetter;
	}
	/**
	 * Creates new extension list object.
	 *
	 * @return Extension list object.
	 */
	private ExtensionListData createExtLst()
	{
		// Same single-instance rule as createSoundAction; an extLst read from XML counts as
		// existing.
		if (extLst != null)
		{
			throw new BaseException("Only one <extLst> element can be added.");
		}
		// Stored in the field so writeElement emits it as extLst under prefix p.
		extLst = new ExtensionList3();
		return extLst;
	}
	/**
	 * Sets the prepared extension list object.
	 */
	private void setExtLst(ExtensionListData uc)
	{
		// Replaces any existing list without the single-instance check in createExtLst. Any
		// ExtensionListData other than an ExtensionList3 fails this cast.
		extLst = (ExtensionList3)uc;
	}

	/**
	 * Returns factory for transition effect.
	 */
	public final ColorChoice2.ElementFactory getEffectFactory()
	{
		return effectFactory;
	}
	/**
	 * Creates transition object.
	 *
	 * @param name
	 *            Concrete type of transition, one of the names in
	 *            effectNames.
	 *
	 * @return The transition object.
	 */
	private ColorChoice2 createEffect(String name)
	{
		// At most one effect: once one is parsed or created, every further call throws, even with
		// the same name.
		if (effect != null)
		{
			throw new BaseException("Transition already is initialized.");
		}
		// Example: "fade" is index 8 and yields an OptionalBlackTransition named "fade"; "sndAc"
		// is index 41 and, like any index outside 0–40, reaches default and throws.
		switch (effectNames.indexOf(name))
		{
			case 0:
				effect = ColorChoice2.create("blinds", new OrientationTransition());
				break;
			case 1:
				effect = ColorChoice2.create("checker", new OrientationTransition());
				break;
			case 2:
				effect = ColorChoice2.create("circle", new EmptyTransition());
				break;
			case 3:
				effect = ColorChoice2.create("dissolve", new EmptyTransition());
				break;
			case 4:
				effect = ColorChoice2.create("comb", new OrientationTransition());
				break;
			case 5:
				effect = ColorChoice2.create("cover", new EightDirectionTransition());
				break;
			case 6:
				effect = ColorChoice2.create("cut", new OptionalBlackTransition());
				break;
			case 7:
				effect = ColorChoice2.create("diamond", new EmptyTransition());
				break;
			case 8:
				effect = ColorChoice2.create("fade", new OptionalBlackTransition());
				break;
			case 9:
				effect = ColorChoice2.create("newsflash", new EmptyTransition());
				break;
			case 10:
				effect = ColorChoice2.create("plus", new EmptyTransition());
				break;
			case 11:
				effect = ColorChoice2.create("pull", new EightDirectionTransition());
				break;
			case 12:
				effect = ColorChoice2.create("push", new SideDirectionTransition());
				break;
			case 13:
				effect = ColorChoice2.create("random", new EmptyTransition());
				break;
			case 14:
				effect = ColorChoice2.create("randomBar", new OrientationTransition());
				break;
			case 15:
				effect = ColorChoice2.create("split", new SplitTransition());
				break;
			case 16:
				effect = ColorChoice2.create("strips", new CornerDirectionTransition());
				break;
			case 17:
				effect = ColorChoice2.create("wedge", new EmptyTransition());
				break;
			case 18:
				effect = ColorChoice2.create("wheel", new WheelTransition());
				break;
			case 19:
				effect = ColorChoice2.create("wipe", new SideDirectionTransition());
				break;
			case 20:
				effect = ColorChoice2.create("zoom", new InOutTransition());
				break;
			case 21:
				effect = ColorChoice2.create("vortex", new SideDirectionTransition());
				break;
			case 22:
				effect = ColorChoice2.create("switch", new LeftRightDirectionTransition());
				break;
			case 23:
				effect = ColorChoice2.create("flip", new LeftRightDirectionTransition());
				break;
			case 24:
				effect = ColorChoice2.create("ripple", new RippleTransition());
				break;
			case 25:
				effect = ColorChoice2.create("honeycomb", new EmptyTransition());
				break;
			case 26:
				effect = ColorChoice2.create("prism", new PrismTransition());
				break;
			case 27:
				effect = ColorChoice2.create("doors", new OrientationTransition());
				break;
			case 28:
				effect = ColorChoice2.create("window", new OrientationTransition());
				break;
			case 29:
				effect = ColorChoice2.create("ferris", new LeftRightDirectionTransition());
				break;
			case 30:
				effect = ColorChoice2.create("gallery", new LeftRightDirectionTransition());
				break;
			case 31:
				effect = ColorChoice2.create("conveyor", new LeftRightDirectionTransition());
				break;
			case 32:
				effect = ColorChoice2.create("pan", new SideDirectionTransition());
				break;
			case 33:
				effect = ColorChoice2.create("glitter", new GlitterTransition());
				break;
			case 34:
				effect = ColorChoice2.create("warp", new InOutTransition());
				break;
			case 35:
				effect = ColorChoice2.create("flythrough", new FlythroughTransition());
				break;
			case 36:
				effect = ColorChoice2.create("flash", new EmptyTransition());
				break;
			case 37:
				effect = ColorChoice2.create("shred", new ShredTransition());
				break;
			case 38:
				effect = ColorChoice2.create("reveal", new RevealTransition());
				break;
			case 39:
				effect = ColorChoice2.create("wheelReverse", new WheelTransition());
				break;
			case 40:
				effect = ColorChoice2.create("prstTrans", new PresetTransition());
				break;
			default:
				// The message carries the rejected name, so the caller can see which string
				// failed.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
		// Returns the same wrapper held in effect, so changes made through it reach writeElement.
		return effect;
	}

	/**
	 * Transition speed.
	 */
	public final int getSpeed()
	{
		// A TransitionSpeed code; defaultSpeed is the code parsed from "fast".
		return speed;
	}
	public final void setSpeed(int value)
	{
		// Any int is accepted; writeElement formats it through TransitionSpeed.format unless it
		// equals defaultSpeed.
		speed = value;
	}

	/**
	 * Specifies if the slide can be advanced on mouse click when this
	 * transition is complete.
	 */
	public final boolean isAdvClick()
	{
		return advClick;
	}
	public final void setAdvClick(boolean value)
	{
		advClick = value;
	}

	/**
	 * Automatic advance time.
	 */
	public final long getAdvanceTime()
	{
		return advanceTime;
	}
	public final void setAdvanceTime(long value)
	{
		// Stored as given; writeElement compares only its low 32 bits with the unset marker and
		// writes the full long through LongConverter.toString.
		advanceTime = value;
	}

	/**
	 * Transition Duration.
	 */
	public final String getDuration()
	{
		return duration;
	}
	public final void setDuration(String value)
	{
		// Setting null removes p14:dur from the output.
		duration = value;
	}

	/**
	 * Main transition instance.
	 */
	public final ColorChoice2 getEffect()
	{
		// Null until an effect child is parsed or createEffect succeeds.
		return effect;
	}

	/**
	 * Sound action of the transition.
	 */
	public final SoundActionElement getSoundAction()
	{
		// Null unless sndAc was parsed or created through getSoundActionFactory.
		return soundAction;
	}

	/**
	 * Transition extension list.
	 */
	public final ExtensionListData getExtLst()
	{
		// Exposed under the ExtensionListData type, while the field itself holds an ExtensionList3
		// or null.
		return extLst;
	}

	/**
	 * Names of supported elements and attributes.
	 */
	private static final NameTable effectNames = new NameTable("blinds", "checker", "circle", "dissolve", "comb", "cover", "cut",
			"diamond", "fade", "newsflash", "plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge",
			"wheel", "wipe", "zoom", "vortex", "switch", "flip", "ripple", "honeycomb", "prism", "doors", "window",
			"ferris", "gallery", "conveyor", "pan", "glitter", "warp", "flythrough", "flash", "shred", "reveal",
			"wheelReverse", "prstTrans", "sndAc", "extLst", "spd", "advClick", "advTm", "p14:dur");
}
