/*
 * Holds a status string and a message string. Only the message reaches the screen, through
 * toString.
 */
package com.brivetor.neox;

public class AuthResult {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The row of ResultAdapter shows the message. */
    @Override
    public String toString() {
        return msg;
    }
}
