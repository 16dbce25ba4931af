package com.lorlenix.home.vo;

/** A coupon row of the coupon picker and whether it is chosen. */
public class SelectedQuanVo {

	private GetCouponListVo.GetCouponList coupon;
	private boolean selectState;

	public SelectedQuanVo(GetCouponListVo.GetCouponList coupon, boolean selectState) {
		this.coupon = coupon;
		this.selectState = selectState;
	}

	public GetCouponListVo.GetCouponList getCoupon() { return coupon; }
	public boolean getSelectState() { return selectState; }
	public void setSelectState(boolean selectState) { this.selectState = selectState; }
}
