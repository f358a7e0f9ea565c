package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.path.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.RootTable;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * Moves animate-behavior by/from/to values between the model and root-table records.
 */
class AnimationTransformWriter {
	
	/**
	 * This method applies the animation transform behavior from the specified record and timing.
	 * 
	 * @param target The target behavior.
	 * @param timeNode The timing record to apply from.
	 * @param context The slide context.
	 */
	public static void applyTransformBehaviors(AnimateBehaviorElement target, HtmlTextAnnotation timeNode, Slide2 context)
	{
		// Throws on a null node or a missing root table.
		if (timeNode == null || timeNode.getRootTable() == null)
	    {
	        throw new InvalidOperationException();
	    }

	    RootTable commonRecord = timeNode.getRootTable();

	    // Start with any timing node.
	    AnimationTimingHelper.applyTimingNode(target.getBehavior(), timeNode, commonRecord.getPathRecord(), context);

	    // By, From and To are stored in the red, green and blue fields, gated by flags one, two
	    // and four. A clear flag leaves that target value untouched.
	    if (commonRecord.getColorRecord().isFlagOne())
	    {
	        // 'By' value.
	        target.setBy(commonRecord.getColorRecord().getRed());
	    }

	    if (commonRecord.getColorRecord().isFlagTwo())
	    {
	        // 'From' value.
	        target.setFrom(commonRecord.getColorRecord().getGreen());
	    }

	    if (commonRecord.getColorRecord().isFlagFour())
	    {
	        // 'To' value.
	        target.setTo(commonRecord.getColorRecord().getBlue());
	    }
	}

	/**
	 * This method writes the animation transform behavior to the specified record.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 * @param context The export context to log.
	 */
	public static void writeTransformBehaviors(AnimateBehaviorElement source, HtmlTextAnnotation record, WriterContext context)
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

	    // Setup the required common record.
	    RootTable commonRecord = new RootTable();
	    record.getChildren().addItem(commonRecord);

	    // Write any behavior record fields.
	    writeTransformFields(source, commonRecord);

	    // Write the rest of the fields as timing extras.
	    ResourceLoader extrasRecord = new ResourceLoader();
	    commonRecord.getChildren().addItem(extrasRecord);

	    // Write the rest of the extras.
	    TimingWriter2.writeTimingRoot(source.getBehavior(), extrasRecord, context);
	}

	/*
	 * This method writes all recognized fields in the behavior grouping.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 */
	private static void writeTransformFields(AnimateBehaviorElement source, RootTable record)
	{
	    if (source == null)
	    {
	        throw new ArgumentNullException();
	    }

	    if (record == null)
	    {
	        throw new ArgumentNullException();
	    }

	    // Setup the required vector record.
	    ColorRecord vectorRecord = new ColorRecord();
	    // The vector record is the first child, ahead of the extras record. NaN marks each value
	    // as unset.
	    record.getChildren().addItem(vectorRecord);

	    // Write any animation behavior fields.
	    if (!Float.isNaN(source.getBy()))
	    {
	        // A 'by' has been specified.
	        vectorRecord.setFlagOne(true);
	        vectorRecord.setRed(source.getBy());
	    }
	    else
	    {
	        // Use defaults.
	        vectorRecord.setFlagOne(false);
	    }

	    if (!Float.isNaN(source.getFrom()))
	    {
	        // A 'from' has been specified.
	        vectorRecord.setFlagTwo(true);
	        vectorRecord.setGreen(source.getFrom());
	    }
	    else
	    {
	        // Use defaults.
	        vectorRecord.setFlagTwo(false);
	        // An unset 'from' still writes 0 to green, while an unset 'by' writes nothing to red.
	        // The clear flag keeps the reader from using the stored value.
	        vectorRecord.setGreen(0f);
	    }

	    if (!Float.isNaN(source.getTo()))
	    {
	        // A 'to' has been specified.
	        vectorRecord.setFlagFour(true);
	        vectorRecord.setBlue(source.getTo());
	    }
	    else
	    {
	        // Use defaults.
	        vectorRecord.setFlagFour(false);
	        // An unset 'to' writes 360 to blue; the clear flag four keeps the reader from applying
	        // it.
	        vectorRecord.setBlue(360.0F);
	    }
	}
}
