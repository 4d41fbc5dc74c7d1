/*
 * Serializable holder for a logout reply that exposes a result text, a list of untyped data items
 * and a message, through getters only.
 */
package com.garvetec.user.activities.newDesignPack;

import java.io.Serializable;
import java.util.List;

public class LogOutResponse implements Serializable {

    private String result;
    private List<Object> data;
    private String message;

    public String getResult() {
        return result;
    }

    public List<Object> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Prints each field wrapped in quotes, so a null field shows as 'null'.
        return
                "LogOutResponse{" +
                        "result = '" + result + '\'' +
                        ",data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
