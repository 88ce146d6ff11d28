// Backend stand-in for the channel's server: a plain replacement for local runs and tests.
// Account endpoints: sign-up/sign-in with e-mail codes, profile, avatar upload, push-token registration.
package tv3backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import tv3backend.Req.HttpError;
import tv3backend.Store.Session;
import tv3backend.Store.User;

import static tv3backend.Store.obj;

final class UserApi {
    static final int MIN_PASSWORD = 4; // the app's new-password screen accepts more than 3 characters
    static final String UPLOAD = "/api/media/upload";

    private final Store s;

    UserApi(Store store) {
        this.s = store;
    }

    void register(BackendServer srv) {
        String auth = "/api/user/auth/", profile = "/api/user/profile/";
        srv.route("POST", auth + "register", this::signUp);
        srv.route("POST", auth + "confirm", r -> confirm(r, "register"));
        srv.route("POST", auth + "login", this::login);
        srv.route("POST", auth + "logout", this::logout);
        srv.route("POST", auth + "resetpassword", this::resetPassword);
        srv.route("POST", auth + "confirmpasswordcode", r -> confirm(r, "reset"));
        srv.route("POST", auth + "setpassword", this::setPassword);
        srv.route("GET", profile + "get", r -> profileJson(s.requireUser(r)));
        srv.route("POST", profile + "edit", this::editProfile);
        srv.route("POST", profile + "removeavatar", r -> {
            s.requireUser(r).avatar = null;
            return status(null);
        });
        srv.route("POST", profile + "setavatar", this::setAvatar);
        srv.route("GET", profile + "getuploadurl", this::uploadUrl);
        srv.route("POST", UPLOAD, this::upload);
        srv.route("POST", "/api/device/update", this::updateDevice);
    }

    // ---- LoginResponse: status is one of Fields.LoginStatus ----

    private static JsonObject login(String status, String message) {
        return obj("status", status, "message", message);
    }

    private static JsonObject error(String message) {
        return login("error", message);
    }

    private JsonObject signedIn(String status, User u, Req r) {
        return obj("status", status, "token", s.signIn(u, r.header("Device-ID")));
    }

