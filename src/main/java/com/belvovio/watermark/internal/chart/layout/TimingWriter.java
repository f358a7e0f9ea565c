/*
 * Converts animation effects between the slide model and the binary timing records, in both
 * directions. Reading takes a container's Record61739 descriptor and fills an AnimationEffect with
 * its behavior, its keyframe value list, the three names, and the node type and effect index
 * codes. Writing does the reverse: it appends to a new descriptor a Record61748 flag record, an
 * optional Record61759 value list, name records told apart by header instance 1, 2 and 3, and a
 * ResourceLoader behavior record, in that order. writeTimeNode separately turns an Edge's time
 * node into a Record4116 holding a Record4081 whose effect and direction codes come from the
 * preset id and subtype. In the model, -1 marks a node type or effect index as absent.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimVariantValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateProgress;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.formats.office.slides.internal.drawingml.AnimationEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SrgbColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeAnimateValue;
import com.belvovio.watermark.internal.formats.office.slides.internal.drawingml.TimeBuildContext;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord0;
import com.belvovio.watermark.internal.formats.office.slides.internal.path.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4081;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61748;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord2;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord1;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4116;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61457;
import com.belvovio.watermark.internal.c.a.s.internal.path.RecordTriple;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord3;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61739;
import com.belvovio.watermark.internal.c.a.s.internal.path.BodyRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.HeaderRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61759;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.system.IntegerHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

import java.util.Iterator;

/**
 * Holds no state: every method is static, and VALUE_TYPE_NAMES is the only shared field.
 */
class TimingWriter
{
	/**
	 * Each name's position is the index that writeValueItem switches on: boolVal 0, intVal 1,
	 * fltVal 2, strVal 3, clrVal 4.
	 */
	private static final NameTable VALUE_TYPE_NAMES = new NameTable(new String[] { "boolVal", "intVal", "fltVal", "strVal", "clrVal" });

	// Fills the effect from the binary timing records of the container.
	public static void writeAnimationEffect(AnimationEffect effect, HtmlTextAnnotation container, SlideContext slideContext)
	{
		// A missing container or descriptor throws before anything is set, so the effect is left
		// as it was.
		if (container == null || container.getDescriptor() == null)
		{
			throw new InvalidOperationException();
		}
		Record61739 descriptor = container.getDescriptor();
		BehaviorWriter.writeBehavior(effect.getBehavior(), container, descriptor.getBehaviorRecord(), slideContext);
		writeBuildList(effect.getBuilder(), descriptor);
		// Each name record is optional, and an absent one sets the name to null rather than
		// keeping an older value.
		effect.setTargetName(descriptor.getTargetNameRecord() == null ? null : descriptor.getTargetNameRecord().getValue());
		effect.setAnimName(descriptor.getAnimNameRecord() == null ? null : descriptor.getAnimNameRecord().getValue());
		effect.setUnitName(descriptor.getUnitNameRecord() == null ? null : descriptor.getUnitNameRecord().getValue());
		// Only 0, 1 and 2 pass through; any other code becomes -1, which writeTimingAttributes
		// treats as absent. For example, a node type of 3 reads as -1 and is later written with
		// its has-flag cleared.
		effect.setPresetKind(TimingWriter.toSmallCode(descriptor.getFlags().getNodeType()));
		effect.setPresetId(TimingWriter.toByteCode((int) descriptor.getFlags().getEffectIndex()));
	}

	/**
	 * Copies each entry of the descriptor's value list into the value target of the builder
	 * context's target node. A missing or empty list leaves the builder untouched.
	 */
	private static void writeBuildList(TimeBuildContext.Builder builder, Record61739 descriptor)
	{
		if (descriptor.getValueList() != null)
		{
			if (descriptor.getValueList().getEntries().size() != 0)
			{
				TimeBuildContext context = builder.getContext();
				Iterator<RecordTriple> iterator = descriptor.getValueList().getEntries().iterator();
				try
				{
					while (iterator.hasNext())
					{
						RecordTriple entry = iterator.next();
						TimeAnimateValue value = context.getTargetNode().getValueTarget();
						// A header time of -1 or less leaves the value's time unset. Otherwise the
						// stored time is multiplied by 100, so a stored 5 becomes the text 500;
						// writeValueItem divides by 100 to undo this.
						if (entry.getHeader().getTime() > -1)
						{
							value.setTime(IntegerHelper.format(entry.getHeader().getTime() * 100));
						}
						writeKeyframeValue(entry, value);
					}
				}
				finally
				{
					// Runs in finally, so a Disposable iterator is released even when writing a
					// keyframe throws.
					if (TypeUtils.isInstance(iterator, Disposable.class))
					{
						((Disposable)iterator).dispose();
					}
				}
			}
		}
	}

