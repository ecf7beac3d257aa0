/*
 * One danmu entry filled by Gson in DanmuDataList.create, holding its id, text, display time and
 * commenting member.
 */
package com.solsavio.data;

public class DanmuData extends BaseData {

	/**
	 * 弹幕id
	 */
	private String id;
	/**
	 * 弹幕内容
	 */
	private String content;
	/**
	 * 弹幕出现的时间
	 */
	private String comment_time;
	/**
	 * 评论人数据
	 */
	private MemberData member;

	/**
	 * Missing, empty or literal "null" times all become "0", so callers always get a non-null
	 * string; a JSON value of "null" yields "0".
	 */
	public String getComment_time() {
		if (comment_time == null || comment_time.isEmpty() || comment_time.equals("null")) {
			return "0";
		}
		return comment_time;
	}
	
	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public MemberData getMember() {
		return member;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMember(MemberData member) {
		this.member = member;
	}
	
}
