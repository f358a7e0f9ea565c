/*
 * Converts animation targets between binary timing records and the target element tree, in both
 * directions. writeAnimationNode reads a record (type 11003 or 11009) and fills sldTgt, sndTgt or
 * spTgt sub nodes of a TargetElement. The appendAnimation overloads go the other way: they build a
 * Record61756 container under a parent record and fill it from the element's tag. Shape ids come
 * from the Slide2 shape map when reading and from the WriterContext named-value map when writing.
 * Range type codes 0, 2 and 6 mean the same thing in both directions. All methods are static and
 * share only the fixed tag table.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Map;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Bounds;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EmbeddedAudio;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OleChartElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextTarget;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61756;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType29;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record11003Type5;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideItem;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record11009;
import com.belvovio.watermark.internal.c.a.s.internal.path.HyperlinkField;
import com.belvovio.watermark.internal.c.a.s.internal.path.TargetNode;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType22;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61765;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Holds no state of its own; every method works only on the objects passed in plus the tag table
 * below.
 */
class AnimationWriter2 {
	// Target tag names; the switch cases below refer to them by index.
	private static final NameTable targetTags

		= new NameTable("sldTgt"
		, "sndTgt"
		, "spTgt"
		, "bg"
		, "txEl"
		, "graphicEl"
		, "charRg"
		, "pRg"
	);

	/**
	 * Entry point for the record-to-element direction. A null node is ignored; any record type
	 * other than 11003 or 11009 throws NotImplementedException.
	 */
	public static void writeAnimationNode(TargetElement target, MetafileRecord node, Slide2 slide) {
		if (node == null) return;

		switch (node.getRecordType()) {
			case 11003:
				writeBehaviorGroup(target, node, slide);
				break;

			case 11009:
				writeSlideTarget(target, node);
				break;

			default:
				throw new NotImplementedException();
		}
	}

	private static void writeSlideTarget(TargetElement target, MetafileRecord node) {
		// The record type alone is not enough: the node must also be a Record11009, or
		// InvalidOperationException is thrown.
		if (TypeUtils.<Record11009>tryCast(node, Record11009.class) == null) throw new InvalidOperationException();

		// The returned sub node is unused; the call is made only for what getSubNode does to the
		// target's sub nodes.
		target.getSubNodes().getSubNode("sldTgt");
	}

	private static void writeBehaviorGroup(TargetElement target, MetafileRecord node, Slide2 slide) {
		TargetNode targetNode = TypeUtils.<TargetNode>tryCast(node, TargetNode.class);
		if (targetNode == null) throw new InvalidOperationException();

		// Each writer checks the node's concrete class and returns false without touching the
		// target when it doesn't match; the results are ignored here.
		writeSoundTarget(target, targetNode, slide);
		writeShapeTarget(target, targetNode, slide);
		writeTextTarget(target, targetNode, slide);
	}

	private static boolean writeSoundTarget(TargetElement target, TargetNode targetNode, Slide2 slide) {
		HyperlinkField soundTarget = TypeUtils.<HyperlinkField>tryCast(targetNode, HyperlinkField.class);
		if (soundTarget == null) return false;

		EmbeddedAudio soundRef = (EmbeddedAudio) target.getSubNodes().getSubNode("sndTgt").getElement();
		SlideContext slideContext = slide.getContext();
		// The record's slide id is cast to int and used as a position in the registry entries, not
		// as a key. Name and embed id are copied only when that entry exists and has content,
		// after getOrCreateS has run for it.
		SlideItem slideItem = slideContext.getSlideRegistry().getEntries().getByIndex((int) soundTarget.getSlideId());
		if (slideItem != null && slideItem.getContent() != null) {
			slideContext.getOrCreateS(slideItem);

			soundRef.setName(slideItem.getNameHolder().getText());
			soundRef.setEmbedId(slideItem.getIdHolder().getText());
		}

		return true;
	}

