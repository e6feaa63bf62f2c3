/*
 * Plain public fields mirroring a note's subject, subtitle and text.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObjectVO;

public class NoteVO extends BObjectVO {
	public String subject;
	public String subtitle;
	public String text;
}
