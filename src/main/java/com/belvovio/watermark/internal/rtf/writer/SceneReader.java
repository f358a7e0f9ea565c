package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the 3-D scene (w14:scene3d, run key 835: camera, light rig, backdrop) and the 3-D shape
 * (w14:props3d, key 840: extrusion, contour, bevels, material) of a run's text (MS-DOCX 2.6,
 * WordprocessingML 2010), kept as read (OfficeElement) for the writers; the reader is left after
 * the element.
 */
final class SceneReader
{
    private SceneReader()
    {
    }

    static OfficeElement readScene3d(PartReader part, ElementScope scope)
    {
        return OfficeElement.read(part.getReader());
    }

    static OfficeElement readProps3d(PartReader part, ElementScope scope)
    {
        return OfficeElement.read(part.getReader());
    }
}