	private static boolean writeShapeTarget(TargetElement target, TargetNode targetNode, Slide2 slide) {
		Record11003Type5 oleTarget = TypeUtils.<Record11003Type5>tryCast(targetNode, Record11003Type5.class);
		if (oleTarget == null) return false;

		Overlay shapeTarget = (Overlay) target.getSubNodes().getSubNode("spTgt").getElement();
		// When the record's shape id is in the slide's map, the written id is the drawing object's
		// unique id, not the record's id. When it is absent, shapeId stays unset but the chart
		// element is still written.
		if (slide.getShapesById().containsKey(oleTarget.getShapeId())) {
			ShapeLoader shape = (ShapeLoader) slide.getShapesById().get_Item(oleTarget.getShapeId());
			shapeTarget.setShapeId(IntHelper.toText(((DrawingObject) shape.getEntry().getShape()).getUniqueId()));
		}

		OleChartElement oleChart = (OleChartElement) shapeTarget.getSubNodes().getSubNode("oleChartEl").getElement();
		// Only chart kinds 0 to 4 get through toByte; any other kind throws here.
		oleChart.setChartType(toByte(oleTarget.getChartKind()));
		// The chart id is written as an unsigned value.
		if (oleTarget.getChartId() >= 0)
			oleChart.setChartId(oleTarget.getChartId() & 0xffffffffL);

		return true;
	}

	private static boolean writeTextTarget(TargetElement target, TargetNode targetNode, Slide2 slide) {
		FormatType22 textRange = TypeUtils.<FormatType22>tryCast(targetNode, FormatType22.class);
		if (textRange == null) return false;

		Overlay shapeTarget = (Overlay) target.getSubNodes().getSubNode("spTgt").getElement();
		// Unlike the OLE case, the record's own shape id is written as text, and only when the
		// slide knows it.
		if (slide.getShapesById().containsKey(textRange.getShapeId())) {
			shapeTarget.setShapeId(IntHelper.toText(textRange.getShapeId()));
		}

		// Range type 6 targets the background, 2 a character range of the text.
		if (textRange.getRangeType() != 0) {
			if (textRange.getRangeType() == 6) {
				shapeTarget.getSubNodes().getSubNode("bg");
			} else if (textRange.getRangeType() == 2) {
				TextTarget textTarget = (TextTarget) shapeTarget.getSubNodes().getSubNode("txEl").getElement();
				Bounds bounds = (Bounds) textTarget.getSubNodes().getSubNode("charRg").getElement();
				// Masking reads the int as unsigned 32-bit, so a start index of -1 becomes
				// 4294967295.
				bounds.setStart(textRange.getStartIndex() & 0xffffffffL);
				bounds.setEnd(textRange.getEndIndex() & 0xffffffffL);
			}
		}

		return true;
	}

	/**
	 * Maps each chart kind 0..4 onto the same byte. Any other value, negatives included, throws
	 * NotImplementedException, so a kind of 5 aborts the whole shape target.
	 */
	private static byte toByte(int value) {
		switch (value) {
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;

			case 3:
				return 3;

			case 4:
				return 4;
		}

		throw new NotImplementedException();
	}

	/**
	 * A value the elements keep divided by 1000 (a time in seconds, an ST_FixedPercentage such as
	 * p:rgb's r, g and b kept in percent) back in thousandths, rounded half to even as the elements
	 * write it: 50.0 gives 50000.
	 */
	static long secondsToMillis(float value) {
		return (long) com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils.roundToEven(value * 1000.0F);
	}

	/**
	 * Element-to-record direction. The container is attached to the parent before it is filled, so
	 * if filling throws, the parent already holds it. A null target adds nothing.
	 */
	public static void appendAnimation(TargetElement target, FormatType29 effectList, WriterContext context) {
		if (target == null) return;

		Record61756 animationCont = new Record61756();
		effectList.getChildren().addItem(animationCont);
		writeAnimationTarget(target, animationCont, context);
	}

	/**
	 * Same as the overload above, but attaches the container to a fill record's children.
	 */
	public static void appendAnimation(TargetElement target, ResourceLoader fill, WriterContext context) {
		if (target == null) return;

		Record61756 animationCont = new Record61756();
		fill.getChildren().addItem(animationCont);
		writeAnimationTarget(target, animationCont, context);
	}

