package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * List of shape groups
 **/
class ShapeList extends RecordList {
    /// <summary>
    /// Initializes a new instance of the ShapeList class
    /// </summary>

    public ShapeList() {
    }

    /// <summary>
    /// Adds a shape group to the list
    /// </summary>
    /// <param name="item">Value to add</param>
    /// <returns>Index of the added shape group</returns>

    public int indexOfShape(ShapeGroup item) {
        // Appends item to the items list and returns whatever ListUtils.add reports.
        return com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(this.getItems(), item);
    }

    /// <summary>
    /// Generate a collection of first shapes whose ids are not the third shape id of any group
    /// </summary>
    /// <param name="page">The page the shapes belong to</param>
    /// <returns>The shape collection</returns>

    public ShapeCollection toShapeCollection(Page page) {
        // Keeps first shapes whose ID is not any group's third-shape ID, with no repeats, in list
        // order. For example, groups with (first, third) IDs (1,2), (2,3) and (1,4) yield only
        // shape 1: 2 is excluded and the second 1 is skipped.
        ShapeCollection shapes = new ShapeCollection(page.getPageSheet().getParent());

        for (ShapeGroup shapeGroup : (ArrayList<ShapeGroup>) this.getItems()) {
            long shapeIidUnq = shapeGroup.getFirstShape().getID();

            // we only process unique shapes that are no third shape of a group
            if (!this.containsId(shapeIidUnq)) {
                // A second group with the same first-shape ID must not append that shape twice.
                if (!shapes.containsId(shapeIidUnq)) {
                    shapes.append(shapeGroup.getFirstShape());
                }
            }
        }

        return shapes;
    }

    /// <summary>
    /// Get index of the group whose third shape has the id passed as parameter to method
    /// </summary>
    /// <param name="id">The identifier.</param>
    /// <returns>Item index. -1 if it was not found</returns>

    public int indexOfId(long id) {
        // Returns the first group whose third shape matches when several do, and -1 when none do,
        // including for an empty list.
        for (int i = 0; i < this.getItems().size(); i++) {
            if (id == ((ShapeGroup) this.getItems().get(i)).getThirdShape().getID()) {
                return i;
            }
        }

        return -1;
    }

    /// <summary>
    /// Check if specific shape id is the third shape id of a shape group
    /// </summary>
    /// <param name="id">Shape id to check</param>
    /// <returns>True if shape id is found in shape group</returns>

    private boolean containsId(long id) {
        for (ShapeGroup shape : (ArrayList<ShapeGroup>) this.getItems()) {
            if (id == shape.getThirdShape().getID()) {
                return true;
            }
        }

        return false;
    }

    /// <summary>
    /// Get all shape groups whose first shape has the specific id
    /// </summary>
    /// <param name="id">Parts id</param>
    /// <returns>New list. Empty if nothing was found.</returns>

    public ShapeList filterById(long id) {
        ShapeList partList = new ShapeList();

        // The new list holds the same ShapeGroup objects, not copies, so changes to a group show
        // in both lists.
        for (ShapeGroup part : (ArrayList<ShapeGroup>) this.getItems()) {
            if (part.getFirstShape().getID() == id) {
                partList.indexOfShape(part);
            }
        }

        return partList;
    }

    /// <summary>
    /// Get all shape groups whose first or third shape has the specific id
    /// </summary>
    /// <param name="id">Shape id</param>
    /// <returns>New list. Empty if nothing was found.</returns>

    public ShapeList filterByEitherId(long id) {
        ShapeList partList = new ShapeList();

        for (ShapeGroup part : (ArrayList<ShapeGroup>) this.getItems()) {
            if ((part.getFirstShape().getID() == id)
                    || (part.getThirdShape().getID() == id)) {
                partList.indexOfShape(part);
            }
        }

        return partList;
    }

    /// <summary>
    /// Get shape group by index in list
    /// </summary>
    /// <param name="num">Sequence number</param>
    /// <returns>Shape group</returns>

    public ShapeGroup getShape(int num) {
        // An index outside 0..size-1 throws from the underlying list.
        return (ShapeGroup) this.getItems().get(num);
    }
}
