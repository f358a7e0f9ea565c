/*
 * Converts animation timing in both directions between the records held in an HtmlTextAnnotation
 * container and the CommonTimeNode model. writeTimeNode reads a container into a time node in this
 * order: the atom, the property list, begin and end conditions, animation values, end sync and
 * iteration. It then recurses into the child and sub node lists through TimeNodeListWriter.
 * writeTimeNodeEntry, writeTimeNodeContainer, writeAnimateBehavior, writeAnimateValues and
 * writeFlagGroup go the other way, and each appends new records to the container's child records.
 * Paired helpers translate stored codes into model codes and back, with -1 or another fixed value
 * marking an absent property.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AbsoluteTimeValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IterateData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PercentTimeValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SequenceNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetSpec;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61737;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord0;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61761;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord1;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61760;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.ReferenceGroup;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord3;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

class TimingWriter2 {
	/**
	 * Index 0 is "tmAbs" and index 1 is "tmPct", matching interval type codes 0 and 1, so
	 * writeAnimateBehavior can switch directly on indexOf.
	 */
	private static final NameTable timeModeNames = new NameTable("tmAbs", "tmPct");

	/**
	 * A null timeNode is a no-op. Otherwise container and slide are used without null checks, and
	 * the child and sub node lists are written recursively only after this node's own properties.
	 */
	public static void writeTimeNode(CommonTimeNode timeNode, TargetSpec.TimeConditionListAdder beginList, TargetSpec.TimeConditionListAdder endList, HtmlTextAnnotation container, Slide2 slide) {
		if (timeNode == null) {
			return;
		}

		writeTimeNodeAtom(timeNode, container.getTimeNodeAtom(), slide.getContext());
		writeTimePropertyList(timeNode, container.getTimePropertyList(), slide.getContext());
		TimeConditionWriter.write(beginList, container.getBeginConditions(), slide);
		TimeConditionWriter.write(endList, container.getEndConditions(), slide);
		writeAnimationDefaults(timeNode, container.getAnimationValues());
		if (container.getEndSync() != null) {
			EndSyncWriter.write(timeNode.getEndSyncAdder().getCondition(), container.getEndSync(), slide);
		}
		if (container.getIterate() != null) {
			IterateData iterate = timeNode.getIterateData();
			// The interval value holds raw float bits. Type 0 reads them as seconds and
			// formatSeconds stores milliseconds, so the bits of 0.5f give "500". Type 1 stores the
			// float as a percentage unchanged, and any other type leaves the interval untouched.
			switch ((int)container.getIterate().getIntervalType()) {
			case 0:
				((AbsoluteTimeValue) iterate.getIntervalChoice().getByName("tmAbs").getValue()).setValue(formatSeconds(Converter.toFloat(Converter.getUIntBytes(container.getIterate().getIntervalValue()), 0)));
				break;

			case 1:
				((PercentTimeValue) iterate.getIntervalChoice().getByName("tmPct").getValue()).setValue(Converter.toFloat(Converter.getUIntBytes(container.getIterate().getIntervalValue()), 0));
				break;

			default:
				break;
			}
			iterate.setIterateType(toLoopType(container.getIterate().getIterateType()));
			// Backwards is set when the low 32 bits of the direction are zero;
			// writeAnimateBehavior writes 0 for backwards and 1 otherwise.
			iterate.setBackwards((container.getIterate().getDirection() & 4294967295L) == 0);
		}
		// Null or empty arrays are skipped so the target list is not touched.
		if (container.getChildTimeNodes() != null && container.getChildTimeNodes().length > 0) {
			TimeNodeListWriter.write(timeNode.getChildTimeNodes().getItems(), container.getChildTimeNodes(), slide);
		}
		if (container.getSubTimeNodes() != null && container.getSubTimeNodes().length > 0) {
			TimeNodeListWriter.write(timeNode.getSubTimeNodes().getItems(), container.getSubTimeNodes(), slide);
		}
	}

	/**
	 * Every read below looks up the same reference group by a property index. With a null group
	 * each of the eleven reads logs a message, and each property falls back to its absent value.
	 */
	public static void writeTimePropertyList(CommonTimeNode timeNode, ReferenceGroup refGroup, DocumentModel model) {
		timeNode.setFillType(readFillType(refGroup, model));
		// readBeginOffset adds 2147483648 to a present value and this line subtracts it again, so
		// a stored 500 comes back as 500. An absent property (-1) becomes -2147483649, which
		// writeTimeNodeContainer treats as unset, and a stored -1 ends up the same way.
		timeNode.setBeginOffset(readBeginOffset(refGroup, model) + -2147483648L);
		timeNode.setEndOffset(readEndOffset(refGroup, model) + -2147483648L);
		timeNode.setSpecifier(readSpecifierString(refGroup, model));
		timeNode.setQualifier(readQualifierString(refGroup, model));
		timeNode.setThrowsFlag(readThrowsFlag(refGroup, model));
		// Masking turns an absent -1 into 4294967295, the value writeTimeNodeContainer skips.
		timeNode.setExtendedValue(readPropertyValue(refGroup, 19, model) & 4294967295L);
		timeNode.setFinallyFlag(readFinallyFlag(refGroup, model));
		timeNode.setEffectType(readEffectType(refGroup, model));
		timeNode.setPrivateFlag(readPrivateFlag(refGroup, model));
		timeNode.setSyncFlag(readSyncFlag(refGroup, model));
	}

	/**
	 * Reads property 9. The absent -1 is returned unshifted so that, after the caller subtracts
	 * 2147483648, it lands at -2147483649, below any value a present int can produce.
	 */
	private static long readBeginOffset(ReferenceGroup refGroup, DocumentModel model) {
		long offset = readPropertyValue(refGroup, 9, model);
		return offset == -1 ? offset : offset - -2147483648L;
	}

	/**
	 * Same scheme as readBeginOffset, for property 10.
	 */
	private static long readEndOffset(ReferenceGroup refGroup, DocumentModel model) {
		long offset = readPropertyValue(refGroup, 10, model);
		return offset == -1 ? offset : offset - -2147483648L;
	}

	/**
	 * Reads string property 16; a record of another type at that index counts as absent.
	 */
	private static String readSpecifierString(ReferenceGroup refGroup, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return null;
		}

		TimeVariantRecord3 strProp = TypeUtils.castOrNull(refGroup.findReference(16), TimeVariantRecord3.class);
		if (strProp == null) {
			return null;
		}

		return strProp.getValue();
	}

	/**
	 * Reads string property 17, with the same absent handling as the specifier.
	 */
	private static String readQualifierString(ReferenceGroup refGroup, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return null;
		}

		TimeVariantRecord3 strProp = TypeUtils.castOrNull(refGroup.findReference(17), TimeVariantRecord3.class);
		if (strProp == null) {
			return null;
		}

		return strProp.getValue();
	}

	/**
	 * Returns 1 for true, 0 for false and -1 when the group or boolean property 21 is missing.
	 */
	private static byte readPrivateFlag(ReferenceGroup refGroup, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return -1;
		}

		TimeVariantRecord0 boolProp = TypeUtils.castOrNull(refGroup.findReference(21), TimeVariantRecord0.class);
		if (boolProp == null) {
			return -1;
		}

		return boolProp.getValue() ? (byte) 1 : 0;
	}

	/**
	 * Same tri-state result as readPrivateFlag, for boolean property 13.
	 */
	private static byte readFinallyFlag(ReferenceGroup refGroup, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return -1;
		}

		TimeVariantRecord0 boolProp = TypeUtils.castOrNull(refGroup.findReference(13), TimeVariantRecord0.class);
		if (boolProp == null) {
			return -1;
		}

		return boolProp.getValue() ? (byte) 1 : 0;
	}

	/**
	 * Reads integer property 2 and inverts it: a stored 0 gives 1 and any other value gives 0.
	 */
	private static byte readThrowsFlag(ReferenceGroup refGroup, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return -1;
		}

		TimeVariantRecord1 intProp = TypeUtils.castOrNull(refGroup.findReference(2), TimeVariantRecord1.class);
		if (intProp == null) {
			return -1;
		}

		return intProp.getValue() == 0 ? (byte) 1 : 0;
	}

	/**
	 * Property 11 codes 1 to 6 map to 0 to 5. Anything else, including an absent property, gives
	 * -1, and toRawCode6 is the inverse.
	 */
	private static byte readFillType(ReferenceGroup refGroup, DocumentModel model) {
		switch (readPropertyValue(refGroup, 11, model)) {
		case 1:
			return 0;

		case 2:
			return 1;

		case 3:
			return 2;

		case 4:
			return 3;

		case 5:
			return 4;

		case 6:
			return 5;

		default:
			return -1;
		}
	}

	/**
	 * Turns 0 to 5 into 1 to 6. Any other code, including -1, throws, so callers check for -1
	 * first.
	 */
	private static int toRawCode6(byte code) {
		switch (code) {
		case 0:
			return 1;

		case 1:
			return 2;

		case 2:
			return 3;

		case 3:
			return 4;

		case 4:
			return 5;

		case 5:
			return 6;

		default:
			throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
		}
	}

	/**
	 * Integer property 5: 0 stays 0, 1 becomes 2 and other values give -1.
	 */
	private static byte readSyncFlag(ReferenceGroup refGroup, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return -1;
		}

		TimeVariantRecord1 intProp = TypeUtils.castOrNull(refGroup.findReference(5), TimeVariantRecord1.class);
		if (intProp == null) {
			return -1;
		}

		switch (intProp.getValue()) {
		case 0:
			return 0;

		case 1:
			return 2;

		default:
			return -1;
		}
	}

	/**
	 * Shared lookup for integer properties. It returns -1 for a null group (after logging), a
	 * missing index or a non-integer record, so a stored -1 cannot be told apart from these cases.
	 */
	private static int readPropertyValue(ReferenceGroup refGroup, int index, DocumentModel model) {
		if (refGroup == null) {
			model.logSlideMessage("TimePropertyList4TimeNodeContainer is not exists.", 0);
			return -1;
		}

		TimeVariantRecord1 intProp = TypeUtils.castOrNull(refGroup.findReference(index), TimeVariantRecord1.class);
		if (intProp == null) {
			return -1;
		}

		return intProp.getValue();
	}

	/**
	 * Property 20 codes 1 to 9 map to 0 to 8 and anything else to -1; toEffectIndex reverses this.
	 */
	private static byte readEffectType(ReferenceGroup refGroup, DocumentModel model) {
		switch (readPropertyValue(refGroup, 20, model)) {
		case 1:
			return 0;

		case 2:
			return 1;

		case 3:
			return 2;

		case 4:
			return 3;

		case 5:
			return 4;

		case 6:
			return 5;

		case 7:
			return 6;

		case 8:
			return 7;

		case 9:
			return 8;

		default:
			return -1;
		}
	}

	/**
	 * Inverse of readEffectType; -1 or any code above 8 throws NotImplementedException.
	 */
	static int toEffectIndex(byte code) {
		switch (code) {
		case 0:
			return 1;

		case 1:
			return 2;

		case 2:
			return 3;

		case 3:
			return 4;

		case 4:
			return 5;

		case 5:
			return 6;

		case 6:
			return 7;

		case 7:
			return 8;

		case 8:
			return 9;

		default:
			throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
		}
	}

	/**
	 * Only fields whose presence bits are set are copied, so unset fields keep whatever timeNode
	 * already held.
	 */
	public static void writeTimeNodeAtom(CommonTimeNode timeNode, PathRecord atom, DocumentModel model) {
		if (atom == null) {
			model.logSlideMessage("TimeNodeAtom is not exists.", 0);
			return;
		}

		// The stored duration is in milliseconds. Dividing by 1000 and then formatting multiplies
		// back, so 1500 becomes the string "1500".
		if (atom.hasDuration()) {
			timeNode.setDuration(formatSeconds(readDurationSeconds(atom)));
		}

		if (atom.hasRepeat()) {
			timeNode.setRepeatCode(readRepeatCode(atom));
		}

		if (atom.hasAutoRev()) {
			timeNode.setAutoRevCode(readAutoRevCode(atom));
		}
	}

	/**
	 * NaN marks a missing duration, which formatSeconds turns into "indefinite".
	 */
	static float readDurationSeconds(PathRecord atom) {
		if (!atom.hasDuration()) {
			return Float.NaN;
		}

		return atom.getDuration() / 1000.0f;
	}

	/**
	 * NaN becomes -1. Otherwise seconds are multiplied by 1000 and converted by
	 * Converter.intFromFloat, so 1.5f gives 1500.
	 */
	static int secondsToMillis(float seconds) {
		if (FloatExtensions.isNaN(seconds)) {
			return -1;
		}

		return Converter.intFromFloat((seconds * 1000.0f));
	}

	/**
	 * The output is milliseconds, not seconds: 2.0f formats as "2000" after rounding by
	 * MathUtils.roundToEven.
	 */
	static String formatSeconds(float seconds) {
		if (FloatExtensions.isNaN(seconds)) {
			return "indefinite";
		}

		return LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(seconds * 1000.0f), 14));
	}

	private static byte readRepeatCode(PathRecord atom) {
		if (!atom.hasRepeat()) {
			return -1;
		}

		// Raw types 0 and 3 both read as 2, 1 as 0 and 2 as 1. writeTimeNodeEntry writes 2 back as
		// 3, so a raw 0 is written back as 3.
		switch ((int)atom.getRepeatType()) {
		case 0:
		case 3:
			return 2;

		case 1:
			return 0;

		case 2:
			return 1;

		default:
			return -1;
		}
	}

	private static byte readAutoRevCode(PathRecord atom) {
		// There is no presence check here because the caller tests hasAutoRev. Raw 0 and 3 give 2,
		// 1 gives 0 and anything else -1.
		switch ((int)atom.getAutoRevType()) {
		case 0:
		case 3:
			return 2;

		case 1:
			return 0;

		default:
			return -1;
		}
	}

	/**
	 * Defaults are set first so that records absent from the array leave these values in place.
	 * The repeat count starts as "1000" (once) and the repeat duration as "indefinite".
	 */
	public static void writeAnimationDefaults(CommonTimeNode timeNode, Record61737[] defaults) {
		timeNode.setRepeatCount(formatSeconds(1.0f));
		timeNode.setRepeatDur(formatSeconds(Float.NaN));
		// Scale is kept as a percentage, so 100 means unscaled; writeAnimateValues divides by 100
		// again when writing.
		timeNode.setScale(100.0f);
		timeNode.setAcceleration(0.0f);
		timeNode.setDeceleration(0.0f);
		timeNode.setToggled(false);
		if (defaults != null) {
			for (Record61737 prop : defaults) {
				writeAnimationProperty(timeNode, prop);
			}
		}
	}

	/**
	 * Value types 0 to 5 set repeat count, repeat duration, scale, acceleration, deceleration and
	 * toggle, and other types are ignored. Apart from type 0, numbers are raw float bits, and
	 * types 2 to 4 are scaled to percent, so the bits of 0.5f give 50.
	 */
	private static void writeAnimationProperty(CommonTimeNode timeNode, Record61737 prop) {
		switch ((int)prop.getValueType()) {
		case 0:
			// Only the tabled patterns decode; any other repeat count falls back to 1.0, which
			// formats as "1000".
			timeNode.setRepeatCount(formatSeconds(decodeFloatBits(prop.getValue())));
			break;

		case 1:
			timeNode.setRepeatDur(formatSeconds(Converter.toFloat(Converter.getUIntBytes(prop.getValue()), 0)));
			break;

		case 2:
			timeNode.setScale(Converter.toFloat(Converter.getUIntBytes(prop.getValue()), 0) * 100);
			break;

		case 3:
			timeNode.setAcceleration(Converter.toFloat(Converter.getUIntBytes(prop.getValue()), 0) * 100);
			break;

		case 4:
			timeNode.setDeceleration(Converter.toFloat(Converter.getUIntBytes(prop.getValue()), 0) * 100);
			break;

		case 5:
			timeNode.setToggled((prop.getValue() & 4294967295L) != 0);
			break;

		default:
			break;
		}
	}

	// IEEE 754 bit patterns of the supported values; the pattern of Float.MAX_VALUE stands for 0
	private static float decodeFloatBits(long bits) {
		switch ((int)bits) {
		case 1065353216:
			return 1.0f;

		case 1073741824:
			return 2.0f;

		case 1077936128:
			return 3.0f;

		case 1082130432:
			return 4.0f;

		case 1084227584:
			return 5.0f;

		case 1092616192:
			return 10.0f;

		case 2139095039:
			return 0.0f;

		// Unrecognised patterns are read as a count of 1.
		default:
			return 1.0f;
		}
	}

	/**
	 * Inverse lookup of decodeFloatBits. A value outside the table is written as the pattern for
	 * 1.0f, so 7.0f is stored as a count of 1.
	 */
	private static long encodeFloatBits(float value) {
		if (value == 1.0f) {
			return 1065353216;
		} else if (value == 0.0f) {
			return 2139095039;
		} else if (value == 2.0f) {
			return 1073741824;
		} else if (value == 3.0f) {
			return 1077936128;
		} else if (value == 4.0f) {
			return 1082130432;
		} else if (value == 5.0f) {
			return 1084227584;
		} else if (value == 10.0f) {
			return 1092616192;
		} else {
			return 1065353216;
		}
	}

	/**
	 * Codes 0 to 2 pass through, and any other value falls back to 0 instead of failing.
	 */
	private static byte toLoopType(long code) {
		switch ((int)code) {
		case 0:
			return 0;

		case 1:
			return 1;

		case 2:
			return 2;

		default:
			return 0;
		}
	}

	/**
	 * Reverse of toLoopType but strict: codes outside 0 to 2 throw ArgumentOutOfRangeException
	 * naming "type".
	 */
	private static long encodeTypeCode(byte code) {
		switch (code) {
		case 0:
			return 0;

		case 1:
			return 1;

		case 2:
			return 2;

		default:
			throw new ArgumentOutOfRangeException("type");
		}
	}

	/**
	 * Each of the three sequence values uses -1 for unset. When all three are unset no record is
	 * added. Otherwise one Record61761 is appended and each value gets a used bit, with unset
	 * values written as 0 and used false.
	 */
	public static void writeFlagGroup(SequenceNode sequence, HtmlTextAnnotation container) {
		if (sequence == null) {
			return;
		}

		if (sequence.getConcurrent() == -1 && sequence.getPreviousAction() == -1 && sequence.getNextAction() == -1) {
			return;
		}

		Record61761 group = new Record61761();
		container.getChildRecords().addItem(group);
		if (sequence.getConcurrent() != -1) {
			group.setConcurrentUsed(true);
			// Only 1 counts as concurrent; any other set value is stored as 0.
			group.setConcurrent((sequence.getConcurrent() == 1 ? 1 : 0) & 4294967295L);
		} else {
			group.setConcurrentUsed(false);
			group.setConcurrent(0);
		}

		if (sequence.getNextAction() != -1) {
			group.setNextActionUsed(true);
			// For next and previous action, 0 stays 0 and any other set value becomes 1.
			group.setNextAction((sequence.getNextAction() == 0 ? 0 : 1) & 4294967295L);
		} else {
			group.setNextActionUsed(false);
			group.setNextAction(0);
		}

		if (sequence.getPreviousAction() != -1) {
			group.setPreviousActionUsed(true);
			group.setPreviousAction((sequence.getPreviousAction() == 0 ? 0 : 1) & 4294967295L);
		} else {
			group.setPreviousActionUsed(false);
			group.setPreviousAction(0);
		}
	}

	/**
	 * Appends a PathRecord whose node type is index. The grouping flag is set only when index is
	 * 3.
	 */
	public static void writeTimeNodeEntry(CommonTimeNode timeNode, HtmlTextAnnotation container, int index) {
		if (timeNode == null) {
			return;
		}

		PathRecord atom = new PathRecord();
		container.getChildRecords().addItem(atom);
		atom.setNodeType(index);
		// The duration string goes through TimeLineSerializer.parseClockValue and secondsToMillis.
		// A null or empty duration writes 0 with the presence bit cleared.
		if (!StringHelper.isNullOrEmpty(timeNode.getDuration())) {
			atom.setHasDuration(true);
			atom.setDuration(secondsToMillis(TimeLineSerializer.parseClockValue(timeNode.getDuration())));
		} else {
			atom.setHasDuration(false);
			atom.setDuration(0);
		}

		if (timeNode.getRepeatCode() != -1) {
			atom.setHasRepeat(true);
			// Model codes 0, 1 and 2 become raw 1, 2 and 3; any other code except -1 throws
			// NotImplementedException.
			switch (timeNode.getRepeatCode()) {
			case 0:
				atom.setRepeatType(1);
				break;

			case 1:
				atom.setRepeatType(2);
				break;

			case 2:
				atom.setRepeatType(3);
				break;

			default:
				throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
			}
		} else {
			atom.setHasRepeat(false);
			atom.setRepeatType(0);
		}

		if (timeNode.getAutoRevCode() != -1) {
			atom.setHasAutoRev(true);
			// Only codes 0 and 2, the ones readAutoRevCode produces, are accepted; 1 or any other
			// code throws.
			switch (timeNode.getAutoRevCode()) {
			case 0:
				atom.setAutoRevType(1);
				break;

			case 2:
				atom.setAutoRevType(3);
				break;

			default:
				throw new com.belvovio.watermark.internal.exceptions.NotImplementedException();
			}
		} else {
			atom.setHasAutoRev(false);
			atom.setAutoRevType(0);
		}

		if (index == 3) {
			atom.setGroupingFlag(true);
		} else {
			atom.setGroupingFlag(false);
		}
	}

	/**
	 * Appends a ReferenceGroup with one record per set property. Each record is tagged with the
	 * header instance the read helpers look up: 9 begin, 10 end, 11 fill, 20 effect, 19 extended,
	 * 16 and 17 strings, and 2, 13 and 21 flags. Unset properties add nothing, so reading the
	 * group back yields the absent values again.
	 */
	public static void writeTimeNodeContainer(CommonTimeNode timeNode, HtmlTextAnnotation container) {
		if (timeNode == null) {
			return;
		}

		ReferenceGroup refGroup = new ReferenceGroup();
		container.getChildRecords().addItem(refGroup);
		// -2147483649 is the unset value produced by writeTimePropertyList; a set offset fits in
		// an int, so the cast keeps it.
		if (timeNode.getBeginOffset() != -2147483649L) {
			TimeVariantRecord1 intProp = new TimeVariantRecord1((int)timeNode.getBeginOffset());
			intProp.getHeader().setInstance((short)9);
			refGroup.getChildRecords().addItem(intProp);
		}

		if (timeNode.getFillType() != -1) {
			TimeVariantRecord1 intProp = new TimeVariantRecord1(toRawCode6(timeNode.getFillType()));
			intProp.getHeader().setInstance((short)11);
			refGroup.getChildRecords().addItem(intProp);
		}

		if (timeNode.getEndOffset() != -2147483649L) {
			TimeVariantRecord1 intProp = new TimeVariantRecord1((int)timeNode.getEndOffset());
			intProp.getHeader().setInstance((short)10);
			refGroup.getChildRecords().addItem(intProp);
		}

		if (timeNode.getEffectType() != -1) {
			TimeVariantRecord1 intProp = new TimeVariantRecord1(toEffectIndex(timeNode.getEffectType()));
			intProp.getHeader().setInstance((short)20);
			refGroup.getChildRecords().addItem(intProp);
		}

		// Only the all-ones low word counts as unset, matching the mask applied when reading
		// property 19.
		if ((timeNode.getExtendedValue() & 4294967295L) != 4294967295L) {
			TimeVariantRecord1 intProp = new TimeVariantRecord1((int)timeNode.getExtendedValue());
			intProp.getHeader().setInstance((short)19);
			refGroup.getChildRecords().addItem(intProp);
		}

		if (!StringHelper.isNullOrEmpty(timeNode.getQualifier())) {
			TimeVariantRecord3 strProp = new TimeVariantRecord3(timeNode.getQualifier());
			strProp.getHeader().setInstance((short)17);
			refGroup.getChildRecords().addItem(strProp);
		}

		if (!StringHelper.isNullOrEmpty(timeNode.getSpecifier())) {
			TimeVariantRecord3 strProp = new TimeVariantRecord3(timeNode.getSpecifier());
			strProp.getHeader().setInstance((short)16);
			refGroup.getChildRecords().addItem(strProp);
		}

		if (timeNode.getThrowsFlag() != -1) {
			// A flag of 1 is written as 1 and a flag of 0 as 0.
			TimeVariantRecord1 intProp = new TimeVariantRecord1(timeNode.getThrowsFlag() == 1 ? 1 : 0);
			intProp.getHeader().setInstance((short)2);
			refGroup.getChildRecords().addItem(intProp);
		}

		if (timeNode.getFinallyFlag() != -1) {
			TimeVariantRecord0 boolProp = new TimeVariantRecord0(timeNode.getFinallyFlag() == 1);
			boolProp.getHeader().setInstance((short)13);
			refGroup.getChildRecords().addItem(boolProp);
		}

		if (timeNode.getPrivateFlag() != -1) {
			TimeVariantRecord0 boolProp = new TimeVariantRecord0(timeNode.getPrivateFlag() == 1);
			boolProp.getHeader().setInstance((short)21);
			refGroup.getChildRecords().addItem(boolProp);
		}
	}

	/**
	 * Does nothing without iterate data. The iterate type is encoded after the record is appended,
	 * so an out-of-range type throws with the record already in the container.
	 */
	public static void writeAnimateBehavior(CommonTimeNode timeNode, HtmlTextAnnotation container) {
		if (timeNode == null || timeNode.getIterateData() == null) {
			return;
		}

		IterateData iterate = timeNode.getIterateData();
		Record61760 behavior = new Record61760();
		container.getChildRecords().addItem(behavior);
		behavior.setIterateType(encodeTypeCode(iterate.getIterateType()));
		behavior.setIterateTypeUsed(true);
		behavior.setDirection((iterate.isBackwards() ? 0 : 1) & 4294967295L);
		behavior.setDirectionUsed(true);
		// The selected interval's name picks the branch through timeModeNames. An unknown name
		// resets the iterate type to 0 and writes no interval.
		switch (timeModeNames.indexOf(iterate.getSelectedInterval().getName())) {
		case 0:
			behavior.setIntervalType(0);
			behavior.setIntervalTypeUsed(true);
			AbsoluteTimeValue target = (AbsoluteTimeValue)iterate.getSelectedInterval().getValue();
			float[] values = { 0.0f };
			// A parsable absolute value is divided by 100 and stored as float bits, so "250"
			// becomes the bits of 2.5f. If parsing fails, the integer 10 is stored instead.
			boolean hasValue = FloatExtensions.tryParse(target.getValue(), values);
			float value = values[0];
			if (hasValue) {
				behavior.setIntervalValue(Converter.toUInt(Converter.getFloatBytes((value / 100.0f)), 0));
			} else {
				behavior.setIntervalValue(Converter.toUInt(Converter.getIntBytes(10), 0));
				behavior.setIntervalValueUsed(true);
			}

			break;

		case 1:
			behavior.setIntervalType(1);
			behavior.setIntervalTypeUsed(true);
			// The percentage float is stored as raw bits with no scaling.
			behavior.setIntervalValue(Converter.toUInt(Converter.getFloatBytes((((PercentTimeValue)iterate.getSelectedInterval().getValue()).getValue())), 0));
			behavior.setIntervalValueUsed(true);
			break;

		default:
			behavior.setIterateType(0);
			break;
		}
	}

	/**
	 * Writes nothing unless isDefaultValues reports that some value differs from the defaults.
	 * Then each non-empty string and each non-default number gets its own Record61737.
	 */
	public static void writeAnimateValues(CommonTimeNode timeNode, HtmlTextAnnotation container) {
		if (timeNode == null) {
			return;
		}
		if (!isDefaultValues(timeNode)) {
			return;
		}

		if (!StringHelper.isNullOrEmpty(timeNode.getRepeatCount())) {
			Record61737 prop = new Record61737();
			prop.setValueType(0);
			// The repeat count goes through the encodeFloatBits table, so only tabled counts
			// survive and any other count is stored as 1.
			prop.setValue(encodeFloatBits(TimeLineSerializer.parseClockValue(timeNode.getRepeatCount())));
			container.getChildRecords().addItem(prop);
		}

		if (!StringHelper.isNullOrEmpty(timeNode.getRepeatDur())) {
			Record61737 prop = new Record61737();
			prop.setValueType(1);
			// The repeat duration string is parsed as a long by LongConverter and stored directly
			// as the value.
			prop.setValue(LongConverter.parse(timeNode.getRepeatDur()));
			container.getChildRecords().addItem(prop);
		}

		if (timeNode.getScale() != 100) {
			Record61737 prop = new Record61737();
			prop.setValueType(2);
			// Scale, acceleration and deceleration are percents in the model and are written as
			// fractions in float bits, so a scale of 150 becomes the bits of 1.5f.
			prop.setValue(Converter.toUInt(Converter.getFloatBytes((timeNode.getScale() / 100.0f)), 0));
			container.getChildRecords().addItem(prop);
		}

		if (timeNode.getAcceleration() != 0) {
			Record61737 prop = new Record61737();
			prop.setValueType(3);
			prop.setValue(Converter.toUInt(Converter.getFloatBytes((timeNode.getAcceleration() / 100.0f)), 0));
			container.getChildRecords().addItem(prop);
		}

		if (timeNode.getDeceleration() != 0) {
			Record61737 prop = new Record61737();
			prop.setValueType(4);
			prop.setValue(Converter.toUInt(Converter.getFloatBytes((timeNode.getDeceleration() / 100.0f)), 0));
			container.getChildRecords().addItem(prop);
		}

		if (timeNode.isToggled()) {
			Record61737 prop = new Record61737();
			prop.setValueType(5);
			// This line runs only when toggled is true, so the value is always 1.
			prop.setValue((timeNode.isToggled() ? 1 : 0) & 4294967295L);
			container.getChildRecords().addItem(prop);
		}
	}

	/**
	 * Returns false only when every value equals its default: repeat count "1000", empty repeat
	 * duration, scale 100, and no acceleration, deceleration or toggle. It returns true otherwise.
	 */
	private static boolean isDefaultValues(CommonTimeNode timeNode) {
		if ("1000".equals(timeNode.getRepeatCount()) && StringHelper.isNullOrEmpty(timeNode.getRepeatDur()) && timeNode.getScale() == 100
				&& timeNode.getAcceleration() == 0 && timeNode.getDeceleration() == 0 && !timeNode.isToggled()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Both arguments are required. The timing node and its extras are attached to fillObject
	 * before the root's target element is appended with the context.
	 */
	static void writeTimingRoot(AnimateTransform root, ResourceLoader fillObject, WriterContext context) {
		if (root == null) {
			throw new ArgumentNullException();
		}

		if (fillObject == null) {
			throw new ArgumentNullException();
		}

		AnimationTimingHelper.attachTimingNode(root, fillObject);
		AnimationTimingHelper.attachTimingExtras(root, fillObject);
		AnimationWriter2.appendAnimation(root.getTargetElement(), fillObject, context);
	}
}
