/*
 * Immutable load-state value: type is SUCCESS or ERROR, which isSuccess and isError test.
 * AbsViewModel's helpers build it with code 0 unless the caller passes a code.
 */
package org.prinolor.android.live;

/**
 * What a view model posts on its loadState: a success or an error, with the caller's code
 * (which request or step it was) and the message to show.
 */
public class State {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    private final int type;
    private final int code;
    private final String msg;

    public State(int type, int code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return type == SUCCESS;
    }

    public boolean isError() {
        return type == ERROR;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
