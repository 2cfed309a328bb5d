/*
 * Models a two-level goods-type tree for insurance. Source is a list of Types, and each Types
 * groups one Parent Type with a list of Child Types. The JsonResponseParser named in the
 * annotation builds it. Both levels share the Type shape, and nothing here checks a Type's
 * ParentId against its Parent's Id.
 */
package com.drabevo.owner.bean;

import com.drabevo.owner.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 保险发布货物类型列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InsuranceGoodsTypeListBean extends BaseModel {
    /**
     * Null until set; callers must check it before iterating.
     */
    List<Types> Source;

    public void setSource(List<Types> source) {
        Source = source;
    }

    public List<Types> getSource() {
        return Source;
    }

    /**
     * Type is a non-static inner class inside another non-static inner class: a Type instance
     * needs an enclosing Types, which in turn needs an enclosing InsuranceGoodsTypeListBean.
     */
    public class Types {
        /**
         * Child and Parent are set independently, so either can be null, and Child can also be
         * empty.
         */
        List<Type> Child;
        Type Parent;

        public void setChild(List<Type> child) {
            Child = child;
        }

        public List<Type> getChild() {
            return Child;
        }

        public void setParent(Type parent) {
            Parent = parent;
        }

        public Type getParent() {
            return Parent;
        }

        public class Type {
            boolean Active;
            int Category;
            /**
             * DefaultInsurance and InsuranceRate are doubles stored as given; nothing here
             * combines them or checks their range.
             */
            double DefaultInsurance;
            /**
             * DisplayOrder is only stored; no list in this class is sorted by it.
             */
            int DisplayOrder;
            int Id;
            double InsuranceRate;
            String Name;
            int ParentId;

            public void setActive(boolean active) {
                Active = active;
            }

            /**
             * Returns the boolean through a get-prefixed name rather than an is-prefixed one.
             */
            public boolean getActive() {
                return Active;
            }

            public int getCategory() {
                return Category;
            }

            public void setCategory(int category) {
                Category = category;
            }

            public double getDefaultInsurance() {
                return DefaultInsurance;
            }

            public void setDefaultInsurance(double defaultInsurance) {
                DefaultInsurance = defaultInsurance;
            }

            public int getDisplayOrder() {
                return DisplayOrder;
            }

            public void setDisplayOrder(int displayOrder) {
                DisplayOrder = displayOrder;
            }

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public double getInsuranceRate() {
                return InsuranceRate;
            }

            public void setInsuranceRate(double insuranceRate) {
                InsuranceRate = insuranceRate;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public int getParentId() {
                return ParentId;
            }

            public void setParentId(int parentId) {
                ParentId = parentId;
            }
        }
    }
}
