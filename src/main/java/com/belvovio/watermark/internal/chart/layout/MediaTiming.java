package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * Holds the play mode and the media's extension list. VideoFrameWriter sets 0 or 1, and the writer
 * treats 2 separately.
 */
class MediaTiming extends PictureFrameData
{
  private int playMode;
  private ExtensionListData extensions;

  public int getPlayMode()
  {
    return playMode;
  }

  public void setPlayMode(int value)
  {
    playMode = value;
  }

  /**
   * The extension list of the media (its p14:media extension, ECMA-376 Part 1, 19.3.1.20 extLst),
   * or null until set.
   */
  public ExtensionListData getExtensions()
  {
    return extensions;
  }

  public void setExtensions(ExtensionListData value)
  {
    extensions = value;
  }
}