	/**
	 * Value types 0 to 3 match TimeVariantRecord0 to TimeVariantRecord3. Any other type writes no
	 * variant, but the footer's formula is still copied.
	 */
	private static void writeKeyframeValue(RecordTriple entry, TimeAnimateValue value)
	{
		BodyRecord body = entry.getBody();
		switch (body.getValueType())
		{
		case 0:
			{
				TimeVariantRecord0 boolBox = TypeUtils.<TimeVariantRecord0>cast(body, TimeVariantRecord0.class);
				// Booleans are written as 1 or 0, and writeValueItem reads 1 back as true and 0 as
				// false.
				setVariant(value, "boolVal", boolBox.getValue() ? "1" : "0");
				break;
			}
		case 1:
			{
				TimeVariantRecord1 intBox = TypeUtils.<TimeVariantRecord1>cast(body, TimeVariantRecord1.class);
				setVariant(value, "intVal", Integer.toString(intBox.getValue()));
				break;
			}
		case 2:
			{
				TimeVariantRecord2 floatBox = TypeUtils.<TimeVariantRecord2>cast(body, TimeVariantRecord2.class);
				setVariant(value, "fltVal", Float.toString(floatBox.getValue()));
				break;
			}
		case 3:
			{
				TimeVariantRecord3 stringBox = TypeUtils.<TimeVariantRecord3>cast(body, TimeVariantRecord3.class);
				setVariant(value, "strVal", stringBox.getValue());
				break;
			}
		}
		if (entry.getFooter() != null)
		{
			String s = entry.getFooter().getValue();
			// A footer with null text leaves any formula already on the value in place.
			if (s != null)
			{
				value.setFormula(s);
			}
		}
	}

	/**
	 * Sets the variant of the value's p:val (added where it has none) to one value of the named
	 * kind (boolVal, intVal, fltVal or strVal), its val written as text. Only a value record adds
	 * the p:val, so a record of another type leaves none (CT_TLAnimVariant needs its one child).
	 */
	private static void setVariant(TimeAnimateValue value, String name, String text)
	{
		// An existing progress is reused, so repeated calls on the same value set the element of
		// one progress instead of adding another.
		AnimateProgress progress = value.getProgress() != null ? value.getProgress()
				: value.getAddProgressDelegate().create();
		AnimVariantValue variant = new AnimVariantValue();
		variant.setValue(text);
		progress.setElement(ColorChoice2.create(name, variant));
	}

