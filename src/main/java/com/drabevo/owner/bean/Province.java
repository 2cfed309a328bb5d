package com.drabevo.owner.bean;

import java.util.List;

/**
 * One entry of assets/region.json: a province with its cities, each with its districts. Ids are
 * 6-digit area codes (two digits each for province, city and district).
 */
public class Province {
	private String Id;
	private String Name;
	/**
	 * Example of the Id format: province 11, city 01, district 02 give the district Id 110102.
	 */
	private List<City> Childs;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public List<City> getChilds() {
		return Childs;
	}

	public class City {
		private String Id;
		private String Name;
		private List<District> Childs;

		public String getId() {
			return Id;
		}

		public String getName() {
			return Name;
		}

		public List<District> getChilds() {
			return Childs;
		}

		public class District {
			private String Id;
			private String Name;

			public String getId() {
				return Id;
			}

			public String getName() {
				return Name;
			}
		}
	}
}
