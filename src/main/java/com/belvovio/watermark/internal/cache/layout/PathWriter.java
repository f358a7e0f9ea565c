/*
 * Turns path pieces from the painter into text path operators written to a PolygonAnnotation: a
 * formatted point plus " m" for a move, plus " l" for a line, or three points plus " c" for a
 * cubic curve. startLine writes a move and sets pendingMove. The next sector uses that flag to
 * open with a move instead of a line, while regions and outlines only clear it.
 */
package com.belvovio.watermark.internal.cache.layout;

import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import java.util.ArrayList;

public class PathWriter extends PathPainter
{
   private PolygonAnnotation output;
   
   /**
    * Set by startLine and cleared by the next region, by an outline, or by a sector that has arcs.
    * While set, a sector opens with a move and an outline skips its joining line.
    */
   private boolean pendingMove;
   
   public PathWriter(FormatType41 painter, PolygonAnnotation output)
   {
      super(painter);
      
      this.output = output;
   }
   
   //#region 直线绘制处理
   
   @Override
   public void startLine(PathLine line) throws Exception
   {
      // The line's end point, not its start, becomes the path's current point.
      Point endPoint = line.getEndPoint();
        
      moveTo(endPoint);
      
      pendingMove = true;
   }
   
   @Override
   public void endLine(PathLine line)
   {
   }
   
   //#endregion
   
   //#region 区域绘制处理
   
   @Override
   public void drawRegion(PathRegion region) throws Exception
   {
      if (pendingMove)
      {
         pendingMove = false;
      }
      
      // Each point adds one straight segment from the current point; an empty point list writes
      // nothing.
      for (int i = 0; i < region.getPoints().size(); i++)
      {
         Point endPoint = (Point)region.getPoints().get(i);
         
         lineTo(endPoint);
      }
   }

   @Override
   public void drawSector(PathSector sector) throws Exception
   {
      PathArc[] segments = sector.getArcs();
      
      // A sector with no arcs writes nothing and leaves pendingMove unchanged.
      if (segments.length <= 0)
      {
         return;
      }
      
      PathArc segment = segments[0];
      Point[] points;
      
      if (pendingMove)
      {
         moveTo(segment.getStartPoint());		//第1个Arc语句。
         pendingMove = false;
      }
      else
      {
         lineTo(segment.getStartPoint());		//以原Arc的起始点为线条开始点。
      }
      
      // Each arc becomes one cubic segment, written in the order control point 1, control point 2,
      // end point.
      for (int i = 0; i < segments.length; i++)
      {
         points = new Point[3];

         points[0] = segments[i].getControlPoint1();	//控制点
		  points[1] = segments[i].getControlPoint2();	//控制点
		  points[2] = segments[i].getEndPoint();	//结束点

		  curveTo(points);
      }
   }
   
   //对轮廓的处理
   @Override
   public void drawOutline(PathOutline outline) throws Exception
   {
      // An empty outline writes nothing and leaves pendingMove unchanged.
      if (outline.getArcList().size() <= 0)
      {
         return;
      }
      
      PathArc segment0 = (PathArc)outline.getArcList().get(0);	//第1个线段。
      
      // With a pending move the flag is only cleared, so the first curve continues from the point
      // startLine moved to rather than from the arc's own start.
      if (pendingMove)
      {
         pendingMove = false;
      }
      else
      {
         lineTo(segment0.getStartPoint());				//以原Arc的起始点为线条开始点。
      }
      
      //将Arc中的各段（线条）以贝塞尔曲线的写法记录下来。
      for (PathArc segment : (ArrayList<PathArc>)outline.getArcList())
		{
			Point[] points = new Point[3];

			points[0] = segment.getControlPoint1();	//控制点
		  points[1] = segment.getControlPoint2();	//控制点
		  points[2] = segment.getEndPoint();	//结束点
		  
		  curveTo(points);
		}
	}
   
   //#endregion

   //#region 底层方法
   
   private void moveTo(Point point)
      throws Exception
   {
      StringBuilder sb = new StringBuilder(16);
      
      PointFormatter.appendPoint(point, sb);		
		sb.append(" m");
		
      //记录到输出中，记录点坐标。
      output.write(StringExtensions.asString(sb));
   }
   
   private void lineTo(Point point)
      throws Exception
   {
      StringBuilder sb = new StringBuilder(16);
      
      PointFormatter.appendPoint(point, sb);
		sb.append(" l");
		
      output.write(StringExtensions.asString(sb));
   }

   
   private void curveTo(Point[] points)
      throws Exception
   {
      StringBuilder sb = new StringBuilder(64);
      
      PointFormatter.appendPoints(points, sb);		//写入：3个点，6个点坐标。
      sb.append(" c");
      
      //记录到输出中
      output.write(StringExtensions.asString(sb));
   }
   
   //#endregion
}
