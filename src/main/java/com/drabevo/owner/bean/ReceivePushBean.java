/*
 * Holds the fields of a received push message: audit state, order state, an id and a category, all
 * ints with no validation. Unset fields read 0, so a real 0 cannot be told apart from a missing
 * value.
 */
package com.drabevo.owner.bean;

public class ReceivePushBean{
	int Audit;   //审核状态
	int OrderStatus;   //订单状态
    int Id;
	int Category;   //类别
    
    public void setAudit(int Audit) {
        this.Audit=Audit;
    }
    public int getAudit() {
        return this.Audit;
    }
    
    public void setOrderStatus(int OrderStatus) {
        this.OrderStatus=OrderStatus;
    }
    public int getOrderStatus() {
        return this.OrderStatus;
    }
    
    public int getId() {
        return this.Id;
    }

    public void setId(int Id) {
       this.Id=Id;
    }
	
	public void setCategory(int Category){
		this.Category = Category;
	}
	public int getCategory(){
		return this.Category;
	}
}
