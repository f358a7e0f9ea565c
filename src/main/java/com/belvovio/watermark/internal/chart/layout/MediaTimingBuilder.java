/*
 * Fills animation timing for slide media. applyMediaTiming records the paragraph's source id on
 * the timing node. If that node has a build list, it points each sound target found there at the
 * node's id. If there is no build list and the preset class type is 4, it configures the parent's
 * "audio" node from the paragraph's media object instead. The context counter is shared state:
 * applyAudioPlayback takes the next value from it as the new node's id.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EmbeddedImageReference;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.SoundTarget;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetSpec;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeCondition;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.internal.model.ColorSchemeType;
import com.belvovio.watermark.internal.chart.layout.internal.model.ItemRef;
import com.belvovio.watermark.internal.chart.layout.internal.model.ShapeRef;

/**
 * Applies timing data for interactive and media elements in slide animations.
 */
class MediaTimingBuilder
{
	public static void applyMediaTiming(TextContainer2 context, IParagraphItem parInfo, Edge timing, SlideContext exp, Format slideCom)
	{
		// The source id is added before either branch, so it is recorded even when neither branch
		// changes anything.
		timing.getTimeNode().getChildren().add(parInfo.getParagraphData().getSourceId());
		// A present build list wins; the media-object path is tried only when the build list is
		// null.
		if (timing.getTimeNode().getBuildList() != null)
		{
			applyAudioNodes(parInfo, timing, exp);
		}
		else
		{
			if (parInfo.getPresetClassType() == 4)
			{
				applyAudioPlayback(context, parInfo, slideCom);
			}
		}
	}

	private static void applyAudioNodes(IParagraphItem parInfo, Edge timing, SlideContext exp)
	{
		// Items whose target is neither an AudioNode nor a SetBehavior are skipped.
		for (ColorChoice2 tmAux2 : timing.getTimeNode().getBuildList().getItems())
		{
			if (TypeUtils.isInstance(tmAux2.getTarget(), AudioNode.class))
			{
				applyAudioTiming((AudioNode)tmAux2.getTarget(), parInfo, timing, exp);
			}
			else
			{
				if (TypeUtils.isInstance(tmAux2.getTarget(), SetBehavior.class))
				{
					applyVideoNodes((SetBehavior)tmAux2.getTarget(), timing);
				}
			}
		}
	}

	private static void applyAudioTiming(AudioNode autNode, IParagraphItem parInfo, Edge timing, SlideContext exp)
	{
		if (autNode == null || autNode.getAudioSettings().getTiming().getConditionList() == null)
		{
			return;
		}

		for (TimeCondition tm4 : autNode.getAudioSettings().getTiming().getConditionList().getItems())
		{
			// Only the first condition with event type 2 and a non-null target is retargeted; the
			// break leaves any later matches untouched.
			if (tm4.getEventType() == 2 && tm4.getTarget() != null)
			{
				SoundTarget sndTgt = TypeUtils.cast(tm4.getTarget().getTarget(), SoundTarget.class);
				// A matching condition is expected to wrap a SoundTarget; the assertion reports it
				// before the id is set when it does not.
				Trace.assertTrue(sndTgt != null);

				sndTgt.setTargetId(timing.getTimeNode().getId());
				break;
			}
		}

		// The embed id can change only when the animation target's inner target is an
		// EmbeddedImageReference.
		if (autNode.getAudioSettings().getAnimationTarget() != null)
		{
			EmbeddedImageReference ai = TypeUtils.cast(autNode.getAudioSettings().getAnimationTarget().getTarget().getTarget(), EmbeddedImageReference.class);
			if (ai != null)
			{
				ShapeRef resourceShape = null;
				// With a paragraph target id, the shape is resolved through the export context.
				// Without one, the default item's id is used, and if no such item exists the embed
				// id stays as it was.
				if (parInfo.getParagraphData().getTargetId() != null)
					resourceShape = exp.resolveShape(parInfo.getParagraphData().getTargetId());
				else
				{
					ItemRef li = exp.findItem(ColorSchemeType.DEFAULT_ITEM.getValue());
					if (li != null)
						ai.setEmbedId(li.getId());
				}

				// Reached with a non-null shape only on the target-id branch; if resolution
				// returns null, the embed id is left unchanged.
				if (resourceShape != null)
				{
					ai.setEmbedId(exp.getShape(exp.resolveShape(parInfo.getParagraphData().getTargetId())).getId());
				}
			}
		}
	}

