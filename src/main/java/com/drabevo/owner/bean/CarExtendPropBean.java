/*
 * Response wrapper for vehicle-type attributes: Source is a list of categories, each with an id, a
 * name and a list of AttributeValue choices. AttributeValue keeps the server's IsPreSelected flag
 * next to an isSelected flag that only setSelected changes, so a picker can track choices without
 * touching the preselection.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 货主	车辆类型属性
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CarExtendPropBean extends BaseModel {

    /**
     * Null until set, so callers check it before iterating.
     */
    private List<Source> Source;

    public List<Source> getSource() {
        return Source;
    }

    public void setSource(List<Source> source) {
        Source = source;
    }

    public class Source {

        /**
         * The choices for this category; like any unset list, it is null until set.
         */
        private List<AttributeValue> AttributeValueList;
        private int CategoryId;
        private String CategoryName;

        public List<AttributeValue> getAttributeValueList() {
            return AttributeValueList;
        }

        public void setAttributeValueList(List<AttributeValue> attributeValueList) {
            AttributeValueList = attributeValueList;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int categoryId) {
            CategoryId = categoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public class AttributeValue {

            /**
             * AttributeId is a string while Id is an int.
             */
            private String AttributeId;
            /**
             * DisplayOrder is only stored; nothing in this class sorts by it, so the list keeps
             * the order it was set in.
             */
            private int DisplayOrder;
            private int Id;
            /**
             * The two flags differ only in case and prefix: isIsPreSelected reads IsPreSelected,
             * and isSelected reads isSelected.
             */
            private boolean IsPreSelected;
            private String Name;
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getAttributeId() {
                return AttributeId;
            }

            public void setAttributeId(String attributeId) {
                AttributeId = attributeId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public boolean isIsPreSelected() {
                return IsPreSelected;
            }

            public void setIsPreSelected(boolean isPreSelected) {
                IsPreSelected = isPreSelected;
            }

            public int getDisplayOrder() {
                return DisplayOrder;
            }

            public void setDisplayOrder(int displayOrder) {
                DisplayOrder = displayOrder;
            }
        }
    }
}
