/*
 * Groups the UpdateBookStatus request; its constructor fixes book_id and status, and no setter
 * changes them.
 */
package com.lorlenix.home.vo;

public class OrderEditVo {

	/** Request of UpdateBookStatus; status "2" accept, "0" refuse. */
	public static class UpdateBookStatus {
		private String book_id;
		private String status;

		public UpdateBookStatus(String book_id, String status) {
			this.book_id = book_id;
			this.status = status;
		}
	}
}
