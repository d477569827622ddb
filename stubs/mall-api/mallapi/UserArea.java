package mallapi;

import com.google.gson.JsonObject;

/**
 * The logged-in user's account (m=user): userinfo, saveUser, verifyPhone, changePhone,
 * appBindcallback.
 */
public class UserArea implements Area {
    @Override
    public void register(MallApiServer server) {
        server.route("user", "userinfo", call -> {
            MallApiServer.User u = call.user();
            JsonObject data = new JsonObject();
            data.addProperty("id", String.valueOf(u.id));
            data.addProperty("nick", u.nick);
            data.addProperty("mob", u.mob);
            data.addProperty("himg", u.himg);
            data.addProperty("sex", u.sex);
            data.addProperty("email", u.email);
            data.addProperty("goal", u.goal);
            data.addProperty("over", u.over);
            data.addProperty("bind_wechat", u.wx.isEmpty() ? 0 : 1);
            return data;
        });

        server.route("user", "saveUser", call -> {
            MallApiServer.User u = call.user();
            String email = call.param("email");
            if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiException("邮箱格式不正确");
            }
            String nick = call.param("nick");
            if (nick != null && nick.trim().isEmpty()) {
                throw new ApiException("请输入昵称");
            }
            if (nick != null) u.nick = nick.trim();
            if (email != null) u.email = email;
            if (call.param("himg") != null) u.himg = call.param("himg");
            if (call.param("sex") != null) u.sex = call.intParam("sex", u.sex);
            return null;
        });

        // the code last texted to the user's own mobile; allows changePhone with status 1
        server.route("user", "verifyPhone", call -> {
            MallApiServer.User u = call.user();
            server.checkSms(u.mob, call.required("vcode", "请输入验证码"));
            u.phoneVerified = true;
            return null;
        });

        // status 1: a new mobile after verifyPhone (an account without mobile has none to verify:
        // UserActivity opens UserMobileSubmitActivity straight away), the user's logins end; no status: the mobile of
        // a WeChat login (BindMobileActivity), which joins the WeChat to the user already having
        // that mobile. Answers the login to use from now on.
        server.route("user", "changePhone", call -> {
            MallApiServer.User u = call.user();
            String mob = LoginArea.mobile(call, "mob");
            String vcode = call.required("vcode", "请输入验证码");
            boolean change = "1".equals(call.param("status"));
            if (change && !u.phoneVerified && !u.mob.isEmpty()) {
                throw new ApiException("请先验证原手机号");
            }
            MallApiServer.User owner = server.findUserByMob(mob);
            if (owner == u) {
                throw new ApiException("新手机号与原手机号相同");
            }
            if (owner != null && (change || !owner.wx.isEmpty())) {
                throw new ApiException("该手机号已被其他账号使用");
            }
            server.checkSms(mob, vcode);
            JsonObject data;
            if (owner != null) {
                owner.wx = u.wx;
                server.logoutAll(u);
                server.users.remove(u);
                data = LoginArea.loginData(server, owner);
            } else if (change) {
                u.mob = mob;
                u.phoneVerified = false;
                server.logoutAll(u);
                data = LoginArea.loginData(server, u);
            } else {
                u.mob = mob;
                data = new JsonObject();
                data.addProperty("userid", String.valueOf(u.id));
                data.addProperty("mob", u.mob);
                data.addProperty("token", call.param("token"));
            }
            return data;
        });

        server.route("user", "appBindcallback", call -> {
            MallApiServer.User u = call.user();
            String code = call.required("code", "微信授权失败");
            MallApiServer.User other = server.findUserByWx(code);
            if (other != null && other != u) {
                throw new ApiException("该微信已绑定其他账号");
            }
            u.wx = code;
            return null;
        });
    }
}
