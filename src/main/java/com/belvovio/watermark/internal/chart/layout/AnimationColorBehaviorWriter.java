package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RgbColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SchemeColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SrgbColor;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61765;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61740;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61749;
import com.belvovio.watermark.internal.core.api.slides.internal.path.ColorValue;
import com.belvovio.watermark.internal.c.a.s.internal.path.ResourceLoader;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimeVariantRecord1;
import com.belvovio.watermark.internal.c.a.s.internal.path.SubRecordGroup;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

/**
 * Moves animate-color behaviors between the AnimateColor model and behavior-list records. The
 * apply methods read records into the model, and the write methods build records from the model.
 */
class AnimationColorBehaviorWriter {
	
	/**
	 * This method applies the animation color behavior from the specified record and timing.
	 * 
	 * @param target The target behavior.
	 * @param record The record to apply from.
	 * @param context The slide context.
	 */
	public static void applyColorBehaviors(AnimateColor target, Record61765 record, Slide2 context)
	{
	    // A missing behavior list throws rather than leaving the target unchanged, because the
	    // list's time node record is needed before any color is read.
	    if (record.getBehaviorList() == null)
	    {
	        throw new InvalidOperationException();
	    }

	    Record61740 behaviorList = record.getBehaviorList();

	    // Start with any timing node.
	    AnimationTimingHelper.applyTimingNode(target.getTiming(), record, behaviorList.getTimeNodeRecord(), context);

	    // Finish with the behavior list.
	    applyColorBehaviorList(target, behaviorList, context);
	}

	/**
	 * This method applies the animation color behavior from the specified time node and timing.
	 * 
	 * @param target The target behavior.
	 * @param record The record to apply from.
	 * @param context The slide context.
	 */
	public static void applyColorBehaviorsToNode(AnimateColor target, HtmlTextAnnotation record, Slide2 context)
	{
	    // Same rule as applyColorBehaviors, but the source is a TimeNode rather than a
	    // BehaviorHolder.
	    if (record.getBehaviorList() == null)
	    {
	        throw new InvalidOperationException();
	    }

	    Record61740 behaviorList = record.getBehaviorList();

	    // Start with any timing node.
	    AnimationTimingHelper.applyTimingNode(target.getTiming(), record, behaviorList.getTimeNodeRecord(), context);

	    // Finish with the behavior list.
	    applyColorBehaviorList(target, behaviorList, context);
	}

	/**
	 * Only the From and To colors are read here. Each is applied only when its own flag is set, so
	 * a target keeps its existing choice for any flag that is clear.
	 */
	private static void applyColorBehaviorList(AnimateColor target, Record61740 behaviorList, Slide2 context)
	{
	    if (behaviorList == null)
	    {
	        throw new InvalidOperationException();
	    }

	    // 'From' color, if applicable.
	    if (behaviorList.getFlags().hasFrom())
	    {
	        applyColorValue(target.getFromFactory().create().getChildFactory(), behaviorList.getFlags().getFromColor(), context);
	    }
	    
	    // 'To' color, if applicable.
	    if (behaviorList.getFlags().hasTo())
	    {
	        applyColorValue(target.getToFactory().create().getChildFactory(), behaviorList.getFlags().getToColor(), context);
	    }
	}

	/**
	 * Convenience helper to apply any color value through the specified factory.
	 */
	private static void applyColorValue(ColorChoice2.ElementFactory factory, ColorValue source, Slide2 context)
	{
	    // Type 0 is RGB and type 2 is a scheme color. Any other type, including 1, throws
	    // NotImplementedException and stops the whole apply partway through.
	    switch ((int)source.getType())
	    {
	        case 0: // Type: RGB
	            ((SrgbColor)factory.create("srgbClr").getElement()).setValue(toRgbValue(source));
	            break;
	        // The scheme index is not read from the source. The element gets 0, and a level-1 log
	        // entry records this.
	        case 2: // Type: Color scheme
	            ((SchemeColor)factory.create("schemeClr").getElement()).setValue(0);
	            context.getContext().log("Color scheme is not parsed.", 1);
	            break;
	        default:
	            throw new NotImplementedException();
	    }
	}

