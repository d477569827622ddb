package mallapi;

/**
 * SMS codes (index.php?app=syg&m=userlogin&a=yzm, field "mobile"): the server keeps the last code
 * "sent" to each mobile (MallApiServer.lastSmsCode); login, register, password and phone requests
 * check it.
 */
public class SmsArea implements Area {
    @Override
    public void register(MallApiServer server) {
        server.route("/index.php", "userlogin", "yzm", call -> {
            String mob = call.required("mobile", "请输入手机号");
            if (!MallApiServer.isMobile(mob)) {
                throw new ApiException("手机号格式不正确");
            }
            server.sendSms(mob);
            return null;
        });
    }
}
