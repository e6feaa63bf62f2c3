package com.belmemex.models.base;

import java.util.Collection;

/**
 * This class is value object for all model classes. This is base value object.
 *
 *
 */
public class BObjectVO extends AObjectVO {

    /**
     * Folders
     */
    public Collection foldersByObjectsInFolder;
    /**
     * Attachment
     */
    public Collection attachAByAttachments;
    /**
     * Attachment
     */
    public Collection attachBByAttachments;
}