	/**
	 * Same again, with a timing record as the parent.
	 */
	public static void appendAnimation(TargetElement target, Record61765 timingNode, WriterContext context) {
		if (target == null) return;

		Record61756 animationCont = new Record61756();
		timingNode.getChildren().addItem(animationCont);
		writeAnimationTarget(target, animationCont, context);
	}

	private static void writeAnimationTarget(TargetElement target, Record61756 container, WriterContext context) {
		// Both the target and its node are required; the overloads above already return early on a
		// null target.
		if (target == null || target.getNode() == null) throw new InvalidOperationException();
		if (container == null) throw new InvalidOperationException();

		ColorChoice2 node = target.getNode();
		// Dispatches on the tag index: 0 (sldTgt) adds an empty Record11009, 1 (sndTgt) a
		// HyperlinkField, and 2 (spTgt) a shape range. Any other index only logs at level 1 and
		// leaves the container empty.
		switch (targetTags.indexOf(node.getName())) {
			case 0:
				Record11009 slideTarget = new Record11009();
				container.getChildren().addItem(slideTarget);
				break;

			case 1:
				HyperlinkField soundTarget = new HyperlinkField();
				container.getChildren().addItem(soundTarget);

				EmbeddedAudio soundRef = (EmbeddedAudio) node.getElement();
				soundTarget.setType(3);

				long parsed = 0;
				boolean parseSucceeded = false;
				{
					// The one-element array serves as the out parameter of tryParseLong; its value
					// is read back after the call.
					long[] parsedRef = new long[]{parsed};
					parseSucceeded = IntHelper.tryParseLong(soundRef.getEmbedId(), parsedRef);
					parsed = parsedRef[0];
				}
				long slideId = parsed;
				boolean succeeded = parseSucceeded;
				// The embed id must parse as a long; for example, "7" gives slide id 7. Text that
				// doesn't parse throws, by which point the HyperlinkField is already in the
				// container.
				if (succeeded) {
					soundTarget.setSlideId(slideId);
				} else
					throw new InvalidOperationException();

				break;

			case 2:
				writeShapeTargetNode((Overlay) node.getElement(), container, context);
				break;

			default:
				context.logMessage("Writing of the animation target failed.", 1);
				break;
		}
	}

	private static Shape3 findShapeByName(WriterContext context, String name) {
		// The map is keyed by shape, so the name is matched against each value's decimal text. The
		// first match in iteration order wins, and null is returned when none matches.
		Iterator<Map.Entry<Shape3, Long>> iter = context.getNamedEntries().entryIterator();
		try {
			while (iter.hasNext()) {
				Map.Entry<Shape3, Long> entry = iter.next();
				if (StringHelper.equals(IntHelper.toText(entry.getValue()), name))
					return entry.getKey();
			}

			return null;
		} finally {
			// Runs whether the loop returns a match, returns null or throws.
			if (TypeUtils.isInstance(iter, Disposable.class))
				((Disposable) iter).dispose();
		}
	}

