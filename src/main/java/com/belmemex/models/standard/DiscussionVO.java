/*
 * Plain-field form of a discussion; its items collection is untyped.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObjectVO;

import java.util.Collection;

public class DiscussionVO extends BObjectVO {
	public String subject;
	@SuppressWarnings("rawtypes")
	public Collection itemsByDiscussionItems;
}
