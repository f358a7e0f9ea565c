package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.core.api.slides.internal.drawingml.AnimateSet;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointElement;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContentTable;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord3;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.path.TransformRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

/**
 * Moves animate-set behaviors between the AnimateSet model and content-table records.
 */
class AnimationSetWriter {
	/**
	 * This method applies the animation set behavior from the specified record and timing.
	 * 
	 * @param target The target behavior.
	 * @param timeNode The timing record to apply from.
	 * @param context The slide context.
	 */
	public static void applySetBehaviors(AnimateSet target, HtmlTextAnnotation timeNode, Slide2 context) {
				// Throws on a null node or a missing set node.
				if (timeNode == null || timeNode.getSetNode() == null)
			    {
			        throw new InvalidOperationException();
			    }

			    ContentTable setRecord = timeNode.getSetNode();

			    // Start with any timing node.
			    AnimationTimingHelper.applyTimingNode(target.getTiming(), timeNode, setRecord.getPathRecord(), context);

			    // Each position is read only when its flag is set; otherwise the target's point is
			    // left unchanged.
			    if (setRecord.getTransformRecord().isFlagTwo())
			    {
			        // 'From' position.
			        PointElement from = target.getFrom().getPoint();
			        from.setX(setRecord.getTransformRecord().getFlagFour());
			        from.setY(setRecord.getTransformRecord().getFlagEight());
			    }

			    if (setRecord.getTransformRecord().isFlagFour())
			    {
			        // 'To' position.
			        PointElement to = target.getTo().getPoint();
			        to.setX(setRecord.getTransformRecord().getLastValue());
			        to.setY(setRecord.getTransformRecord().getFlagSixteen());
			    }

			    if (setRecord.getTransformRecord().isFlagEight())
			    {
			        // 'By' position.
			        PointElement by = target.getBy().getPoint();
			        by.setX(setRecord.getTransformRecord().getSkewX());
			        by.setY(setRecord.getTransformRecord().getSkewY());
			    }

			    // The type comes from toSetTypeCode, so an unknown stored value becomes -1.
			    target.setType(toSetTypeCode(setRecord.getTransformRecord().getFlagOneTwentyEight()));

			    // A missing gradient record gives null value text.
			    target.setValueText(setRecord.getGradientRecord() == null ? null : setRecord.getGradientRecord().getText());
			
	}

	/**
	 * This method gets the set type code from the specified animation type.
	 * 
	 * @param source The source type.
	 * @return The set type code.
	 */
	private static byte toSetTypeCode(long source)
	{
	    // Stored values 0 and 1 both read as type 0, and 2 reads as type 1. For example, a stored
	    // 1 reads as 0 and is written back as 0.
	    switch ((int)source)
	    {
	        case 0x00:
	        case 0x01:
	            return (byte)0x00;
	        case 0x02:
	            return (byte)0x01;
	        default:
	            return (byte)-1;
	    }
	}

	/**
	 * This method gets the set type value from the specified set type.
	 * 
	 * @param source The source type.
	 * @return The set type value.
	 */
	private static long setTypeToValue(byte source)
	{
	    // Only codes 0 and 1 map to a value. Any other code throws, so callers must filter out -1
	    // before calling.
	    switch (source)
	    {
	        case 0x00:
	            return (long)0x00;
	        case 0x01:
	            return (long)0x02;
	        default:
	            throw new NotImplementedException();
	    }
	}

	/**
	 * This method writes the animation set behavior to the specified record.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 * @param context The export context to log.
	 */
	public static void writeSetBehaviors(AnimateSet source, HtmlTextAnnotation record, WriterContext context)
	{
	    // A null source is a no-op; a null record with a non-null source throws.
	    if (source == null)
	    {
	        // Ignore the request.
	        return;
	    }
	    else if (record == null)
	    {
	        throw new InvalidOperationException();
	    }

	    // Setup the required set record.
	    ContentTable setRecord = new ContentTable();
	    // Child order is: transform record, optional attribute-name text, then extras.
	    record.getChildren().addItem(setRecord);

	    // Write any behavior record fields.
	    writeSetBehaviorFlags(source, setRecord);

	    // Write the attribute name, if applicable.
	    if (!StringHelper.isNullOrEmpty(source.getAttributeName()))
	    {
	        // Attribute Name is written as a text field.
	        TimeVariantRecord3 attributeNameRecord = new TimeVariantRecord3(source.getAttributeName());
	        // Written only when non-empty, which matches flag sixteen in writeSetBehaviorFlags.
	        attributeNameRecord.setType((short)0x01);
	        setRecord.getChildren().addItem(attributeNameRecord);
	    }

	    // Write the rest of the fields as timing extras.
	    ResourceLoader gradientRecord = new ResourceLoader();
	    // Extras are always added last, even when appendAnimation writes nothing into them.
	    setRecord.getChildren().addItem(gradientRecord);

	    // Write the rest of the extras.
	    AnimationWriter2.appendAnimation(source.getTiming(), gradientRecord, context);
	}

	/**
	 * This method writes all recognized fields in the behavior grouping.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 */
	private static void writeSetBehaviorFlags(AnimateSet source, ContentTable record)
	{
	    if (source == null)
	    {
	        throw new ArgumentNullException();
	    }

	    if (record == null)
	    {
	        throw new ArgumentNullException();
	    }

	    // Setup the required transform record.
	    TransformRecord transformRecord = new TransformRecord();
	    // The transform record is the set record's first child.
	    record.getChildren().addItem(transformRecord);

	    // Write any animation set fields.
	    if (source.getScale() != null)
	    {
	        // A scale has been specified.
	        transformRecord.setFlagOne(true);
	        transformRecord.setScaleX(source.getScale().getX());
	        transformRecord.setScaleY(source.getScale().getY());
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagOne(false);
	    }

	    if (source.getSkew() != null)
	    {
	        // A skew has been specified.
	        transformRecord.setFlagTwo(true);
	        transformRecord.setSkewX(source.getSkew().getX());
	        transformRecord.setSkewY(source.getSkew().getY());
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagTwo(false);
	    }

	    if (source.getTranslate() != null)
	    {
	        // A translate has been specified.
	        transformRecord.setFlagFour(true);
	        transformRecord.setTranslateX(source.getTranslate().getX());
	        transformRecord.setTranslateY(source.getTranslate().getY());
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagFour(false);
	    }

	    // -1 means unset. Any other code besides 0 and 1 makes setTypeToValue throw.
	    if (source.getCalcModeCode() != -1)
	    {
	        // The calc mode has been specified.
	        transformRecord.setFlagEight(true);
	        transformRecord.setLastValue(setTypeToValue(source.getCalcModeCode()));
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagEight(false);
	    }

	    if (!StringHelper.isNullOrEmpty(source.getAttributeName()))
	    {
	        // An attribute name has been specified.
	        transformRecord.setFlagSixteen(true);
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagSixteen(false);
	    }

	    // Only the presence of the additive code is recorded; its value is not written here.
	    if (source.getAdditiveCode() != -1)
	    {
	        // The additive status has been specified.
	        transformRecord.setFlagSixtyFour(true);
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagSixtyFour(false);
	    }

	    // An empty attribute value counts as unset.
	    if (!StringHelper.isNullOrEmpty(source.getAttributeValue()))
	    {
	        // An attribute value has been specified.
	        transformRecord.setFlagOneTwentyEight(true);
	    }
	    else
	    {
	        // Use defaults.
	        transformRecord.setFlagOneTwentyEight(false);
	    }
	}
}