	private static void writeShapeTargetNode(Overlay shapeTarget, Record61756 container, WriterContext context) {
		if (shapeTarget == null) throw new InvalidOperationException();
		if (container == null) throw new InvalidOperationException();

		// With no child element the whole shape is targeted: range type 0 with start and end -1.
		// It is written only when the shape name maps to a known id; otherwise nothing is added.
		if (shapeTarget.getChildNode() == null) {
			if (hasNamedEntry(shapeTarget.getShapeName(), context)) {
				FormatType22 textRange = new FormatType22();
				container.getChildren().addItem(textRange);
				textRange.setType(0);
				textRange.setShapeId(getNamedValue(shapeTarget.getShapeName(), context));
				textRange.setStartIndex(-1);
				textRange.setEndIndex(-1);
			}
		} else {
			// In this branch the name goes straight to getNamedValue without the hasNamedEntry
			// check, so an unknown name throws InvalidOperationException instead of being skipped.
			switch (targetTags.indexOf(shapeTarget.getChildNode().getName())) {
				// graphicEl (5) is written like a bare shape. bg (3) below uses range type 6, the
				// code writeTextTarget reads back as background.
				case 5:
					FormatType22 textRange_1 = new FormatType22();
					container.getChildren().addItem(textRange_1);
					textRange_1.setType(0);
					textRange_1.setShapeId(getNamedValue(shapeTarget.getShapeName(), context));
					textRange_1.setStartIndex(-1);
					textRange_1.setEndIndex(-1);
					break;

				case 3:
					FormatType22 textRange_2 = new FormatType22();
					container.getChildren().addItem(textRange_2);
					textRange_2.setType(6);
					textRange_2.setShapeId(getNamedValue(shapeTarget.getShapeName(), context));
					textRange_2.setStartIndex(-1);
					textRange_2.setEndIndex(-1);
					break;

				case 4:
					TextTarget textTarget = (TextTarget) shapeTarget.getChildNode().getElement();

					// A txEl with no inner node writes nothing and logs nothing.
					if (textTarget.getNode() == null)
						break;

					// The inner element is cast to Bounds before its tag is checked; both charRg
					// and pRg carry their start and end this way.
					Bounds bounds = (Bounds) textTarget.getNode().getElement();

					switch (targetTags.indexOf(textTarget.getNode().getName())) {
						case 6:
							FormatType22 textRange_3 = new FormatType22();
							container.getChildren().addItem(textRange_3);
							textRange_3.setType(2);
							textRange_3.setShapeId(getNamedValue(shapeTarget.getShapeName(), context));
							// The long bounds are narrowed to int, so a bound of 4294967295
							// becomes -1, the reverse of the mask in writeTextTarget.
							textRange_3.setStartIndex((int) bounds.getStart());
							textRange_3.setEndIndex((int) bounds.getEnd());
							break;

						case 7:
							// Paragraph range: convert paragraph indexes to character indexes.
							FormatType22 textRange_4 = new FormatType22();
							container.getChildren().addItem(textRange_4);
							textRange_4.setType(2);
							textRange_4.setShapeId(getNamedValue(shapeTarget.getShapeName(), context));

							// Converting paragraph indexes needs the shape's text, so the shape is
							// looked up by name and is expected to be an AutoShape2.
							Shape3 shape = findShapeByName(context, shapeTarget.getShapeName());
							Trace.assertTrue(TypeUtils.isOfType(shape, AutoShape2.class));

							setTextRange(textRange_4, (AutoShape2) shape, bounds.getStart(), bounds.getEnd());
							break;

						default:
							context.logMessage("Writing of the animation target failed.", 1);
							break;
					}

					break;

				default:
					context.logMessage("Writing of the animation target failed.", 1);
					break;
			}
		}
	}

	private static void setTextRange(FormatType22 textRange, AutoShape2 autoShape, long startIndex, long endIndex) {
		// Each conversion yields -1 when it fails. If either end fails, the assertion reports it
		// and the range's start and end are left untouched.
		int beginingIndex = TimeLineSerializer.getStartCharIndex(autoShape, startIndex);
		int endIndexValue = TimeLineSerializer.getEndCharIndex(autoShape, endIndex);

		Trace.assertTrueWithMessage((beginingIndex != -1 && endIndexValue != -1), "Can not set beging and end text range char indexes by start and end paragraph indexes");
		if (beginingIndex != -1 && endIndexValue != -1) {
			textRange.setStartIndex(beginingIndex);
			textRange.setEndIndex(endIndexValue);
		}
	}

	private static boolean hasNamedEntry(String name, WriterContext context) {
		if (name == null) return false;

		// Shape names are parsed as numbers, so the name "12" looks up key 12. A null name answers
		// false before any parsing.
		long namedId = LongConverter.parseLong(name);
		return context.getNamedValues().containsKey(namedId);
	}

	/**
	 * Returns the stored value for the parsed name and throws InvalidOperationException when it is
	 * absent; callers that must not throw check hasNamedEntry first.
	 */
	public static long getNamedValue(String name, WriterContext context) {
		long namedId = LongConverter.parseLong(name);
		if (!context.getNamedValues().containsKey(namedId)) throw new InvalidOperationException();

		return (Long) context.getNamedValues().get_Item(namedId);
	}
}
