/*
 * Converts audio between slide picture elements and audio frames, in both directions. The create
 * methods read a picture's audio CD data, embedded blip or relationship-based file and add a
 * matching frame to the shape's parent layout. findMediaExtension locates the 2010 media
 * extension, whose embed and link ids can override the element's own source. applyAudio goes the
 * other way: it writes the frame's picture and picks a media kind through the frame's indexed flag
 * node. It then records that kind in the element and in the export context's relationships, and
 * adds a playback entry to the slide timing.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.InnerXmlElementData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioCdData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioFileElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EmbeddedImageReference;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BaseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionItem;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionList2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionUtils;
import com.belvovio.watermark.internal.core.api.slides.internal.packaging.PackagePartEntry;
import com.belvovio.watermark.internal.core.api.slides.internal.packaging.RelationshipEntry;
import com.belvovio.watermark.internal.core.api.slides.internal.packaging.RelationshipTypeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementContent;

/**
 * Every method is static and keeps no state between calls; changes land only in the layouts,
 * elements, context and slides passed in.
 */
class PresentationAudio {
	/**
	 * Four ascending percentage values, 0, 20, 50 and 80, at indexes 0 to 3.
	 */
	public static final float[] levelPercents = new float[]{ 0, 20f, 50f, 80f };

	static AudioFrame createAudioCdFrame(DrawingShape frame, AudioCdData audioCd) {
		AudioFrame result = ((ParentLayout) frame.getParentLayout()).addAudioCdFrame();
		result.setAudioCdStartTrack(audioCd.getStartPoint().getTrack());
		// Each time is masked to its low 32 bits before the int cast, so higher bits are dropped:
		// 4294967301 (2^32 + 5) becomes 5.
		result.setAudioCdStartTrackTime((int) (audioCd.getStartPoint().getTime() & 0xFFFFFFFFL));
		result.setAudioCdEndTrack(audioCd.getEndPoint().getTrack());
		result.setAudioCdEndTrackTime((int) (audioCd.getEndPoint().getTime() & 0xFFFFFFFFL));
		return result;
	}

	/**
	 * Returns null when the blip's embed id is null or empty. Otherwise the id names a
	 * relationship, and the stream at its target URI becomes embedded audio.
	 */
	static AudioFrame createAudioFromLink(DrawingShape frame, EmbeddedImageReference blip, ResourceCache3 imageRefs) {
		AudioFrame audio = null;

		String contentId = blip.getEmbedId();
		if (contentId != null && contentId.length() > 0) {
			RelationshipEntry rel = imageRefs.getRelationships().getById(contentId);
			audio = ((ParentLayout) frame.getParentLayout()).addEmbeddedAudio(imageRefs.getStream(rel.getTargetUri()));
		}

		return audio;
	}

	/**
	 * An embed id in the media extension wins and yields embedded audio. A link id there replaces
	 * the audio file element's own link. The link is followed only if nothing was embedded.
	 * Returns null when no source is found or the link relationship is not in target mode 1.
	 */
	static AudioFrame createAudioFromRelationship(DrawingShape frame, BaseElement pic, AudioFileElement audioFile, ResourceCache3 imageRefs) {
		AudioFrame audio = null;

		String audioFileContentUrl = audioFile.getLink();
		ParentLayout audioCollection = (ParentLayout) frame.getParentLayout();

		XmlElement media = findMediaExtension(pic.getNonVisualProps().getApplicationProps().getExtensionList());
		if (media != null) {
			if (media.hasAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
				String audioContent = media.getAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				if (audioContent != null && (audioContent.length() > 0)) {
					// The stream comes from the relationship named by the embed id, and the new
					// frame's flag index is then set to 0.
					audio = audioCollection.addEmbeddedAudio(imageRefs.getStream(imageRefs.getRelationships().getById(audioContent).getTargetUri()));
					((AudioFrame) audio).getIndexedFlagNode().setIndex(0);
				}
			}
			// Checked even when an embed was found, but the replaced link is followed below only
			// if no audio was embedded.
			if (media.hasAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
				audioFileContentUrl = media.getAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}
		}

		if (audio == null && audioFileContentUrl != null && audioFileContentUrl.length() > 0) {
			RelationshipEntry rel = imageRefs.getRelationships().getById(audioFileContentUrl);
			// Target mode 1: the audio is a linked file, not an embedded part
			if (rel.getTargetMode() == 1) {
				String linkPath;
				try {
					// If resolving the raw target throws BaseException, the unresolved target is
					// kept and the exception is swallowed, so the linked frame is still created.
					linkPath = new Callback(rel.getTarget()).resolve();
				} catch (BaseException e) {
					linkPath = rel.getTarget();
					CoreUtils.ignoreException(e);
				}
				audio = audioCollection.addLinkedAudio(linkPath);
			}
		}

		return audio;
	}

