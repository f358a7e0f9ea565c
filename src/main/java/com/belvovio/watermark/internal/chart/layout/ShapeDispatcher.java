/*
 * Moves animation behaviour data between shape elements and animation records in both directions.
 * Each direction picks a handler by testing the element's runtime type in the same fixed order, so
 * the first matching type wins. Reading also turns the behaviour's attribute names into text items
 * on the element. Writing turns those items back into a name list on the first record.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateColor;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateScaleBehaviorElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AttributeNameListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationMotion;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetBehavior;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Animation;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class ShapeDispatcher {

    /**
     * Applies a single animation data record to the given shape element.
     */
    public static void applyShapeData(ShapeElement shapeElement, ColorChoice2 data, ShapeWriter map) {
        // Every branch below sets this to the record's common behaviour or throws, so it is
        // non-null when the names are read.
        AnimateTransform animate = null;
        // Each shape type expects its own record type in the data's choice. The handler reads from
        // that record, and the shared behaviour part is kept for the attribute names.
        if (TypeUtils.is(shapeElement, ColorBehavior.class)) {
            AnimateColor colorElement = TypeUtils.as(data.getChoice(), AnimateColor.class);
            animate = colorElement.getBehavior();
            TextShapeHandler.read((ColorBehavior) shapeElement, colorElement);
        } else if (TypeUtils.is(shapeElement, PictureShape.class)) {
            AnimationBehavior behaviorElement = TypeUtils.as(data.getChoice(), AnimationBehavior.class);
            animate = behaviorElement.getCommonBehavior();
            PictureShapeHandler.read((PictureShape) shapeElement, behaviorElement, map);
        } else if (TypeUtils.is(shapeElement, GroupShape.class)) {
            animate = TypeUtils.as(data.getChoice(), AnimateEffect.class).getBehavior();
            GroupShapeHandler.read((GroupShape) shapeElement, TypeUtils.as(data.getChoice(), AnimateEffect.class));
        } else if (TypeUtils.is(shapeElement, ConnectorShape2.class)) {
            AnimationMotion connectorElement = TypeUtils.as(data.getChoice(), AnimationMotion.class);
            animate = connectorElement.getBehavior();
            ConnectorShapeHandler.read((ConnectorShape2) shapeElement, connectorElement);
        } else if (TypeUtils.is(shapeElement, TableShape.class)) {
            animate = TypeUtils.as(data.getChoice(), Animation.class).getBehavior();
            TableShapeHandler.read((TableShape) shapeElement, TypeUtils.as(data.getChoice(), Animation.class));
        } else if (TypeUtils.is(shapeElement, RotateBehavior.class)) {
            animate = TypeUtils.as(data.getChoice(), AnimateBehaviorElement.class).getBehavior();
            ChartShapeHandler.read((RotateBehavior) shapeElement, TypeUtils.as(data.getChoice(), AnimateBehaviorElement.class));
        } else if (TypeUtils.is(shapeElement, SmartArtShape.class)) {
            animate = TypeUtils.as(data.getChoice(), AnimateScaleBehaviorElement.class).getBehavior();
            SmartArtShapeHandler.read((SmartArtShape) shapeElement, TypeUtils.as(data.getChoice(), AnimateScaleBehaviorElement.class));
        } else if (TypeUtils.is(shapeElement, OleShape.class)) {
            animate = TypeUtils.as(data.getChoice(), SetBehavior.class).getBehavior();
            OleShapeHandler.read((OleShape) shapeElement, TypeUtils.as(data.getChoice(), SetBehavior.class));
        } else {
            // Element types that match none of the tests are rejected.
            throw new BaseException();
        }
        // Both a missing name list and an empty one add nothing. Otherwise each name becomes one
        // text item, added in list order after any items the element already has.
        if (animate.getAttrNameList() != null && animate.getAttrNameList().getNames().length > 0) {
            String[] attrNameArray = animate.getAttrNameList().getNames();
            for (String attrName : attrNameArray) {
                ShapeTextItem item = ShapeTextItem.create(attrName);
                shapeElement.getItems().addItem(item);
            }
        }
    }

    /**
     * Writes the given shape element into the animation data records.
     */
    public static void applyShapeDataArray(ShapeElement shapeElement, ColorChoice2.ElementFactory lst, AnimateTransform[] dataArray) {
        // Same type order as in reading. The handler fills dataArray using the element factory.
        if (TypeUtils.is(shapeElement, ColorBehavior.class)) {
            TextShapeHandler.write((ColorBehavior) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, PictureShape.class)) {
            PictureShapeHandler.write((PictureShape) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, GroupShape.class)) {
            GroupShapeHandler.write((GroupShape) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, ConnectorShape2.class)) {
            ConnectorShapeHandler.write((ConnectorShape2) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, TableShape.class)) {
            TableShapeHandler.write((TableShape) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, RotateBehavior.class)) {
            ChartShapeHandler.write((RotateBehavior) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, SmartArtShape.class)) {
            SmartArtShapeHandler.write((SmartArtShape) shapeElement, lst, dataArray);
        } else if (TypeUtils.is(shapeElement, OleShape.class)) {
            OleShapeHandler.write((OleShape) shapeElement, lst, dataArray);
        } else {
            throw new BaseException();
        }
        // Attribute names go in after the handler has written the records, and they are taken from
        // the element's current items.
        applyItemValues(shapeElement, dataArray);
    }

    private static void applyItemValues(ShapeElement shapeElement, AnimateTransform[] dataArray) {
        // An element with no items creates no name list at all. With items, dataArray must hold at
        // least one record.
        if (shapeElement.getItems().size() > 0) {
            // Only the first record gets the name list. Each item's value is added in iteration
            // order, which mirrors reading, where names become items.
            AttributeNameListElement nameList = dataArray[0].getAttrNameListFactory().addAttributeNameListElement();
            Iterator iterator = shapeElement.getItems().iterator();
            while (iterator.hasNext()) {
                nameList.addName(((ShapeTextItem) iterator.next()).getValue());
            }
        }
    }
}
