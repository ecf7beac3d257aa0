/*
 * Read-only comment record: message text plus the posting member.
 */
package com.solsavio.data;

public class CommentData {

    private String message;
    private MemberData member;

    public String getMessage() {
        return message;
    }

    public MemberData getMember() {
        return member;
    }
}