	private static void applyVideoNodes(SetBehavior svNode, Edge timing)
	{
		if (svNode.getBehaviorTiming() == null
			|| svNode.getBehaviorTiming().getTimeNodes() == null
			|| svNode.getBehaviorTiming().getTimeNodes().getConditionList() == null)
		{
			return;
		}

		TimeCondition[] conditions = svNode.getBehaviorTiming().getTimeNodes().getConditionList().getItems();

		// Unlike applyAudioTiming, every condition is checked, and each one whose inner target is
		// a SoundTarget gets the time node's id.
		for (TimeCondition tm2 : conditions)
		{
			SoundTarget sndTgt = TypeUtils.cast(tm2.getTarget().getTarget(), SoundTarget.class);
			if (sndTgt != null)
			{
				sndTgt.setTargetId(timing.getTimeNode().getId());
			}
		}
	}

	private static void applyAudioPlayback(TextContainer2 context, IParagraphItem parInfo, Format parent)
	{
		if (!TypeUtils.isInstance(parInfo.getParagraphData().getMediaObject(), MediaObject.class))
		{
			return;
		}

		MediaObject mdo = (MediaObject)parInfo.getParagraphData().getMediaObject();
		long spId = TimeLineSerializer.getUniqueIdValue(mdo);
		AudioNode autNode = (AudioNode)parent.getNamedChildren().getChild("audio").getTarget();

		// Pre-increments the shared counter: with the counter at 7, the node gets id 8 and the
		// counter stays at 8, so the next call issues 9.
		int id = context.getCounter().getValue() + 1;
		context.getCounter().setValue(id);

		configureAudioNode(autNode, mdo, id, spId);
	}

	/**
	 * Overwrites the audio node's timing, visibility, volume, shape and target ids from the media
	 * object, then appends one end condition and two start conditions.
	 */
	public static void configureAudioNode(AudioNode audio, MediaObject mdo, int id, long spId)
	{
		audio.getAudioSettings().getTiming().setNodeId(id);
		audio.getAudioSettings().getTiming().setAccel(0.0f);
		audio.getAudioSettings().getTiming().setDecel(0.0f);
		audio.getAudioSettings().getTiming().setFillMode((byte)2);

		audio.getAudioSettings().setVisible(!mdo.getHideAtShowing());
		// A volume of 0 both sets muted and still selects index 0 of levelPercents below.
		if (mdo.getVolume() == 0)
		{
			audio.getAudioSettings().setMuted(true);
		}

		// -1 maps to index 2; any other volume is the index itself and must lie within
		// levelPercents. Example: volume -1 gives levelPercents[2], volume 3 gives
		// levelPercents[3].
		audio.getAudioSettings().setVolume(PresentationAudio.levelPercents[mdo.getVolume() == -1 ? 2 : mdo.getVolume()]);

		// Looping media gets an infinite repeat count; otherwise it plays once.
		audio.getAudioSettings().getTiming().setRepeatCount(TimeLineSerializer.formatClockValue(mdo.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1.0f));
		audio.getAudioSettings().getTiming().setRestart((byte)0);

		// The cast assumes the media object is also a ShapeInfo.
		audio.setShapeId(TypeUtils.cast(mdo, ShapeInfo.class).getShape().getId());

		((Overlay)audio.getAudioSettings().getAnimationTarget().getNamedChildren().getChild("spTgt").getTarget()).setSpid(LongConverter.format(spId));
		
		TargetElement tel;

		// A single end condition whose delay is infinite.
		audio.getAudioSettings().getTiming().getEndCondLstAdder().add().getConditionList().addCondition()
			.setDelay(TimeLineSerializer.formatClockValue(Float.POSITIVE_INFINITY));

		// Both start conditions share this TargetSpec and a zero delay, differing only in event 9
		// versus 10. Each one looks up its tgtEl child and that child's sldTgt child; the sldTgt
		// lookup result is not used.
		TargetSpec ts = audio.getAudioSettings().getTiming().getStCondLstAdder().add();
		TimeCondition tm = ts.getConditionList().addCondition();
		tm.setDelay(TimeLineSerializer.formatClockValue(0.0f));
		tel = (TargetElement)tm.getNamedChildren().getChild("tgtEl").getTarget();
		tel.getNamedChildren().getChild("sldTgt");
		tm.setEvent((byte)9);

		tm = ts.getConditionList().addCondition();
		tm.setDelay(TimeLineSerializer.formatClockValue(0.0f));
		tel = (TargetElement)tm.getNamedChildren().getChild("tgtEl").getTarget();
		tel.getNamedChildren().getChild("sldTgt");
		tm.setEvent((byte)10);
	}
}
