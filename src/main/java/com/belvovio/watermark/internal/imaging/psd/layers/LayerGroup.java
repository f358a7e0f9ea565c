/*
 * Builds a layer group from an existing layer. It copies that layer's header, data container,
 * bounds, channel info, blend settings, mask data, blending ranges and name into a new Slot
 * subclass. Because the constructor is private, fromLayer is the only way to get one. It adds the
 * source layer's linked layer as the group's first child, calls refresh, and only then stores the
 * document and the visibility flag. addChild appends to a list owned by each group.
 */
package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.core.api.imaging.DataContainer;
import com.belvovio.watermark.internal.psd.layers.layerresources.SectionDividerSetting;
import com.belvovio.watermark.internal.core.api.imaging.shared.predictors.AttributeIndex;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Container2;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class LayerGroup extends Slot {

    private Container2 document;

    /**
     * Creates LayerGroup from Layer.
     *
     * @param layer    Layer.
     * @param document Document.
     * @return Created LayerGroup.
     */
    public static LayerGroup fromLayer(Slot layer, Container2 document) {

        LayerGroup group = new LayerGroup(layer.getHeader(), layer.getDataContainer());
        group.setTop(layer.getTop());
        group.setBottom(layer.getBottom());
        group.setLeft(layer.getLeft());
        group.setRight(layer.getRight());
        group.setChannelInfo(layer.getChannelInfo());
        group.setBlendModeKey(layer.getBlendModeKey());
        group.setOpacity(layer.getOpacity());
        group.setClipping(layer.getClipping());
        group.setFlags(layer.getFlags());
        group.setFiller(layer.getFiller());
        group.setMaskData(layer.getMaskData());
        group.setBlendingRanges(layer.getBlendingRanges());
        group.setName(layer.getName());

        // The children list is empty until this point, so the linked layer always becomes the
        // first child.
        group.addChild(layer.getLinkedLayer());

        // refresh runs after the copied properties are set but before the document and visibility
        // are assigned, so those two are still unset while it runs.
        group.refresh();
        group.document = document;
        group.setVisibleInGroup(layer.isVisibleInGroup());

        return group;
    }

    private GenericList<Slot> children = new GenericList<Slot>();
    private SectionDividerSetting resources = null;

    private LayerGroup(PsdHeader header, DataContainer streamContainer) {
        super();
        setHeader(header);
        setDataContainer(streamContainer);
        // The AttributeIndex receives this object together with the same header and container that
        // were just set on it.
        setAttributeIndex(new AttributeIndex(this, streamContainer, header));
    }

    public void addChild(Slot layer) {
        this.children.addItem(layer);
    }
}
