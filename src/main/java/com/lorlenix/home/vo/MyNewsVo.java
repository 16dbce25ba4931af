package com.lorlenix.home.vo;

/** One conversation row of the HuanxinData table. */
public class MyNewsVo {

	private String id;
	private String body;
	private String name;
	private String usname;
	private String time;
	private String imgurl;
	private String check;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUsname() { return usname; }
	public void setUsname(String usname) { this.usname = usname; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	public String getCheck() { return check; }
	public void setCheck(String check) { this.check = check; }
}
