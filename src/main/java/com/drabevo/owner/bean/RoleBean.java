package com.drabevo.owner.bean;

import java.util.List;

/**
 * The roles of a system (RoleBySystem): the role screen takes Source[0] as individual, Source[1] as enterprise.
 */
public class RoleBean extends BaseModel {
	/**
	 * Order matters: index 0 is the individual role and index 1 the enterprise role.
	 */
	private List<Role> Source;

	public List<Role> getSource() {
		return Source;
	}

	public class Role {
		private int Id;

		public int getId() {
			return Id;
		}
	}
}
