package mallapi;

import com.google.gson.JsonObject;

/**
 * Login (m=login): by SMS code or password (login), by WeChat (appLogincallback), register,
 * resetPwd, isMobExist. A login answers data {userid, mob, token}.
 */
public class LoginArea implements Area {
    @Override
    public void register(MallApiServer server) {
        // vcode is the code last texted to mob (an unknown mobile is registered by it), or else the
        // user's password
        server.route("login", "login", call -> {
            String mob = mobile(call, "mob");
            String vcode = call.required("vcode", "请输入验证码");
            MallApiServer.User user = server.findUserByMob(mob);
            if (vcode.equals(server.lastSmsCode(mob))) {
                server.checkSms(mob, vcode);
                if (user == null) {
                    user = server.newUser();
                    user.mob = mob;
                    user.nick = mob.substring(0, 3) + "****" + mob.substring(7);
                }
            } else if (user == null || user.pwd.isEmpty() || !user.pwd.equals(vcode)) {
                throw new ApiException(user == null ? "验证码错误" : "验证码或密码错误");
            }
            return loginData(server, user);
        });

        // the WeChat auth code names the WeChat account; a new one gets a user without mobile
        server.route("login", "appLogincallback", call -> {
            String code = call.required("code", "微信授权失败");
            MallApiServer.User user = server.findUserByWx(code);
            if (user == null) {
                user = server.newUser();
                user.wx = code;
                user.nick = "微信用户" + user.id;
            }
            return loginData(server, user);
        });

        server.route("login", "register", call -> {
            String mob = mobile(call, "mob");
            String vcode = call.required("vcode", "请输入验证码");
            String pwd = password(call);
            if (server.findUserByMob(mob) != null) {
                throw new ApiException("该手机号已注册");
            }
            server.checkSms(mob, vcode);
            MallApiServer.User user = server.newUser();
            user.mob = mob;
            user.pwd = pwd;
            user.nick = mob.substring(0, 3) + "****" + mob.substring(7);
            return null;
        });

        server.route("login", "resetPwd", call -> {
            String mob = mobile(call, "mob");
            String vcode = call.required("vcode", "请输入验证码");
            String pwd = password(call);
            MallApiServer.User user = server.findUserByMob(mob);
            if (user == null) {
                throw new ApiException("该手机号未注册");
            }
            server.checkSms(mob, vcode);
            user.pwd = pwd;
            return null;
        });

        // success when the mobile belongs to a user
        server.route("login", "isMobExist", call -> {
            if (server.findUserByMob(mobile(call, "mob")) == null) {
                throw new ApiException("该手机号未注册");
            }
            return null;
        });
    }

    static String mobile(Call call, String name) throws ApiException {
        String mob = call.required(name, "请输入手机号");
        if (!MallApiServer.isMobile(mob)) {
            throw new ApiException("手机号格式不正确");
        }
        return mob;
    }

    static String password(Call call) throws ApiException {
        String pwd = call.required("pwd", "请输入密码");
        if (pwd.length() < 6) {
            throw new ApiException("密码至少6位");
        }
        if (!pwd.equals(call.param("repwd"))) {
            throw new ApiException("两次输入的密码不一致");
        }
        return pwd;
    }

    static JsonObject loginData(MallApiServer server, MallApiServer.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", String.valueOf(user.id));
        data.addProperty("mob", user.mob);
        data.addProperty("token", server.login(user));
        return data;
    }
}
