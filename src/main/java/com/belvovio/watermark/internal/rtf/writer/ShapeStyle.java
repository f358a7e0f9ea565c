package com.belvovio.watermark.internal.rtf.writer;

// Shape style.
final class ShapeStyle extends ExtensibleElement implements Cloneable {
    // The shape fill (optional).
    private Fill fill;
    
    // The shape line (optional).
    private ShapeOutline line;
    
    // The shape effect list.
    private ShapeTarget2 effectList;
    
    // The glow effect.
    private ImageInfo glow;
    
    // The soft edges effect.
    private SoftEdgeEffect softEdge;
    
    // 
    // Creates a deep copy of the current instance.
    // 
    // <returns>The created deep copy of the current instance.</returns>
    final ShapeStyle copy() {
        // Start from a shallow field copy, then replace each non-null part with its own deep copy,
        // so edits to the clone do not reach this style.
        ShapeStyle clone = (ShapeStyle)memberwiseClone();
        if (fill != null) {
            clone.fill = fill.deepCopy();
        }
        
        if (line != null) {
            clone.line = line.deepCopy();
        }
        
        if (effectList != null) {
            clone.effectList = effectList.deepCopy();
        }
        
        if (glow != null) {
            clone.glow = glow.deepCopy();
        }
        
        if (softEdge != null) {
            clone.softEdge = softEdge.deepCopy();
        }
        
        // The extensions are set from this instance's getExtensions value.
        clone.setExtensions(getExtensions());
        return clone;
    }
    
    // 
    // Gets or sets the fill; a missing fill is created on get.
    // <value>The fill.</value>
    final Fill getFill() {
        // A missing fill is created as an EmptyFill on read, so getFill never returns null. Use
        // peekFill to test without creating one.
        if (fill != null) {
            return fill;
        } else {
            fill = new EmptyFill();
            return fill;
        }
        
    }
    
    final void setFill(Fill value) {
        fill = value;
    }
    
    // 
    // Gets or sets the line; a missing line is created on get.
    // <value>The line.</value>
    final ShapeOutline getLine() {
        if (line != null) {
            return line;
        } else {
            // A missing line is created on read in the same way. Use peekLine to test without
            // creating one.
            line = new ShapeOutline();
            return line;
        }
        
    }
    
    final void setLine(ShapeOutline value) {
        line = value;
    }
    
    // 
    // Gets the configured fill.
    // 
    // <returns>The fill or <b>null</b> if the fill is not configured.</returns>
    final Fill peekFill() {
        return fill;
    }
    
    // 
    // Gets the configured line.
    // 
    // <returns>The line specification or <b>null</b> if the line is not configured.</returns>
    final ShapeOutline peekLine() {
        return line;
    }
    
    final boolean isEmpty() {
        // The style counts as empty when the fill is absent or of type 6, the line is absent or of
        // type 0, and the effect list is absent or has no entries. Glow and soft edge are not
        // checked.
        if ((fill == null || fill.getFillType() == 6) && (line == null || line.getFillType() == 0) && (effectList == null || effectList.getCount() == 0)) {
            return true;
        }
        
        return false;
    }
    
    // 
    // Gets or sets the effect list.
    // <value>The effect list.</value>
    final ShapeTarget2 getEffectList() {
        return effectList;
    }
    
    final void setEffectList(ShapeTarget2 value) {
        effectList = value;
    }
    
    // 
    // Gets or sets the glow effect.
    // <value>The glow effect.</value>
    final ImageInfo getGlow() {
        return glow;
    }
    
    final void setGlow(ImageInfo value) {
        glow = value;
    }
    
    // 
    // Gets or sets the soft edges effect.
    // <value>The soft edges effect.</value>
    final SoftEdgeEffect getSoftEdge() {
        return softEdge;
    }
    
    final void setSoftEdge(SoftEdgeEffect value) {
        softEdge = value;
    }
    
    // Shallow copy of all fields.
    private Object memberwiseClone() {
        try {
            // The class implements Cloneable, so clone() does not throw here.
            return clone();
        } catch (CloneNotSupportedException cantHappen) {
            throw new IllegalStateException(cantHappen);
        }
        
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private OfficeElement scene3D;

    OfficeElement getScene3D() {
        return scene3D;
    }

    void setScene3D(OfficeElement value) {
        scene3D = value;
    }

    private OfficeElement shape3D;

    OfficeElement getShape3D() {
        return shape3D;
    }

    void setShape3D(OfficeElement value) {
        shape3D = value;
    }

    private OfficeElement effects;

    /**
     * The effects of the shape properties (a:effectLst or a:effectDag) as read.
     */
    OfficeElement getEffects() {
        return effects;
    }

    void setEffects(OfficeElement value) {
        effects = value;
    }
}
