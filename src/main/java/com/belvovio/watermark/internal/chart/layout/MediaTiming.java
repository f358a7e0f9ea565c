package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Node2;

/**
 * Holds the play mode. VideoFrameWriter sets 0 or 1, and the writer treats 2 separately.
 */
class MediaTiming extends Node2
{
  private int playMode;

  public int getPlayMode()
  {
    return playMode;
  }

  public void setPlayMode(int value)
  {
    playMode = value;
  }
}
