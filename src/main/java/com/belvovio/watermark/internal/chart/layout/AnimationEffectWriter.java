package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimVariantValue;
import com.belvovio.watermark.internal.c.a.s.internal.path.CallRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61741;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord2;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord3;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * Moves animate-effect behaviors between the AnimateEffect model and effect-node records.
 */
class AnimationEffectWriter {

	/**
	 * This method applies the animation effect behavior from the specified record and timing.
	 * 
	 * @param target The target behavior.
	 * @param timeNode The timing record to apply from.
	 * @param context The slide context.
	 */
	public static void applyEffectBehaviors(AnimateEffect target, HtmlTextAnnotation timeNode, Slide2 context)
	{
		// Throws on a null node or a missing effect node; the target itself is not checked.
		if (timeNode == null || timeNode.getEffectNode() == null)
	    {
	        throw new InvalidOperationException();
	    }

	    Record61741 effectRecord = timeNode.getEffectNode();

	    // Start with any timing node.
	    AnimationTimingHelper.applyTimingNode(target.getTiming(), timeNode, effectRecord.getTimeNode(), context);

	    // Read the transition.
	    target.setTransition(toEffectTypeCode(effectRecord));

	    // Read the filter text.
	    target.setFilterText(effectTextValue(effectRecord));
	}

	/**
	 * This method gets the effect type code from the specified animation type.
	 * 
	 * @param source The source type.
	 * @return The effect type code.
	 */
	private static byte toEffectTypeCode(Record61741 source)
	{
	    // Transition is considered a value at Timestamp.
	    if (source.getCallRecord() != null && source.getCallRecord().isFlagOne())
	        switch ((int)source.getCallRecord().getTimestamp())
	        {
	            // Timestamp 0 maps to transition 1 and timestamp 1 maps to transition 2. Any other
	            // timestamp, a missing call record, or a clear flag one gives 0xFF.
	            case 0x00:
	                return (byte)0x01;
	            case 0x01:
	                return (byte)0x02;
	            default:
	                return (byte)0xFF;
	        }
	    else
	    {
	        // The transition is not defined.
	        return (byte)0xFF;
	    }
	}

	/**
	 * This method gets the effect type value from the specified effect type.
	 * 
	 * @param source The source type.
	 * @param context The export context to log.
	 * @return The effect type value.
	 */
	private static long effectTypeToValue(byte source, WriterContext context)
	{
	    // Inverse of toEffectTypeCode: 1 gives 0 and 2 gives 1. Any other code, such as 0xFF, is
	    // logged and written as 0, which reads back as transition 1.
	    switch (source)
	    {
	        case 0x01:
	            return (long)0x00;
	        case 0x02:
	            return (long)0x01;
	        default:
	            context.log("Writing of the animation effect behavior transition failed.", 1);
	            return 0x00;
	    }
	}

	/**
	 * This method gets the effect text value from the specified record.
	 * 
	 * @param source The source record.
	 * @return The effect text value.
	 */
	private static String effectTextValue(Record61741 source)
	{
	    // Filter text is present only when flag two is set.
	    if (source.getCallRecord() != null && source.getCallRecord().isFlagTwo())
	    {
	        // Filter is an uncommon property that may not exist in the bundle.
	        TimeVariantRecord3 filterRecord = TypeUtils.findChild(source.getChildRecords(), TimeVariantRecord3.class);
	        // If flag two is set but no text record exists, the result is null, the same as when
	        // there is no filter.
	        if (filterRecord == null)
	            return null;
	        else
	            return filterRecord.getText();
	    }
	    else
	    {
	        // Use defaults.
	        return null;
	    }
	}

