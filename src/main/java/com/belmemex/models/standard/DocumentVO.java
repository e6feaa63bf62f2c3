/*
 * Plain public fields mirroring a document's name, size and binary item.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObjectVO;
import com.belmemex.repository.LongBinaryItem;

public class DocumentVO extends BObjectVO {
	public LongBinaryItem binary;
	public String name;
	public Integer size;
}
