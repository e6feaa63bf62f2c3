/*
 * Plain-field copy of a discussion item, holding its parent discussion both as an object and as an
 * ObjectId.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.AObjectVO;
import com.belmemex.repository.ObjectId;

public class DiscussItemVO extends AObjectVO {
	public String text;
	public String userName;
	public DiscussionVO discussionByDiscussionItems;
	public ObjectId discussionByDiscussionItems__id;
}
