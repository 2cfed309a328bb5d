/*
 * Holds one role id behind a plain getter and setter.
 */
package com.drabevo.owner.bean;

public class RoleIdBean {
	
	private int RoleId; // 角色id

	public int getRoleId() {
		return RoleId;
	}

	public void setRoleId(int roleId) {
		RoleId = roleId;
	}
}
