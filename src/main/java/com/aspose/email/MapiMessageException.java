package com.aspose.email;

import com.belvovio.watermark.internal.common.api.email.system.exceptions.SystemException;

/** 
 Represents message exception.
*/
public class MapiMessageException extends SystemException
{
}