	/**
	 * Gets a 24-bit RGB value from the specified source color.
	 */
	private static long toRgbValue(ColorValue source)
	{
	    // Save the first byte of the ARGB as 0 for 24-bit RGB.
	    // Ignore the type entirely, as only RGB is checked/used.
	    return Color2.fromRgb(source.getRed(), source.getGreen(), source.getBlue()).toArgb() & 0xFFFFFF & 0xFFFFFFFFL;
	}

	/**
	 * This method writes the animation color behavior to the specified record.
	 * 
	 * @param source The source behavior.
	 * @param record The record to write to.
	 * @param context The export context to log.
	 */
	public static void writeColorBehaviors(AnimateColor source, HtmlTextAnnotation record, WriterContext context)
	{
	    // A null source is a no-op, and a null record with a non-null source throws. The source is
	    // checked first, so a call with both null returns quietly.
	    if (source == null)
	    {
	        // Ignore the request.
	        return;
	    }
	    else if (record == null)
	    {
	        throw new InvalidOperationException();
	    }

	    // Setup the required list.
	    Record61740 behaviorList = new Record61740();
	    // The list is attached before it is filled, so its children keep the write order: flag
	    // record first, then timing record.
	    record.getChildren().addItem(behaviorList);

	    // Write any behavior list items.
	    writeColorBehaviorFlags(source, behaviorList, context);

	    // Write the common timing items.
	    writeColorBehaviorTiming(source, behaviorList, context);
	}

	/**
	 * Writes the color flag record. From, To and By each set their enabled flag as soon as the
	 * color choice exists. If the element is missing the method throws; if its name is not
	 * recognised, only a log entry is made.
	 */
	private static void writeColorBehaviorFlags(AnimateColor source, Record61740 record, WriterContext context)
	{
	    if (source == null)
	    {
	        throw new ArgumentNullException();
	    }

	    if (record == null)
	    {
	        throw new ArgumentNullException();
	    }

	    // Setup the required flag record.
	    Record61749 flagRecord = new Record61749();
	    // This becomes the list's first child, ahead of the timing record that
	    // writeColorBehaviorTiming adds.
	    record.getChildren().addItem(flagRecord);

	    if (source.getFromColor() != null)
	    {
	        flagRecord.setFromEnabled(true);

	        // A color choice that is present but has no element is a hard error, not a skip.
	        if ((source.getFromColor().getElement() == null))
	        {
	            throw new InvalidOperationException();
	        }
	        else if ("rgb".equals(source.getFromColor().getElement().getName()))
	        {
	            RgbColor rgbValue = (RgbColor)source.getFromColor().getElement().getElement();
	            flagRecord.setFromValue(new ColorValue(0L, AnimationWriter2.secondsToMillis(rgbValue.getRed()), AnimationWriter2.secondsToMillis(rgbValue.getGreen()), AnimationWriter2.secondsToMillis(rgbValue.getBlue())));
	        }
	        else
	        {
	            // From stays enabled with no value written; only a level-1 log entry marks the
	            // gap.
	            context.log("Writing of the animation color behavior failed.", 1);
	        }
	    }
	    else
	    {
	        // Use defaults.
	        flagRecord.setFromEnabled(false);
	    }

	    if (source.getToColor() != null)
	    {
	        flagRecord.setToEnabled(true);

	        if ((source.getToColor().getElement() == null))
	        {
	            throw new InvalidOperationException();
	        }
	        else if ("srgbClr".equals(source.getToColor().getElement().getName()))
	        {
	            SrgbColor rgbValue = (SrgbColor)source.getToColor().getElement().getElement();
	            // Masks to the low 24 bits, dropping any alpha byte, and stores the result back
	            // into the source element. For example, 0xFF336699 becomes 0x336699.
	            rgbValue.setValue(rgbValue.getValue() & 0xFFFFFFFFL & 0xFFFFFFL & 0xFFFFFFFFL);
	            // With the top byte now zero, the channels come from the low three bytes. For
	            // example, 0x336699 gives red 0x33, green 0x66 and blue 0x99, each kept in 0-255
	            // by the masks.
	            Color2 sourceColor = Color2.fromArgb((int)rgbValue.getValue()).toRgb();
	            // Type 0 marks an RGB value.
	            flagRecord.setTo(new ColorValue(0L, sourceColor.getRed() & 0xFF, sourceColor.getGreen() & 0xFF, sourceColor.getBlue() & 0xFF));
	        }
	        else
	        {
	            context.log("Writing of the animation color behavior failed.", 1);
	        }
	    }
	    else
	    {
	        // Use defaults.
	        flagRecord.setToEnabled(false);
	    }

	    if (source.getByColor() != null)
	    {
	        flagRecord.setByEnabled(true);

	        if ((source.getByColor().getElement() == null))
	        {
	            throw new InvalidOperationException();
	        }
	        else if ("srgbClr".equals(source.getByColor().getElement().getName()))
	        {
	            SrgbColor rgbValue = (SrgbColor)source.getByColor().getElement().getElement();
	            // Same masking and channel split as for To, and it also writes the masked value
	            // back into the source element.
	            rgbValue.setValue(rgbValue.getValue() & 0xFFFFFFFFL & 0xFFFFFFL & 0xFFFFFFFFL);
	            Color2 sourceColor = Color2.fromArgb((int)rgbValue.getValue()).toRgb();
	            // Type 0 marks an RGB value.
	            flagRecord.setBy(new ColorValue(0L, sourceColor.getRed() & 0xFF, sourceColor.getGreen() & 0xFF, sourceColor.getBlue() & 0xFF));
	        }
	        else
	        {
	            context.log("Writing of the animation color behavior failed.", 1);
	        }
	    }
	    else
	    {
	        // Use defaults.
	        flagRecord.setByEnabled(false);
	    }

	    // -1 means unset. Only presence is recorded here; the 0/1 values go into the timing extras
	    // written later.
	    if (source.getFlagOne() != -1)
	    {
	        flagRecord.setFlagOne(true);
	    }
	    else
	    {
	        // Use defaults.
	        flagRecord.setFlagOne(false);
	    }

	    if (source.getFlagTwo() != -1)
	    {
	        flagRecord.setFlagTwo(true);
	    }
	    else
	    {
	        // Use defaults.
	        flagRecord.setFlagTwo(false);
	    }
	}

