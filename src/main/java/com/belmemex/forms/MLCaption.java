package com.belmemex.forms;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;

/**
 * Multi-language caption.
 * 
 */
public class MLCaption {
    private static final Log log = LogService.getLog(MLCaption.class);

    private String caption;

    private IRepositoryDescriptor rd;

    private ILanguageDescriptor lang;

    private IAttributeDescriptor attr;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Returns the resource string that caption property should be.
     * 
     * @return
     */
    public String getCaption() {
        // Precedence runs lowest to highest: raw caption text, then the repository resource, then
        // the source attribute's caption; a later non-empty value overrides an earlier one.
        String result = caption == null ? "" : caption;

        if (rd != null) {
            try {
                // first seek repository resources, if there are one record - use
                // it as caption
                // The raw caption acts as the resource key; with no language set the repository's
                // default lookup is used.
                String captionStr = lang != null ? rd.getResourceString(caption, lang)
                        : rd.getResourceString(caption);
                if (!LoadNodeUtil.isEmptyString(captionStr))
                    result = captionStr;
            } catch (Exception ex) {
                log.error("getCaption()", ex);
            }
        }

        if (attr != null) {
            try {
                String attrStr = lang != null ? attr.getCaption(lang) : attr.getCaption();
                if (!LoadNodeUtil.isEmptyString(attrStr))
                    result = attrStr;
            } catch (Exception ex) {
                log.error("getCaption()", ex);
            }

        }
        return result;
    }

    /**
     * Sets the repository model
     * 
     * @param rd
     */
    public void setRepositoryDescriptor(IRepositoryDescriptor rd) {
        this.rd = rd;
    }

    /**
     * Sets the language model
     * 
     * @param lang
     */
    public void setLanguaugeDescriptor(ILanguageDescriptor lang) {
        this.lang = lang;
    }

    /**
     * Sets the attribute model
     * 
     * @param attr
     */
    public void setSourceAttribute(IAttributeDescriptor attr) {
        this.attr = attr;
    }

    /**
     * Evaluated on each call, so later changes to language or descriptors show up at once.
     */
    public String toString() {
        return getCaption();
    }
}
