package com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusObject;

/**
 * The object that the buffer of an EMF+ serializable object record holds (MS-EMFPLUS 2.3.5.1: an
 * image effect named by its GUID).
 */
public class SerializedObject extends EmfPlusObject {
}
