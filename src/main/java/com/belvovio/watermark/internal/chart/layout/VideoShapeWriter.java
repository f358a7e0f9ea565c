/*
 * Converts video shapes between DrawingML picture elements and VideoShape. resolveVideoPart reads
 * a video from the media extension's embed relationship, falling back to an external link
 * relationship. writeVideoElement writes the common shape data and registers the media
 * relationship as the videoFile uri. It then refreshes the media extension through buildMediaXml
 * for a video with media data, or updateMediaLink otherwise, and fills the slide's video timing
 * node. Both helpers keep the media element inside the MediaTiming extension list in step with the
 * relationships.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BaseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionList2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.InnerXmlElementData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetSpec;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TimeCondition;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VideoFileElement;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.VideoTimingNode;
import com.belvovio.watermark.internal.chart.layout.internal.io.ObjectList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.chart.layout.internal.xml.XmlDocumentBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.internal.relationships.Border2;
import com.belvovio.watermark.internal.chart.layout.internal.relationships.RelationshipType;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class VideoShapeWriter
{

  static IVideoSettings resolveVideoPart(
      DrawingShape element,
      BaseElement element2, VideoFileElement element3,
      ResourceCache3 element4)
  {
    // Stays null when neither an embedded video nor an external link can be resolved.
    IVideoSettings videoPart = null;
    // The videoFile link path is the default, replaced by the extension's link attribute if it has
    // one.
    String videoUri = element3.getLinkPath();
    XmlElement videoExtension =
        PresentationAudio.findMediaExtension(element2.getNonVisualProps().getNvPr().
            getExtLst());
    if (videoExtension != null)
    {
      String resId;
      if (videoExtension
          .hasAttribute(
              "embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
      {
        resId =
            videoExtension
                .getAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (!StringHelper.isNullOrEmpty(resId))
        {
          Border2 res = element4.getRelationships().getRelationship(resId);
          // The embed id is resolved through the relationships, its target is loaded, and the
          // parent, cast to ParentLayout, creates the video from it.
          videoPart =
              ((ParentLayout) element.getParent()).createVideo(
                  element4.getDrawing(res.getTarget()));
        }
      }
      if (videoExtension
          .hasAttribute(
              "link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
      {
        videoUri =
            videoExtension
                .getAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }
    }
    // The fallback runs only when no embedded video was made and a non-empty relationship id is
    // left.
    if (videoPart == null && !StringHelper.isNullOrEmpty(videoUri))
    {
      Border2 ref = element4.getRelationships().getRelationship(videoUri);
      // external relationship
      if (ref.getMode() == 1)
      {
        // Relationships in any mode other than 1 leave videoPart null.
        String p;
        try
        {
          Callback uri = new Callback(ref.getUri());
          // http and https URIs keep their absolute URI form; any other scheme is reduced to its
          // absolute path.
          if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
          {
            p = uri.getAbsoluteUri();
          }
          else
          {
            p = uri.getAbsolutePath();
          }
        }
        catch (RuntimeException e)
        {
          // If the URI cannot be parsed, the raw relationship string is used as the path.
          p = ref.getUri();
          CoreUtils.ignoreException(e);
        }
        // An external video is an empty video that carries only the link path.
        videoPart = ((ParentLayout) element.getParent()).createEmptyVideo();
        videoPart.setLinkPathLong(p);
      }
    }
    return videoPart;
  }

  static void writeVideoElement(VideoShape videoShape, PictureElement pic, PresentationExportContext exportContext)
  {
    MediaTiming settings = videoShape.getShapeSettings();
    ShapeWriterBase.writeShape(videoShape, pic, exportContext);
    // A non-empty link path marks the video as external.
    boolean isExternal = !StringHelper.isNullOrEmpty(videoShape.getLinkPathLong());
    if (isExternal || videoShape.getVideo() != null)
    {
      // A video with no media data but an external link is loaded from its local path into the
      // resource cache, and from then on it is treated as embedded.
      if (videoShape.getVideo() == null && ObjectList.isExternalLink(videoShape.getLinkPathLong()))
      {
        videoShape.setVideo(((VideoCollection) exportContext.getOptions().getResourceCache()).getOrAddVideo(ObjectList.toLocalPath(videoShape.getLinkPathLong()), null, null));
        isExternal = false;
      }
      VideoFileElement file = (VideoFileElement) pic.getNonVisualProps().getNvPr().
          getElements().getChildByName("videoFile").getElement();
      // External videos register the file URI of the link path with mode 1, and embedded ones
      // register the media file path with mode -1. The id returned becomes the videoFile uri.
      file.setUri(exportContext.getFileCollection().addRelationship(RelationshipType.MEDIA.getUri(),
          isExternal ? CoreUtils.toFileUri(videoShape.getLinkPathLong()) : exportContext.getMediaFile(videoShape.getVideo()).
          getPath(), isExternal ? (byte) 1 : (byte) -1).build());
      // With media data, the whole media XML is rebuilt; otherwise only its link attribute is
      // updated.
      if (videoShape.getVideo() != null)
      {
         buildMediaXml(videoShape, settings, pic, isExternal, exportContext);
      }
      else
      {
        updateMediaLink(videoShape, settings, isExternal, exportContext);
      }
    }
    // Timing is written only for shapes whose parent is a Slide.
    if (TypeUtils.isInstanceOf(videoShape.getParentSlide(), Slide.class))
    {
      Slide slide = (Slide)videoShape.getParentSlide();
      long totalDuration =
          TimeLineSerializer.computeTotalDuration(slide);
      // Missing slide timing is created, and a missing sequence is created from the default
      // sequence.
      if (slide.getTimingHolder().getTiming() == null)
      {
        slide.getTimingHolder().setTiming(new SlideTiming());
      }
      Format slideTiming = slide.getTimingHolder().getTiming().getSequence();
      if (slideTiming == null)
      {
        slideTiming =
            slide.getTimingHolder().getTiming().getDefaultSequence().createSequence();
      }
      VideoTimingNode videoNode = (VideoTimingNode) slideTiming.getChildren().getChildByName("video").getElement();
      if (settings.getPlayMode() == 2)
      {
        // Play mode 2 sets the duration to 999.
        videoNode.getVideoCommon().setDuration(999L);
      }
      // The node id is the slide's total duration plus one; a total of 12 gives 13.
      videoNode.getVideoCommon().getTiming().setNodeId(
          (int) (totalDuration + 1L));
      videoNode.getVideoCommon().getTiming().setSpeed(1f);
      videoNode.getVideoCommon().getTiming().setAccelerate(0f);
      videoNode.getVideoCommon().getTiming().setDecelerate(0f);
      // Rewind gives repeat mode 0; otherwise the repeat mode is 2.
      videoNode.getVideoCommon().getTiming().setRepeatMode(videoShape.getRewindVideo() ? (byte)0 : (byte)2);
      videoNode.setFullScreen(videoShape.getFullScreenMode());
      // Volume 0 also mutes. The volume must be 0 to 3 because it indexes volumeLevels; for
      // example, 2 gives 0.5.
      if (videoShape.getVolume() == 0)
      {
        videoNode.getVideoCommon().setMute(true);
      }
      videoNode.getVideoCommon().setVolume(volumeLevels[videoShape.getVolume()]);
      videoNode.getVideoCommon().getTiming().setNodeType((byte)0);
      ((Overlay) videoNode.getVideoCommon().getTargetElement().getChildren().getChildByName("spTgt").getElement()).setSpid(LongConverter.toString(videoShape.getShapeId()));
      videoNode.getVideoCommon().setHidden(!videoShape.getHideAtShowing());
      // A looping video repeats indefinitely; otherwise it plays once.
      videoNode.getVideoCommon().getTiming().setRepeatCount(
          TimeLineSerializer.formatClockValue((videoShape.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1f)));
      videoNode.getVideoCommon().getTiming().getTimeRoot().getChildSpec().getChildCondition().getChildSpec().setDelay(TimeLineSerializer.formatClockValue(Float.POSITIVE_INFINITY));
      // Play mode 2 gets a single end condition with event 9 and zero delay. Other modes set event
      // 8 on the end condition, then fetch the child condition again and set event 9 on it.
      if (settings.getPlayMode() == 2)
      {
        TimeCondition eventCondition = videoNode.getVideoCommon().getTiming().getEndTime().getChildSpec().getChildCondition().getChildSpec();
        eventCondition.setDelay(TimeLineSerializer.formatClockValue(0f));
        ((TargetElement) eventCondition.getChildren().getChildByName("tgtEl").getElement()).getChildren().getChildByName("sldTgt");
        eventCondition.setEvent((byte)9);
      }
      else
      {
        TargetSpec specTiming = videoNode.getVideoCommon().getTiming().getEndTime().getChildSpec();
        TimeCondition cndTiming = specTiming.getChildCondition().getChildSpec();
        cndTiming.setDelay(TimeLineSerializer.formatClockValue(0f));
        ((TargetElement) cndTiming.getChildren().getChildByName("tgtEl").getElement()).getChildren().getChildByName("sldTgt");
        cndTiming.setEvent((byte)8);

        cndTiming = specTiming.getChildCondition().getChildSpec();
        cndTiming.setDelay(TimeLineSerializer.formatClockValue(0f));
        ((TargetElement) cndTiming.getChildren().getChildByName("tgtEl").getElement()).getChildren().getChildByName("sldTgt");
        cndTiming.setEvent((byte)9);
      }
    }
  }

  /**
   * Indexed by the shape's volume setting, from 0 (silent) to 3.
   */
  private static float[] volumeLevels = new float[] {0f, 0.2f, 0.5f, 0.8f};

  /**
   * Creates the extension list if it is missing and gets or creates the media extension by its
   * key. The extension's XML is edited in a document and then written back both to that extension
   * and to the first item of the picture's extLst.
   */
  private static void buildMediaXml(VideoShape videoShape,
      MediaTiming settings, PictureElement pic,
      boolean isExternal,
      PresentationExportContext exportContext)
  {
    if (settings.getExtensions() == null)
    {
      settings.setExtensions(new ExtensionList2());
    }
    InnerXmlElementData xmlElement =
        ExtensionUtils.getOrCreateExtension(
            settings.getExtensions(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
    // The extension's XML is parsed into a new document so that its media element can be edited.
    XmlDocument document = new XmlDocumentBuilder().createDocument();

    document.setInnerXml(xmlElement.getInnerXml());
    XmlElement media =
        (XmlElement) XmlNodeUtils
            .getOrAddElement(document.getChildren().getItem(0), "media",
                "http://schemas.microsoft.com/office/powerpoint/2010/main");
    // embed always points to a new media relationship for the video's media file (mode -1). link
    // is added with mode 1 for an external video and removed otherwise.
    media.setAttribute(
        "embed",
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
        exportContext.getFileCollection()
            .addRelationship(
                "http://schemas.microsoft.com/office/2007/relationships/media",
                exportContext.getMediaFile(videoShape.getVideo()).getPath(),
                (byte) -1).build());
    if (isExternal)
    {
      media.setAttribute(
          "link",
          "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
          exportContext
              .getFileCollection()
              .addRelationship(
                  "http://schemas.microsoft.com/office/2007/relationships/media",
                  CoreUtils.toFileUri(videoShape.getLinkPathLong()),
                  (byte) 1).build());
    }
    else
    {
      media
          .removeAttribute(
              "link",
              "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }
    // The same XML is stored in the settings extension and in the picture's extension list.
    xmlElement.setInnerXml(document.getOuterXml());
    // The picture's extLst is reused or created, and its first item is overwritten, or a new one
    // is added if it is empty.
    ExtensionListData extLst =
        pic.getNonVisualProps().getNvPr().getExtLst() != null ?
            pic.getNonVisualProps().getNvPr().getExtLst() :
            pic.getNonVisualProps().getNvPr().getExtLstHolder().create();
    (extLst
        .getItems().length > 0 ?
            extLst
                .getItems()[0] :
            extLst
                .getItemFactory().addNew())
                .setInnerXml(document
                    .getOuterXml());
  }

  /**
   * Changes only the link attribute and never touches embed; if the extension has no media
   * element, nothing changes.
   */
  private static void updateMediaLink(VideoShape audioShape,
      MediaTiming settings, boolean isExternal,
      PresentationExportContext exportContext)
  {
    if (settings.getExtensions() == null)
    {
      settings.setExtensions(new ExtensionList2());
    }
    InnerXmlElementData xmlElement =
        ExtensionUtils.getOrCreateExtension(
            settings.getExtensions(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
    if (xmlElement != null)
    {
      XmlElement media =
          (XmlElement) XmlNodeUtils.findElement(xmlElement
              .getElement().getRootElement(), "media",
              "http://schemas.microsoft.com/office/powerpoint/2010/main");
      if (media != null)
      {
        if (isExternal)
        {
          media.setAttribute(
              "link",
              "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
              exportContext.getFileCollection()
                  .addRelationship(
                      "http://schemas.microsoft.com/office/2007/relationships/media",
                      CoreUtils.toFileUri(audioShape.getLinkPathLong()),
                      (byte) 1).build());
        }
        else
        {
          media
              .removeAttribute(
                  "link",
                  "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
      }
    }
  }
}
