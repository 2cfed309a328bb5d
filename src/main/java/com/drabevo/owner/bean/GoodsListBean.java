/*
 * Holds the parsed response for a list of goods listings. The @HttpResponse annotation makes
 * xUtils use JsonResponseParser for this type, and the rows end up in Source as Goods items. Each
 * Goods carries listing fields, a list of CommonAttribute entries, a nested customerAddressInfo
 * and a selection flag that GoodsDetailBean has no counterpart for. Accessors only store and
 * return values, and Source stays null until it is set.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货源列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsListBean extends BaseModel {

	/**
	 * Package-private, so other classes in this package can read or replace the list directly. A
	 * null Source and an empty list are distinct states that callers may need to handle
	 * separately.
	 */
	List<Goods> Source;

	public void setSource(List<Goods> source) {
		this.Source = source;
	}

	public List<Goods> getSource() {
		return this.Source;
	}

	/**
	 * Non-static inner class, so each Goods holds a reference to its enclosing GoodsListBean, and
	 * code outside reflection must create it through one.
	 */
	public class Goods {

        /**
         * GoodsStatus is the numeric status, and GoodsStatusName further down is a separate
         * String; nothing here keeps the two consistent.
         */
        int GoodsStatus;
        public int getGoodsStatus() {
            return GoodsStatus;
        }

        public void setGoodsStatus(int goodsStatus) {
            GoodsStatus = goodsStatus;
        }

        /**
         * Private, unlike most of its siblings, and false by default; setSelect and isSelect are
         * the only way to reach it from outside this class.
         */
        private boolean isSelect;
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Stored as an int here, while GoodsDetailBean.GoodsDetail stores CustomerId as a String.
         */
        private int CustomerId;
        public int getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(int customerId) {
            CustomerId = customerId;
        }

		String EndAddress;

		public void setEndAddress(String EndAddress) {
			this.EndAddress = EndAddress;
		}

		public String getEndAddress() {
			return this.EndAddress;
		}

		String Freight;

		public void setFreight(String Freight) {
			this.Freight = Freight;
		}

		public String getFreight() {
			return this.Freight;
		}
        
        

		/**
		 * The element type is CommonAttribute, not GoodsDetail's nested GoodsCommonAttribute, even
		 * though the field name matches the one there.
		 */
		List<CommonAttribute> GoodsCommonAttribute;

		public void setGoodsCommonAttribute(List<CommonAttribute> GoodsCommonAttribute) {
			this.GoodsCommonAttribute = GoodsCommonAttribute;
		}

		public List<CommonAttribute> getGoodsCommonAttribute() {
			return this.GoodsCommonAttribute;
		}

		String GoodsTypeName;

		public void setGoodsTypeName(String GoodsTypeName) {
			this.GoodsTypeName = GoodsTypeName;
		}

		public String getGoodsTypeName() {
			return this.GoodsTypeName;
		}

		int Id;

		public void setId(int Id) {
			this.Id = Id;
		}

		public int getId() {
			return this.Id;
		}

		String PublishDate;

		public void setPublishDate(String PublishDate) {
			this.PublishDate = PublishDate;
		}

		public String getPublishDate() {
			return this.PublishDate;
		}

		String StartAddress;

		public void setStartAddress(String StartAddress) {
			this.StartAddress = StartAddress;
		}

		public String getStartAddress() {
			return this.StartAddress;
		}

		String UnitValue;

		public void setUnitValue(String UnitValue) {
			this.UnitValue = UnitValue;
		}

		public String getUnitValue() {
			return this.UnitValue;
		}
        /**
         * Primitive int counter, so it reads 0 when unset.
         */
        int CarrieredCount;
        public void setCarrieredCount(int carrieredCount) {
            CarrieredCount = carrieredCount;
        }

        public int getCarrieredCount() {
            return CarrieredCount;
        }
        String GoodsStatusName;

        public String getGoodsStatusName() {
            return GoodsStatusName;
        }

        public void setGoodsStatusName(String goodsStatusName) {
            GoodsStatusName = goodsStatusName;
        }
        /**
         * Stored as an int rather than a boolean, and this class imposes no range on it.
         */
        int IsNotice;

        public void setIsNotice(int isNotice) {
            IsNotice = isNotice;
        }

        public int getIsNotice() {
            return IsNotice;
        }
        /**
         * Field and nested class share the lower-case name customerAddressInfo; the accessors
         * spell the type out as GoodsListBean.Goods.customerAddressInfo.
         */
        customerAddressInfo customerAddressInfo;

        public GoodsListBean.Goods.customerAddressInfo getCustomerAddressInfo() {
            return customerAddressInfo;
        }

        public void setCustomerAddressInfo(GoodsListBean.Goods.customerAddressInfo customerAddressInfo) {
            this.customerAddressInfo = customerAddressInfo;
        }
        /**
         * A flat address made of province, city and district ids, street text and a
         * StreetAddressName, plus a contact name and phone, all Strings. Some fields are declared
         * after their accessors, which Java allows.
         */
        public class customerAddressInfo{
            private String  ProvinceId;
            private String CityId;
            private String DistrictId;
            private String StreetAddress;

            public String getContacts() {
                return Contacts;
            }

            public void setContacts(String contacts) {
                Contacts = contacts;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            private String Contacts;
            private String Phone;
            public String getStreetAddress() {
                return StreetAddress;
            }

            public void setStreetAddress(String streetAddress) {
                StreetAddress = streetAddress;
            }

            public String getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(String provinceId) {
                ProvinceId = provinceId;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String cityId) {
                CityId = cityId;
            }

            public String getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(String districtId) {
                DistrictId = districtId;
            }

            public String getStreetAddressName() {
                return StreetAddressName;
            }

            public void setStreetAddressName(String streetAddressName) {
                StreetAddressName = streetAddressName;
            }

            private String StreetAddressName;
        }
        /**
         * A double like its namesake in GoodsDetailBean, so when unset it reads as 0.0.
         */
        double Profits;

        public void setProfits(double profits) {
            Profits = profits;
        }

        public double getProfits() {
            return Profits;
        }
    }
}
