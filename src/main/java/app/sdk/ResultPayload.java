/*
 * Holds an integer result code together with the arguments that were passed as varargs.
 */
package app.sdk;

public class ResultPayload {
    public int code;
    public Object[] args;

    public ResultPayload(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