	/**
	 * Writes the timing record: node fields, then extras, then an optional flag group, then the
	 * animation target.
	 */
	private static void writeColorBehaviorTiming(AnimateColor source, Record61740 record, WriterContext context)
	{
	    if (source == null)
	    {
	        throw new ArgumentNullException();
	    }

	    if (record == null)
	    {
	        throw new ArgumentNullException();
	    }

	    AnimateTransform behaviorTiming = source.getTiming();

	    // Setup the required timing record.
	    ResourceLoader timingRecord = new ResourceLoader();
	    record.getChildren().addItem(timingRecord);

	    // Write every time node element to the timing record.
	    AnimationTimingHelper.attachTimingNode(behaviorTiming, timingRecord);
	    // Must follow attachTimingNode so the extras come after the node fields in the timing
	    // record.
	    AnimationTimingHelper.attachTimingExtras(behaviorTiming, timingRecord);

	    // Setup the required timing extras.
	    SubRecordGroup timingExtrasRecord = new SubRecordGroup();

	    // Write any optional flag values.
	    // NOTE If a flag is written then the required flag must exist.
	    if (source.getFlagOne() != -1)
	    {
	        // Throws if the list does not report flag one.
	        if (!record.getFlags().hasFlagOne())
	            throw new InvalidOperationException();

	        // Any non-zero flag value is written as 1. For example, 5 writes 0x01 and 0 writes
	        // 0x00.
	        TimeVariantRecord1 flagRecord = new TimeVariantRecord1(source.getFlagOne() == 0 ? 0x00 : 0x01);
	        timingExtrasRecord.getChildren().addItem(flagRecord);
	    }

	    if (source.getFlagTwo() != -1)
	    {
	        if (!record.getFlags().hasFlagTwo())
	            throw new InvalidOperationException();

	        TimeVariantRecord1 flagRecord = new TimeVariantRecord1(source.getFlagTwo() == 0 ? 0x00 : 0x01);
	        timingExtrasRecord.getChildren().addItem(flagRecord);
	    }

	    // Complete the timing extras.
	    if (timingExtrasRecord.getChildren().size() > 0)
	    {
	        // Some optional flags are in the extras record.
	        timingRecord.getChildren().addItem(timingExtrasRecord);
	    }

	    // Write the animation target.
	    AnimationWriter2.appendAnimation(behaviorTiming.getTargetElement(), timingRecord, context);
	}
}