	// Looks up the PowerPoint 2010 "media" element inside the extension list, if any
	static XmlElement findMediaExtension(ExtensionListData extensionList) {
		// A null list or one with no extensions returns null without searching.
		if (extensionList != null && extensionList.getExtensions().length != 0) {
			XmlElement extensionElement = ExtensionUtils.findExtension(extensionList,
					"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}").getRootElement();
			if (extensionElement != null) {
				return (XmlElement) XmlNodeUtils.findElement(extensionElement, "media",
						"http://schemas.microsoft.com/office/powerpoint/2010/main");
			}
			return null;
		}
		return null;
	}

	static void applyAudio(AudioFrame audio, PictureElement pic, PresentationExportContext context) {
		IndexedFlagNode audioFlag = audio.getIndexedFlagNode();
		// A list is created first, so the lookups below and getOrCreateExtension always have one
		// to work on.
		if (audioFlag.getExtensionList() == null) {
			audioFlag.setExtensionList(new ExtensionList2());
		}

		XmlElementNode receivedExt = ExtensionUtils.findExtension(audioFlag.getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
		// The media extension is read before writePicture runs, and its absence decides the WAV
		// case below.
		XmlElement media = (receivedExt == null) ? null : receivedExt.getRootElement();

		PictureFrameWriter.writePicture(audio, pic, context);
		// Index 2 marks audio CD and is kept. Otherwise, embedded audio with content type
		// audio/wav and no media extension gets 1. Everything else, including linked audio, gets
		// 0.
		if (audioFlag.getIndex() != 2) {
			if (audio.getEmbeddedAudio() != null && "audio/wav".equals(audio.getEmbeddedAudio().getContentType()) && media == null) {
				audioFlag.setIndex(1);
			} else {
				audioFlag.setIndex(0);
			}
		}

		// Clears the element's media value before the switch selects and fills one media kind.
		pic.getNonVisualProps().getApplicationProps().setMedia(null);
		switch (audioFlag.getIndex()) {
			case 0: {
				AudioFileElement audioFile = (AudioFileElement) pic.getNonVisualProps().getApplicationProps().getMediaChoice().select("audioFile").getValue();
				RelationshipEntry media1;
				if (audio.getEmbeddedAudio() != null) {
					PackagePartEntry mediaPart = context.getOrCreateMedia(audio.getEmbeddedAudio());
					// When the media part's storage has no path, the relationship is added by URI
					// with the media type; otherwise it points at the part itself.
					if (mediaPart.getContainer().getStorage().getPath() == null) {
						media1 = context.getRelationships().addUriRelationship("http://schemas.microsoft.com/office/2007/relationships/media", mediaPart.getUri());
					} else {
						media1 = context.getRelationships().addPartRelationship(mediaPart);
					}
				} else {
					// Linked audio gets a relationship in target mode 1 to the file URI of its
					// long link path, the same mode createAudioFromRelationship reads as a linked
					// file.
					media1 = context.getRelationships().addRelationship(RelationshipTypeInfo.AUDIO_LINK.getValue(), CoreUtils.toFileUri(audio.getLinkPathLong()),
							(byte) 1);
				}

				audioFile.setLink(media1.getId());

				if (audio.getEmbeddedAudio() != null) {
					InnerXmlElementData extTagAudio = ExtensionUtils.getOrCreateExtension(audioFlag.getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
					// A separate media relationship in mode 0 is added for the extension's embed
					// attribute, apart from the one on the audio file link.
					RelationshipEntry rel = context.getRelationships().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", context.getOrCreateMedia(audio.getEmbeddedAudio()).getUri(), (byte) 0);
					XmlElementNode tempExtensionList = new XmlElementNode();
					// The extension's inner XML is parsed into a fragment, so the media element
					// under its first child can be found or added, given the embed id and
					// serialized back.
					XmlElementContent media2 = tempExtensionList.createDocumentFragment();
					media2.setInnerXml(extTagAudio.getInnerXml());
					XmlElement audioExtensionElement = (XmlElement) XmlNodeUtils.getOrAddElement((XmlElement) media2.getChildNodes().get(0), "media",
							"http://schemas.microsoft.com/office/powerpoint/2010/main");
					audioExtensionElement.setAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", rel.getId());
					extTagAudio.setInnerXml(media2.getOuterXml());
				} else {
					// Without embedded audio, an existing media element loses any embed attribute
					// left from earlier.
					ExtensionItem extension = ExtensionUtils.findExtensionElement(audioFlag.getExtensionList(),
							"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
					if (extension != null) {
						XmlElement audioExtensionElement = (XmlElement) XmlNodeUtils.findElement(extension.getElement().getRootElement(),
								"media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
						if (audioExtensionElement != null) {
							audioExtensionElement.removeAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
						}
					}
				}

				// Keeps the link attribute in step with the frame's link path: set to a new
				// external media relationship when the path is non-empty, removed otherwise.
				ExtensionItem extension = ExtensionUtils.findExtensionElement(audioFlag.getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
				if (extension != null) {
					XmlElement audioExtensionElement = (XmlElement) XmlNodeUtils.findElement(extension.getElement().getRootElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
					if (audioExtensionElement != null) {
						if (audio.getLinkPathLong() != null && audio.getLinkPathLong().length() > 0) {
							RelationshipEntry extensionLinkRel = context.getRelationships().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", CoreUtils.toFileUri(audio.getLinkPathLong()), (byte) 1);
							audioExtensionElement.setAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", extensionLinkRel.getId());
						} else {
							audioExtensionElement.removeAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
						}
					}
				}
				break;
			}
			// Reached for index 1, which is chosen above only when embedded audio exists, so the
			// part relationship has media to point at.
			default: {
				EmbeddedImageReference wavFile = (EmbeddedImageReference) pic.getNonVisualProps().getApplicationProps().getMediaChoice().select("wavAudioFile").getValue();
				RelationshipEntry rel = context.getRelationships().addPartRelationship(context.getOrCreateMedia(audio.getEmbeddedAudio()));
				wavFile.setEmbedId(rel.getId());
				break;
			}
			case 2: {
				AudioCdData audioCd = (AudioCdData) pic.getNonVisualProps().getApplicationProps().getMediaChoice().select("audioCd").getValue();
				// Tracks are narrowed to byte when copied back, so a track of 300 is stored as 44;
				// times are widened to long.
				audioCd.getStartPoint().setTrack((byte) audio.getAudioCdStartTrack());
				audioCd.getStartPoint().setTime((long) audio.getAudioCdStartTrackTime());
				audioCd.getEndPoint().setTrack((byte) audio.getAudioCdEndTrack());
				audioCd.getEndPoint().setTime((long) audio.getAudioCdEndTrackTime());
				break;
			}
		}

		// Register the audio playback in the slide's timing tree
		if (audio.getSlide() instanceof Slide) {
			Slide sld = (Slide) audio.getSlide();
			// The slide's total duration is taken before any timing is created here, and is used
			// below after incrementing.
			long audioStart = TimeLineSerializer.computeTotalDuration(sld);
			// Timing and its media time node are created on demand, so a slide without timing
			// still gets a playback entry.
			if (sld.getSlideData().getTiming() == null) {
				sld.getSlideData().setTiming(new SlideTiming());
			}
			Format mediaNode = sld.getSlideData().getTiming().getMediaTimeNode();
			if (mediaNode == null) {
				mediaNode = sld.getSlideData().getTiming().getTimeNodeList().addMediaTimeNode();
			}

			AudioNode audioNode = (AudioNode) mediaNode.getMediaChoice().select("audio").getValue();
			// Play mode 2 sets the common media node's count to 999.
			if (audio.getPlayMode() == 2) {
				audioNode.getCommonMediaNode().setCount(999L);
			}

			// The pre-increment passes the duration plus one, so a duration of 4500 gives 4501
			// before formatting.
			InteractiveSequenceBuilder.addMediaTiming(audioNode, audio, TypeUtils.format(Long.valueOf(++audioStart), 10), audio.getTimingFlag());
		}
	}
}