	/**
	 * The long is narrowed to int first; 0, 1 and 2 pass through and every other int maps to -1.
	 */
	private static byte toSmallCode(long value)
	{
		switch ((int)value)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			return -1;
		}
	}

	/**
	 * Inverse of toSmallCode. writeTimingAttributes filters out -1 before calling, and any other
	 * value outside 0 to 2 throws NotImplementedException.
	 */
	private static long toLongCode(byte value)
	{
		switch (value)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			throw new NotImplementedException();
		}
	}

	private static byte toByteCode(int value)
	{
		switch (value)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			return -1;
		}
	}

	/**
	 * Inverse of toByteCode, with the same rule: only 0, 1 and 2 are accepted and anything else
	 * throws.
	 */
	private static int toIntCode(byte value)
	{
		switch (value)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			throw new NotImplementedException();
		}
	}

	/**
	 * Builds a new descriptor in the container from the effect; a null effect writes nothing. A
	 * null behavior makes writeMotionBehavior throw ArgumentNullException, but only after the
	 * flag, value list and name records have been appended.
	 */
	public static void writeEffectNode(AnimationEffect effect, HtmlTextAnnotation container, WriterContext context)
	{
		if (effect == null)
		{
			return;
		}
		Record61739 descriptor = new Record61739();
		// The descriptor joins the container before it is filled, so the container holds it even
		// if a later step throws.
		container.getRecords().addItem(descriptor);
		writeTimingAttributes(effect, descriptor);
		writeValueList(effect, descriptor, context);
		if (!StringHelper.isNullOrEmpty(effect.getTargetName()))
		{
			// All three names are TimeVariantRecord3 records, told apart only by header instance:
			// 1 target, 2 anim, 3 unit. writeTimingAttributes uses the same emptiness tests, which
			// keeps its has-flags in step with these records.
			TimeVariantRecord3 record = new TimeVariantRecord3(effect.getTargetName());
			record.getRecordHeader().setInstance((short)1);
			descriptor.getRecords().addItem(record);
		}
		if (!StringHelper.isNullOrEmpty(effect.getAnimName()))
		{
			TimeVariantRecord3 record = new TimeVariantRecord3(effect.getAnimName());
			record.getRecordHeader().setInstance((short)2);
			descriptor.getRecords().addItem(record);
		}
		if (!StringHelper.isNullOrEmpty(effect.getUnitName()))
		{
			TimeVariantRecord3 record = new TimeVariantRecord3(effect.getUnitName());
			record.getRecordHeader().setInstance((short)3);
			descriptor.getRecords().addItem(record);
		}
		writeMotionBehavior(effect.getBehavior(), descriptor, context);
	}

	private static void writeTimingAttributes(AnimationEffect effect, Record61739 descriptor)
	{
		if (effect == null)
		{
			throw new ArgumentNullException();
		}
		if (descriptor == null)
		{
			throw new ArgumentNullException();
		}
		Record61748 flags = new Record61748();
		descriptor.getRecords().addItem(flags);
		// A node type of -1 means none: the flag is cleared and the stored type is set to 0.
		if (effect.getNodeType() != -1)
		{
			flags.setHasNodeType(true);
			flags.setNodeType(toLongCode(effect.getNodeType()));
		}
		else
		{
			flags.setHasNodeType(false);
			flags.setNodeType(0L);
		}
		if (!StringHelper.isNullOrEmpty(effect.getTargetName()))
		{
			flags.setHasTargetName(true);
		}
		else
		{
			flags.setHasTargetName(false);
		}
		if (!StringHelper.isNullOrEmpty(effect.getAnimName()))
		{
			flags.setHasAnimName(true);
		}
		else
		{
			flags.setHasAnimName(false);
		}
		if (!StringHelper.isNullOrEmpty(effect.getUnitName()))
		{
			flags.setHasUnitName(true);
		}
		else
		{
			flags.setHasUnitName(false);
		}
		// Uses the same test as writeValueList, so this flag is set exactly when that method
		// appends a Record61759.
		if (effect.getValueHolder() != null && effect.getValueHolder().getItems().length > 0)
		{
			flags.setHasValueList(true);
		}
		else
		{
			flags.setHasValueList(false);
		}
		if (effect.getEffectIndex() != -1)
		{
			flags.setHasEffectIndex(true);
			flags.setEffectIndex(TimingWriter.toIntCode(effect.getEffectIndex()));
		}
		else
		{
			flags.setHasEffectIndex(false);
			// With no effect index, the flag is cleared and the stored index is set to 1, not 0.
			flags.setEffectIndex(1);
		}
	}

	private static void writeValueList(AnimationEffect effect, Record61739 descriptor, WriterContext context)
	{
		if (effect == null)
		{
			throw new ArgumentNullException();
		}
		if (descriptor == null)
		{
			throw new ArgumentNullException();
		}
		if (effect.getValueHolder() == null || effect.getValueHolder().getItems().length == 0)
		{
			return;
		}
		Record61759 valueList = new Record61759();
		descriptor.getRecords().addItem(valueList);
		TimeAnimateValue[] items = effect.getValueHolder().getItems();
		for (TimeAnimateValue item : items)
		{
			writeValueItem(item, valueList, context);
		}
	}

	private static void writeValueItem(TimeAnimateValue value, Record61759 valueList, WriterContext context)
	{
		if (value == null)
		{
			throw new ArgumentNullException();
		}
		if (valueList == null)
		{
			throw new ArgumentNullException();
		}
		// A value with no progress is skipped entirely and leaves no header record either.
		if (value.getProgress() == null)
		{
			return;
		}
		if (value.getProgress().getElement() == null)
		{
			throw new InvalidOperationException();
		}
		HeaderRecord timeItem = null;
		// A time is required, and an empty or null time throws below. The parsed clock value in
		// milliseconds is divided by 100, so 500 ms is stored as 5.
		if (!StringHelper.isNullOrEmpty(value.getTime()))
		{
			timeItem = new HeaderRecord();
			timeItem.setTime((TimeUnits.toMilliseconds(ClockValue.parse(value.getTime())) / 100));
		}
		if (timeItem == null)
		{
			throw new InvalidOperationException();
		}
		// Each item's records follow its header: the value record with instance 0, then any
		// formula with instance 1.
		valueList.getRecords().addItem(timeItem);
		BodyRecord valueRecord = null;
		ColorChoice2 choice = value.getProgress().getElement();
		// The variant's name selects the record type through VALUE_TYPE_NAMES; a name outside the
		// table falls to default and throws NotImplementedException.
		switch (TimingWriter.VALUE_TYPE_NAMES.indexOf(choice.getName()))
		{
		case 0:
			{
				String boolValue = ((AnimVariantValue)choice.getObject()).getValue();
				// Only the texts 1 and true give true; any other text, such as 0 or false, stores
				// false.
				valueRecord = new TimeVariantRecord0("1".equals(boolValue) || "true".equals(boolValue));
				break;
			}
		case 1:
			{
				AnimVariantValue intValue = (AnimVariantValue)choice.getObject();
				// Integer.parseInt throws NumberFormatException on text that is not a decimal
				// integer.
				valueRecord = new TimeVariantRecord1(Integer.parseInt(intValue.getValue()));
				break;
			}
		case 2:
			{
				AnimVariantValue floatValue = (AnimVariantValue)choice.getObject();
				valueRecord = new TimeVariantRecord2(floatValue.getFloatValue());
				break;
			}
		case 3:
			{
				AnimVariantValue stringValue = (AnimVariantValue)choice.getObject();
				valueRecord = new TimeVariantRecord3(stringValue.getValue());
				break;
			}
		case 4:
			// A clrVal variant is reported with code 1 and gets no value record, though its header
			// record is already written and any formula is still written.
			context.report("Writing of the animation value list failed.", 1);
			break;
		default:
			throw new NotImplementedException();
		}
		if (valueRecord != null)
		{
			valueRecord.getRecordHeader().setInstance((short)0);
			valueList.getRecords().addItem(valueRecord);
		}
		if (value.getFormula() != null)
		{
			TimeVariantRecord3 formulaRecord = new TimeVariantRecord3(value.getFormula());
			formulaRecord.getRecordHeader().setInstance((short)1);
			valueList.getRecords().addItem(formulaRecord);
		}
	}

	private static void writeMotionBehavior(AnimateTransform behavior, Record61739 descriptor, WriterContext context)
	{
		if (behavior == null)
		{
			throw new ArgumentNullException();
		}
		if (descriptor == null)
		{
			throw new ArgumentNullException();
		}
		// The behavior record is appended first and then filled: the timing node, then its extras,
		// then the animation of the behavior's target element.
		ResourceLoader behaviorRecord = new ResourceLoader();
		descriptor.getRecords().addItem(behaviorRecord);
		AnimationTimingHelper.attachTimingNode(behavior, behaviorRecord);
		AnimationTimingHelper.attachTimingExtras(behavior, behaviorRecord);
		AnimationWriter2.appendAnimation(behavior.getTargetElement(), behaviorRecord, context);
	}

	/**
	 * Appends a Record4116 holding one Record4081 to the parent and fills it from the node's
	 * common time node. A null node or parent throws before anything is appended.
	 */
	static void writeTimeNode(Edge node, Record61457 parent)
	{
		if (node == null)
		{
			throw new ArgumentNullException();
		}
		if (parent == null)
		{
			throw new ArgumentNullException();
		}
		Record4116 container = new Record4116();
		parent.getRecords().addItem(container);
		Record4081 builder = new Record4081();
		container.getRecords().addItem(builder);
		// The default color with mode 0 stays unless an animClr child has an srgbClr to-color, in
		// which case that sRGB value is used and the mode becomes 1. The loop does not stop at a
		// match, so the last matching child wins.
		builder.setColor(new ColorRecord(6L, Color.getDefault().getValue()));
		builder.setColorMode((byte)0);
		if (node.getTimeNode().getChildList() != null)
		{
			for (ColorChoice2 choice : node.getTimeNode().getChildList().getNodes())
			{
				if ("animClr".equals(choice.getName()))
				{
					AnimateColor animateColor = (AnimateColor)choice.getObject();
					if (animateColor.getToColor() != null && animateColor.getToColor().getChoice() != null && "srgbClr".equals(animateColor.getToColor().getChoice().getName()))
					{
						SrgbColor srgbColor = (SrgbColor)animateColor.getToColor().getChoice().getValue();
						builder.setColor(new ColorRecord(srgbColor.getValue()));
						builder.setColorMode((byte)1);
					}
				}
			}
		}
		builder.setFlags(17408);
		builder.setBuildType((byte)0);
		builder.setAfterEffect((byte)0);
		builder.setSlideCount(1);
		builder.setAnimate((byte)1);
		builder.setDelayTime(0L);
		// The (short) cast keeps only the low 16 bits, so a group id of 65537 becomes order id 1.
		builder.setOrderId((short)(int)node.getTimeNode().getGroupId());
		// Runs last, so if it throws for a nonzero preset class, the container is already in the
		// parent.
		TimingWriter.writeTimeConditions(node, builder);
	}

	// Maps the preset id and subtype of the time node onto the effect and direction codes.
	private static void writeTimeConditions(Edge node, Record4081 builder)
	{
		// Only preset class 0 is accepted; any other class throws InvalidOperationException.
		if (node.getTimeNode().getPresetClass() != 0)
		{
			throw new InvalidOperationException();
		}
		CommonTimeNode timeNode = node.getTimeNode();
		// Effect and direction start at 0, so an unlisted preset id, or an unlisted subtype under
		// a listed id, keeps 0. For example, preset 18 with subtype 6 gives effect 9 and direction
		// 7, while preset 3 with subtype 7 gives effect 2 and direction 0.
		builder.setEffect((byte)0);
		builder.setEffectDirection((byte)0);
		if (timeNode.getPresetId() == 1L)
		{
			builder.setEffect((byte)0);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 3L)
		{
			builder.setEffect((byte)2);
			// Under preset 3, subtype 5 gives direction 0 and subtype 10 gives 1; presets 5 and 14
			// below use the reverse.
			if (timeNode.getPresetSubtype() == 5L)
			{
				builder.setEffectDirection((byte)0);
			}
			else if (timeNode.getPresetSubtype() == 10L)
			{
				builder.setEffectDirection((byte)1);
			}
		}
		else if (timeNode.getPresetId() == 5L)
		{
			builder.setEffect((byte)3);
			if (timeNode.getPresetSubtype() == 5L)
			{
				builder.setEffectDirection((byte)1);
			}
			else if (timeNode.getPresetSubtype() == 10L)
			{
				builder.setEffectDirection((byte)0);
			}
		}
		else if (timeNode.getPresetId() == 12L)
		{
			builder.setEffect((byte)4);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 9L)
		{
			builder.setEffect((byte)5);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 10L)
		{
			builder.setEffect((byte)6);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 14L)
		{
			builder.setEffect((byte)8);
			if (timeNode.getPresetSubtype() == 5L)
			{
				builder.setEffectDirection((byte)1);
			}
			else if (timeNode.getPresetSubtype() == 10L)
			{
				builder.setEffectDirection((byte)0);
			}
		}
		else if (timeNode.getPresetId() == 18L)
		{
			builder.setEffect((byte)9);
			if (timeNode.getPresetSubtype() == 3L)
			{
				builder.setEffectDirection((byte)5);
			}
			else if (timeNode.getPresetSubtype() == 6L)
			{
				builder.setEffectDirection((byte)7);
			}
			else if (timeNode.getPresetSubtype() == 9L)
			{
				builder.setEffectDirection((byte)4);
			}
			else if (timeNode.getPresetSubtype() == 12L)
			{
				builder.setEffectDirection((byte)6);
			}
		}
		else if (timeNode.getPresetId() == 22L)
		{
			builder.setEffect((byte)10);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 53L)
		{
			builder.setEffect((byte)11);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 2L)
		{
			builder.setEffect((byte)12);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 16L)
		{
			builder.setEffect((byte)13);
			// Subtype 26 gives direction 0, 42 gives 1, and both 21 and 37 give 3.
			if (timeNode.getPresetSubtype() == 26L)
			{
				builder.setEffectDirection((byte)0);
			}
			else if (timeNode.getPresetSubtype() == 42L)
			{
				builder.setEffectDirection((byte)1);
			}
			else if (timeNode.getPresetSubtype() == 21L)
			{
				builder.setEffectDirection((byte)3);
			}
			else if (timeNode.getPresetSubtype() == 37L)
			{
				builder.setEffectDirection((byte)3);
			}
		}
		else if (timeNode.getPresetId() == 12L)
		{
			builder.setEffect((byte)14);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 8L)
		{
			builder.setEffect((byte)17);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 13L)
		{
			builder.setEffect((byte)18);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 20L)
		{
			builder.setEffect((byte)19);
			builder.setEffectDirection((byte)0);
		}
		else if (timeNode.getPresetId() == 21L)
		{
			builder.setEffect((byte)26);
			builder.setEffectDirection((byte)1);
		}
		else if (timeNode.getPresetId() == 21L)
		{
			builder.setEffect((byte)27);
			builder.setEffectDirection((byte)1);
		}
	}
}