	/**
	 * This method writes the animation effect behavior to the specified record.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 * @param context The export context to log.
	 */
	public static void writeEffectBehaviors(AnimateEffect source, HtmlTextAnnotation record, WriterContext context)
	{
	    if (source == null)
	    {
	        // Ignore the request.
	        return;
	    }
	    else if (record == null)
	    {
	        throw new InvalidOperationException();
	    }

	    // Setup the required effect record.
	    Record61741 effectRecord = new Record61741();
	    record.getChildren().addItem(effectRecord);

	    // Write any behavior record fields.
	    writeEffectBehaviorFlags(source, effectRecord, context);

	    // Write the filter text, if applicable.
	    if (!StringHelper.isNullOrEmpty(source.getFilterText()))
	    {
	        // Text is added only when non-empty, which matches flag two as set by
	        // writeEffectBehaviorFlags, so effectTextValue can find it on read-back.
	        TimeVariantRecord3 filterRecord = new TimeVariantRecord3(source.getFilterText());
	        filterRecord.getHeader().setType((short)0x01);
	        effectRecord.getChildren().addItem(filterRecord);
	    }

	    // Write the filter value, if applicable.
	    if (source.getProgress() == null || source.getProgress().getElement() == null)
	    {
	        // Animation does not have a filter value.
	    }
	    else if (!"fltVal".equals(source.getProgress().getElement().getName()))
	    {
	        // Animation does not have a recognized value.
	    }
	    else
	    {
	        // Only a "fltVal" element is written. Other names are skipped silently here, but
	        // writeEffectBehaviorFlags logs them.
	        AnimVariantValue filterValue = (AnimVariantValue)source.getProgress().getElement().getElement();
	        TimeVariantRecord2 filterRecord = new TimeVariantRecord2(filterValue.getFloatValue());
	        effectRecord.getChildren().addItem(filterRecord);
	    }

	    // Write the rest of the fields as timing extras.
	    ResourceLoader timingExtras = new ResourceLoader();
	    // Extras come last, after the call record, filter text and filter value.
	    effectRecord.getChildren().addItem(timingExtras);

	    // Write the rest of the extras.
	    TimingWriter2.writeTimingRoot(source.getTiming(), timingExtras, context);
	}

	/**
	 * This method writes all recognized fields in the behavior grouping.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 * @param context The export context to log.
	 */
	private static void writeEffectBehaviorFlags(AnimateEffect source, Record61741 record, WriterContext context)
	{
	    if (source == null)
	    {
	        throw new ArgumentNullException();
	    }

	    if (record == null)
	    {
	        throw new ArgumentNullException();
	    }

	    // Setup the required call record.
	    CallRecord callRecord = new CallRecord();
	    // The call record is the effect node's first child.
	    record.getChildren().addItem(callRecord);

	    // Write any animation behavior fields.
	    if (source.getTransitionCode() != -1)
	    {
	        // A transition was explicitly declared.
	        callRecord.setFlagOne(true);
	        // Transition is stored in the timestamp field.
	        callRecord.setTimestamp(effectTypeToValue(source.getTransitionCode(), context));
	    }
	    else
	    {
	        // Use defaults.
	        callRecord.setFlagOne(false);
	        // With flag one clear the timestamp is 0, which toEffectTypeCode ignores because it
	        // tests flag one first.
	        callRecord.setTimestamp(0x00);
	    }

	    // An empty string counts as no filter text, so it sets no flag and writes no text record.
	    if (!StringHelper.isNullOrEmpty(source.getFilterText()))
	    {
	        // A filter has been specified.
	        callRecord.setFlagTwo(true);
	    }
	    else
	    {
	        // Use defaults.
	        callRecord.setFlagTwo(false);
	    }

	    // Flag four follows the same conditions as the filter value written in
	    // writeEffectBehaviors.
	    if (source.getProgress() == null || source.getProgress().getElement() == null)
	    {
	        // A filter value was not specified.
	        callRecord.setFlagFour(false);
	    }
	    else if ("fltVal".equals(source.getProgress().getElement().getName()))
	    {
	        // A filter value was specified.
	        callRecord.setFlagFour(true);
	    }
	    else
	    {
	        // A filter value was specified but cannot be recognized.
	        callRecord.setFlagFour(false);
	        context.log("Writing of the animation effect behavior failed.", 1);
	    }

	    // Flag eight is always written clear.
	    callRecord.setFlagEight(false);
	}
}