    /** Starts an e-mail code session; a real server would e-mail the code, this one prints it. */
    private JsonObject sendCode(User u, String kind, String status) {
        Session session = new Session();
        session.email = u.email;
        session.kind = kind;
        session.code = String.format("%04d", s.random.nextInt(10000));
        String id = s.randomToken();
        s.sessions.put(id, session);
        s.lastCodes.put(u.email, session.code);
        System.out.println("[backend] code for " + u.email + ": " + session.code);
        return obj("status", status, "sessionId", id);
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private Object signUp(Req r) {
        String email = r.param("mail"), password = r.form().get("password"), name = r.param("name");
        if (!validEmail(email)) return error("Некорректный e-mail");
        if (password == null || password.length() < MIN_PASSWORD) return error("Пароль слишком короткий");
        if (name == null) return error("Укажите имя");
        Long birthDate = r.longParam("birthDate");
        User u = s.userByEmail(email);
        if (u != null && u.confirmed) return login("RESET_OR_LOGIN", "Такой e-mail уже зарегистрирован");
        if (u == null) {
            u = new User();
            u.id = s.nextUserId++;
            u.email = email.trim().toLowerCase();
            s.users.put(u.id, u);
        }
        u.password = password;
        u.name = name.trim();
        u.birthDate = birthDate == null ? 0 : birthDate;
        return sendCode(u, "register", "CONFIRM_REGISTER_CODE");
    }

    /** confirm (sign-up code: COMPLETE) and confirmpasswordcode (reset code: PASSWORD_REQUIRED), both sign in. */
    private Object confirm(Req r, String kind) {
        Session session = s.sessions.get(String.valueOf(r.param("sessionId")));
        if (session == null || !session.kind.equals(kind)) return error("Сессия не найдена, начните заново");
        String code = r.param("code");
        if (code == null || !code.trim().equals(session.code)) return error("Неверный код");
        s.sessions.remove(r.param("sessionId"));
        User u = s.userByEmail(session.email);
        u.confirmed = true; // the code proves the address
        return signedIn("register".equals(kind) ? "COMPLETE" : "PASSWORD_REQUIRED", u, r);
    }

    private Object login(Req r) {
        if (!validEmail(r.param("login"))) return error("Некорректный e-mail");
        User u = s.userByEmail(r.param("login"));
        String password = r.form().get("password");
        if (u == null) return login("REGISTER_REQUIRED", "Пользователь с таким e-mail не найден");
        if (password == null || !password.equals(u.password)) return error("Неверный пароль");
        if (!u.confirmed) return sendCode(u, "register", "CONFIRM_REGISTER_CODE");
        return signedIn("COMPLETE", u, r);
    }

    /** Drops the sent token; the app clears its token before calling, so also every token of this device. */
    private Object logout(Req r) {
        String token = r.header("Authorization"), device = r.header("Device-ID");
        if (token != null) {
            s.tokens.remove(token.trim());
            s.tokenDevice.remove(token.trim());
        }
        if (device != null) {
            s.tokenDevice.entrySet().removeIf(e -> {
                if (!device.equals(e.getValue())) return false;
                s.tokens.remove(e.getKey());
                return true;
            });
        }
        return login("COMPLETE", null);
    }

    private Object resetPassword(Req r) {
        String email = r.param("mail");
        if (!validEmail(email)) return error("Некорректный e-mail");
        User u = s.userByEmail(email);
        if (u == null) return login("REGISTER_REQUIRED", "Пользователь с таким e-mail не найден");
        return sendCode(u, "reset", "CONFIRM_PASSWORD_CODE");
    }

    private Object setPassword(Req r) {
        User u = s.requireUser(r);
        String password = r.form().get("password");
        if (password == null || password.length() < MIN_PASSWORD) return error("Пароль слишком короткий");
        u.password = password;
        return obj("status", "COMPLETE", "token", r.header("Authorization").trim());
    }

    // ---- profile ----

    private static JsonObject status(String message) {
        return obj("status", message == null ? "ok" : "error", "message", message);
    }

    private static JsonObject profileJson(User u) {
        return obj("id", u.id, "name", u.name, "city", u.city, "avatar", u.avatar, "birthDate", u.birthDate);
    }

    private Object editProfile(Req r) {
        User u = s.requireUser(r);
        Map<String, String> form = r.form();
        if (form.containsKey("name") && form.get("name").trim().isEmpty()) return status("Имя не может быть пустым");
        Long birthDate = r.longParam("birthDate");
        if (birthDate != null && birthDate > System.currentTimeMillis()) return status("Дата рождения в будущем");
        if (form.containsKey("name")) u.name = form.get("name").trim();
        if (form.containsKey("city")) u.city = form.get("city").trim();
        if (birthDate != null) u.birthDate = birthDate;
        return status(null);
    }

    private Object setAvatar(Req r) {
        User u = s.requireUser(r);
        String imageId = r.required("imageId");
        Long owner = s.imageOwner.get(imageId);
        if (owner == null || owner != u.id) return status("Изображение не найдено");
        u.avatar = imageId;
        return status(null);
    }

    /** UploadUrl: the app posts the image to url + "?sig=" + sig. */
    private Object uploadUrl(Req r) {
        User u = s.requireUser(r);
        String sig = s.randomToken();
        s.uploadSigs.put(sig, u.id);
        return obj("url", s.domain + UPLOAD, "sig", sig);
    }

    /** Multipart upload of part "file"; answers MediaHostingResponse {ids: [imageId]}. */
    private Object upload(Req r) {
        User u = s.requireUser(r);
        Long signer = s.uploadSigs.remove(String.valueOf(r.param("sig")));
        if (signer == null || signer != u.id) throw new HttpError(403, "bad or used upload signature");
        Req.Part file = r.multipart().get("file");
        if (file == null || file.fileName == null || file.data.length == 0) throw new HttpError(400, "no image in part 'file'");
        long n = s.nextImage++;
        String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".png";
        if (!ext.matches("\\.[A-Za-z0-9]{1,5}")) ext = ".png";
        String id = "mh_up_" + u.id + "_" + n + "_a" + ext; // NetworkUtils turns it into /fmh/up/<user>/<n>/<size><ext>
        s.images.put("up/" + u.id + "/" + n, file.data);
        s.imageOwner.put(id, u.id);
        JsonArray ids = new JsonArray();
        ids.add(id);
        return obj("ids", ids);
    }

    /** UpdatePushTokenBody {pushToken, osType, osVersion, pushId}, kept per Device-ID. */
    private Object updateDevice(Req r) {
        String device = r.header("Device-ID");
        if (device == null || device.trim().isEmpty()) throw new HttpError(400, "Device-ID header required");
        JsonObject body = r.json();
        String token = Store.str(body, "pushToken");
        if (token == null) s.pushTokens.remove(device);
        else s.pushTokens.put(device, token);
        return status(null);
    }
}
