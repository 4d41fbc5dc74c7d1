/*
 * Gson fills result and message by field name, and AddChildDetail reads only the message.
 */
package com.garvetec.user;

/**
 * Reply of user/DeleteFamilyMember and user/AddFamilyMember.
 */
public class Model_ChildList_Delete {
    private String result;
    private String message;

    public String getResult() { return result; }
    public String getMessage() { return message; }
}
