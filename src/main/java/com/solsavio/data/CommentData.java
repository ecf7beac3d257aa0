package com.solsavio.data;

public class CommentData {

    private String id;
    private String message;
    private String comment_time;
    private MemberData member;

    public String getMessage() {
        return message;
    }

    public MemberData getMember() {
        return member;
    }
}
