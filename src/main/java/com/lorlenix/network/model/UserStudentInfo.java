package com.lorlenix.network.model;

/** Reply of UserStudentInfo; student_auth "1" verifying, "2" rejected, "3" verified. */
public class UserStudentInfo {

	private String student_auth;

	public String getStudent_auth() { return student_auth; }
}
