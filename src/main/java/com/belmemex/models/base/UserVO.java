/*
 * Holds a user's stored values in public fields named like User's properties; each relation field
 * joins the list name to the relation name, as in userGroupListByUserToUserGroup.
 */
package com.belmemex.models.base;

import com.belmemex.repository.ObjectId;

import java.util.Collection;

public class UserVO extends AObjectVO {

	public String accountId;
	public String description;
	public String firstName;
	public String fullName;
	public String lastName;
	public String lastPeerId;
	public String loginName;
	public String password;
	public Collection userOptionListByUserToUserOption;
	public Collection userRightListByUserToUserRight;
	public ObjectId bobjectByCreatedBy__id;
	public Collection userGroupListByUserToUserGroup;
	public ObjectId bobjectByModifiedBy__id;

}
