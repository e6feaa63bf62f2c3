/*
 * Plain public fields mirroring a link's name, URL and description.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObjectVO;

public class LinkVO extends BObjectVO {
	public String description;
	public String name;
	public String url;
}
