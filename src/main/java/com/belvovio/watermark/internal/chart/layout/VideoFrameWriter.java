/*
 * Moves video-frame data between a loaded shape and a VideoShape. writeVideoFrame requires the
 * handler's linked object and frame shape, applies the common frame settings, then sets the play
 * mode from the frame flags, the link path and media type from the media reference, a default
 * video and volume 2. addVideoFrameNode takes the next id from the container's counter and appends
 * a frame node that holds a media reference, the id tag and the shape's link path as text.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.internal.path.FrameContainer;
import com.belvovio.watermark.internal.chart.layout.internal.path.FrameData;
import com.belvovio.watermark.internal.chart.layout.internal.path.FrameInfo;
import com.belvovio.watermark.internal.chart.layout.internal.path.FrameNode;
import com.belvovio.watermark.internal.chart.layout.internal.path.FrameOptions;
import com.belvovio.watermark.internal.chart.layout.internal.path.IdCounter;
import com.belvovio.watermark.internal.chart.layout.internal.path.IdValue;
import com.belvovio.watermark.internal.chart.layout.internal.path.MediaReference;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextObject;

class VideoFrameWriter extends FrameWriterBase
{

  static void writeVideoFrame(ShapeLoader shapeLoader)
  {
    MasterHandler handler = (MasterHandler) shapeLoader.getMasterHandler();
    // A missing linked object raises InvalidDataException, and a null frame raises
    // NullReferenceException.
    if (handler.getLinkedObject() == null)
    {
      throw new InvalidDataException(
          "No linked object for VideoFrame!");
    }
    VideoShape frame =
        TypeUtils.cast((handler.getFrameShape()), VideoShape.class);
    if (frame == null)
    {
      throw new NullReferenceException("VideoFrame isn't created!");
    }
    // The common frame settings are applied before the video-specific fields.
    FrameWriterBase.applyFrameSettings(shapeLoader);
    FrameInfo data = shapeLoader.getFrameContext().getFrameData();
    FrameOptions flags = null;
    if (data.getFrameRef() != null)
    {
      flags = data.getFrameRef().getFrameOptions();
    }
    if (flags != null)
    {
      // Bit value 4 clear gives play mode 1, and set gives 0; flags 3 give 1 and flags 5 give 0.
      // Without flags the mode is 1.
      frame.getShapeSettings().setPlayMode(
          ((flags.getFlags() & 4) == 0)
              ? 1
              : 0);
    }
    else
    {
      frame.getShapeSettings().setPlayMode(1);
    }
    MediaReference mediaRef =
        (MediaReference) handler.getLinkedObject();
    // A null link is written as an empty path.
    frame.setLinkPathLong(
            mediaRef.getLink() == null ? "" : mediaRef.getLink().getPath());

    frame.playLoopMode = mediaRef.getMediaInfo().getMediaType();

    frame.setVideo(Border.getDefault());

    frame.volume = 2;
  }

  static void addVideoFrameNode(VideoShape shape,
      FrameData data, FrameContainer data2,
      ShapeConversionContext parent)
  {
    // Nothing is written for null data or null frame data, and the counter is not advanced.
    if (data == null || data.getFrameData() == null)
    {
      return;
    }
    IdCounter idCounter = data2.getIdCounter();
    // The current counter value becomes this frame's id, and the counter moves on; counter 7 gives
    // tag 7 and leaves 8.
    long idValue = idCounter.getValue();
    idCounter.setValue(idValue + 1);
    FrameNode frame = new FrameNode(0);
    data2.getItems().addItem(frame);
    MediaReference ref = new MediaReference(0);
    frame.getItems().addItem(ref);
    IdValue tag = new IdValue();
    tag.setValue(idValue);
    frame.getTextNode().getItems().addItem(tag);
    frame.getTextNode().addText(new TextObject(shape.getLinkPathLong(), (short) 0));
  }
}
