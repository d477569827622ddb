package mallapi;

/**
 * A failure reply: the handler throws it and the server answers the envelope
 * {"code": code, "msg": msg} (code 1 a plain failure, 1000 logged in elsewhere, 1001 login expired).
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiException(String msg) {
        this(MallApiServer.CODE_FAIL, msg);
    }
}
