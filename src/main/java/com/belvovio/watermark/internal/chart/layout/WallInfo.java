package com.belvovio.watermark.internal.chart.layout;

/**
 * A wall or the floor of a 3-D chart (c:floor, c:sideWall, c:backWall, ECMA-376 Part 1,
 * 21.2.2.69, 21.2.2.191, 21.2.2.11), as the chart gives it to the layout of its walls. Its
 * callers only hand it on, so it has no members (METHOD.md 14).
 */
interface WallInfo
{
}
