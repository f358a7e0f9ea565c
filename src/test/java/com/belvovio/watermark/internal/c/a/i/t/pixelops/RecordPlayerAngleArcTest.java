/*
 * Plays a move-to record and then an angle-arc record through RecordPlayer onto a 100 × 100 ARGB
 * image. It checks for pixels of the full circle on the side opposite the start point.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.i.ff.emf.Container;
import com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfAngleArc;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfMoveToEx;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class RecordPlayerAngleArcTest {

    @Test
    void angleArcIsDrawnOnTheCircleAroundItsCentre() {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Container records = new Container();
        EmfMoveToEx move = new EmfMoveToEx();
        // (70, 50) is the arc's 0° point on a radius of 20 around (50, 50), so the line from the
        // current position to the arc's start has zero length.
        move.setPoint(new PointL(70, 50));
        records.add(move);
        EmfAngleArc arc = new EmfAngleArc();
        arc.setCenter(new PointL(50, 50));
        arc.setRadius(20);
        arc.setStartAngle(0f);
        // A start of 0° with a 360° sweep is a full circle.
        arc.setSweepAngle(360f);
        records.add(arc);
        // The image starts all transparent (0). OR-ing the three pixels around (30, 50) gives
        // 0xFF000000 only if none of them has colour bits and at least one is opaque, which allows
        // the outline to be off by one pixel.
        new RecordPlayer(new EmfHeaderRecord(), new EmfPlaybackDevice(image.createGraphics()), 0).playRecords(records);
        // The leftmost point of the circle of radius 20 around (50, 50) is (30, 50).
        assertEquals(0xFF000000, image.getRGB(30, 50) | image.getRGB(29, 50) | image.getRGB(31, 50));
    }
}
