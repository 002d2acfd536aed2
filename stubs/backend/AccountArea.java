package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The accounts of the backend stand-in (see BackendServer): SMS and e-mail codes, register, log
 * in, passwords, phone binding, the profile and its avatar, the membership refresh, the push id,
 * the phone brands' power-saving guides an operator stored.
 * Passwords are kept as the app sends them (PasswordEncoder's MD5, upper case). The codes this
 * server makes are printed on its log, where an SMS gateway or mail server would send them; a code
 * is good for CODE_MINUTES.
 */
public class AccountArea implements Area {

    static final long CODE_MINUTES = 10;

    /** A code sent to a phone or an e-mail address. */
    private static class Code {
        final String value;
        final long made = System.currentTimeMillis();
        boolean verified;

        Code(String value) {
            this.value = value;
        }

        boolean expired() {
            return System.currentTimeMillis() - made > CODE_MINUTES * 60_000;
        }
    }

    /** Codes by phone number and by e-mail address (lower case). */
    private final Map<String, Code> codes = new HashMap<>();
    /** The phone brands' guides an operator stored, by brand. */
    private final Map<String, Map<String, Object>> brands = new LinkedHashMap<>();

    @Override
    public void register(Routes routes) {
        // SmsPresenter (the screens' fallback when the SMS SDK fails): phone; phone, code.
        routes.on("/snail/v1/sms/sendSms", call -> {
            String phone = call.param("phone", "");
            if (!phone.matches("\\d{5,15}")) {
                return Reply.error("phone-error");
            }
            sendCode(call.store, phone, "SMS to " + phone);
            return Reply.ok(null);
        });
        routes.on("/snail/v1/sms/verifySms", call -> checkCode(call.param("phone"), call.param("code"), "code-error", "code-has-expired"));
        routes.on("/snail/v1/user/register", this::registerUser);
        routes.on("/snail/v1/user/login", this::login);
        routes.on("/snail/v1/user/phone/login", this::loginByCode);
        // EmailLoginPresenter: username (the address), loginType EMAIL; then username, captcha.
        routes.on("/snail/v1/user/password/retrieve", call -> {
            String email = call.param("username", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.error("invalid-email-format");
            }
            if (call.store.userByEmail(email) == null) {
                return Reply.error("user-not-exists");
            }
            sendCode(call.store, email.toLowerCase(), "mail to " + email);
            return Reply.ok(null);
        });
        routes.on("/snail/v1/user/captcha/validate", call -> checkCode(lower(call.param("username")), call.param("captcha"), "invalid-captcha", "expired-captcha"));
        routes.on("/snail/v1/user/password/reset", this::resetPassword);
        // ResetPasswordPresenter (SetPassWordActivity after a code login): user, password.
        routes.on("/snail/v1/user/password/set", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            user.password = call.param("password");
            return Reply.ok(null);
        });
        // PhoneChangePresenter: countryCode, phone.
        routes.on("/snail/v1/user/phone/available", call ->
                call.store.userByPhone(call.param("phone")) == null ? Reply.ok(null) : Reply.error("phone-exists"));
        routes.on("/snail/v1/user/phone/bind", this::bindPhone);
        routes.on("/snail/v1/user/phone/change", call -> {
            Store.User user = call.user();
            String newPhone = call.param("newPhone", "");
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            Store.User holder = call.store.userByPhone(newPhone);
            if (holder != null && holder != user) {
                return Reply.error("phone-exists");
            }
            user.phone = newPhone;
            user.countryCode = call.param("newCountryCode", user.countryCode);
            return Reply.ok(null);
        });
        // UserInfoPresenter (profile after sign-up): user, name, birth, gender, region, height, weight.
        routes.on("/snail/v1/user/update", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            updateProfile(user, call);
            return Reply.ok(null);
        });
        // UserInfoPresenter: user; the token is read beside "message". The upload sets the avatar.
        routes.on("/snail/v1/user/avatar/upload/token", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            return Reply.ok(null).with("token", call.store.uploadToken("avatar", (file, url) -> user.avatar = url));
        });
        // UpdateUserInfoJobService: user.
        routes.on("/snail/v1/user/get", call -> {
            Store.User user = call.user();
            return user == null ? Reply.error("user-not-exists") : Reply.ok(profile(user));
        });
        // UpdateUserMemberInfoIntentService: user. The membership is what another area stored in
        // the user's extra values "vipType" and "vipExpires" (ms); none: not a member.
        routes.on("/snail/v1/profile/get", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            long expires = user.extra.get("vipExpires") instanceof Number ? ((Number) user.extra.get("vipExpires")).longValue() : 0;
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("unique", user.unique);
            member.put("type", String.valueOf(user.extra.getOrDefault("vipType", "")));
            member.put("expires", expires);
            member.put("expired", expires < System.currentTimeMillis());
            member.put("lifelong", false);
            member.put("updated", System.currentTimeMillis());
            return Reply.ok(member);
        });
        // JPushReceiver.registerJPush (and the older MainActivity): user, registrationId.
        routes.on("/snail/v1/message/user/create", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            user.extra.put("registrationId", call.param("registrationId", ""));
            return Reply.ok(null);
        });
        // MainPresenter's permission guide: the phone brands' power-saving guides only an operator
        // stores (POST /backend/brand: brand, its key in the guide's address; brand_en, brand_zh, icon;
        // the phone's own settings: brandName, powerSavingName, settingDesc, psDesc, packageName,
        // className, isDialog). /device/list/brandInfo lists them (page -1: all), /device/get/info
        // gives the guide of the phone's brand (brand, model), "brand-not-exists" without one.
        routes.on("/backend/brand", call -> {
            String brand = call.param("brand", "");
            if (brand.isEmpty()) {
                return Reply.error("brand-error");
            }
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("brand", brand);
            for (String field : new String[]{"brand_en", "brand_zh", "icon", "brandName", "powerSavingName", "settingDesc",
                    "psDesc", "packageName", "className"}) {
                guide.put(field, call.param(field, ""));
            }
            guide.put("isDialog", Boolean.parseBoolean(call.param("isDialog")));
            guide.put("status", "ACTIVED");
            brands.put(brand, guide);
            return Reply.ok(guide);
        });
        routes.on("/snail/v1/device/get/info", call -> {
            Map<String, Object> guide = brands.get(call.param("brand", ""));
            if (guide == null) {
                return Reply.error("brand-not-exists");
            }
            Reply reply = Reply.ok(null);
            guide.forEach(reply::with);
            return reply;
        });
        routes.on("/snail/v1/device/list/brandInfo", call -> {
            Map<String, Object> result = entities();
            result.put("entities", new ArrayList<>(brands.values()));
            return Reply.ok(result);
        });
        // The profile page (CompileMyInfoPresenter): name, gender, birth, region, personally
        // (the signature), height, weight; the avatar's stored key.
        routes.on("/community/user/update", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            updateProfile(user, call);
            return Reply.ok(null);
        });
        // CompileMyInfoPresenter's photo token, read as "imageToken" beside "message"; the
        // upload's "key" then goes to uploadAvatar (slot 0).
        routes.on("/community/user/upload/token", call -> call.user() == null ? Reply.error("user-not-exists")
                : Reply.ok(null).with("imageToken", call.store.uploadToken("url", null)));
        routes.on("/community/user/uploadAvatar", call -> {
            Store.User user = call.user();
            String key = call.param("avatar", "");
            if (user == null || call.store.file(key) == null) {
                return Reply.error(user == null ? "user-not-exists" : "data-not-exists");
            }
            user.avatar = call.store.fileUrl(key);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("avatar", user.avatar);
            return Reply.ok(result).with("avatar", user.avatar);
        });
    }

    /**
     * The user as the login answers and UpdateUserInfoJobService read it; "industry" and
     * "personally" are the signature (the profile page stores "personally" as the industry).
     */
    public static Map<String, Object> profile(Store.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("unique", user.unique);
        json.put("uId", user.uId);
        json.put("created", user.created);
        json.put("loginType", user.loginType);
        json.put("loginId", user.loginId);
        json.put("phone", user.phone);
        json.put("countryCode", user.countryCode);
        json.put("email", user.email);
        json.put("name", user.name);
        json.put("gender", user.gender);
        json.put("birth", user.birth);
        json.put("height", user.height);
        json.put("weight", user.weight);
        json.put("region", user.region);
        json.put("avatar", user.avatar);
        json.put("industry", user.signature);
        json.put("personally", user.signature);
        json.put("genderFlag", user.gender != null && !user.gender.isEmpty());
        json.put("birthFlag", user.birth != 0);
        json.put("hasPassword", user.password != null && !user.password.isEmpty());
        return json;
    }

    /** {"entities": []} */
    private static Map<String, Object> entities() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("entities", new ArrayList<>());
        return result;
    }

    // RegisterPresenter (phone: loginType PHONE, phone, countryCode, password), the e-mail
    // RegisterPresenter (loginType EMAIL, email, name, password) and LoginPresenter2 after a
    // third-party "user-not-exists" (loginType, loginId, gender, avatar, name).
    private Reply registerUser(Call call) {
        String loginType = call.param("loginType", "");
        Store.User user = new Store.User();
        user.loginType = loginType;
        user.password = call.param("password");
        user.name = call.param("name");
        user.gender = call.param("gender");
        user.avatar = call.param("avatar");
        user.device = call.param("device");
        if ("PHONE".equals(loginType)) {
            String phone = call.param("phone", "");
            if (!phone.matches("\\d{5,15}")) {
                return Reply.error("phone-error");
            }
            if (call.store.userByPhone(phone) != null) {
                return Reply.error("phone-exists");
            }
            user.phone = phone;
            user.countryCode = call.param("countryCode", "86");
            user.loginId = phone;
        } else if ("EMAIL".equals(loginType)) {
            String email = call.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.error("invalid-email-format");
            }
            if (call.store.userByEmail(email) != null) {
                return Reply.error("email-exists");
            }
            user.email = email;
            user.loginId = email;
        } else {
            String loginId = call.param("loginId", "");
            if (loginType.isEmpty() || loginId.isEmpty()) {
                return Reply.error("invalid-login");
            }
            if (call.store.userByLogin(loginType, loginId) != null) {
                return Reply.error("user-exists");
            }
            user.loginId = loginId;
        }
        call.store.addUser(user);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unique", user.unique);
        result.put("uId", user.uId);
        result.put("created", user.created);
        return Reply.ok(result);
    }

    // LoginPresenter2 (loginType PHONE: phone, countryCode, password; a platform: loginId ...)
    // and LoginPresenter (loginType EMAIL: email, password).
    private Reply login(Call call) {
        String loginType = call.param("loginType", "");
        Store.User user;
        if ("PHONE".equals(loginType)) {
            user = call.store.userByPhone(call.param("phone"));
        } else if ("EMAIL".equals(loginType)) {
            user = call.store.userByEmail(call.param("email"));
        } else {
            Store.User found = call.store.userByLogin(loginType, call.param("loginId"));
            return found == null ? Reply.error("user-not-exists") : Reply.ok(profile(found));
        }
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        if (user.password == null || !user.password.equalsIgnoreCase(call.param("password", ""))) {
            return Reply.error("invalid-password");
        }
        return Reply.ok(profile(user));
    }

    // LoginPresenter2.loginByPhoneCode: deviceType, device, phone, countryCode, password (the
    // code's MD5, upper case). A phone without an account gets one, without a password
    // ("hasPassword" false: the app then asks for one).
    private Reply loginByCode(Call call) throws Exception {
        String phone = call.param("phone", "");
        Code code = codes.get(phone);
        if (code == null || !md5(code.value).equalsIgnoreCase(call.param("password", ""))) {
            return Reply.error("code-error");
        }
        if (code.expired()) {
            return Reply.error("code-has-expired");
        }
        codes.remove(phone);
        Store.User user = call.store.userByPhone(phone);
        if (user == null) {
            user = new Store.User();
            user.loginType = "PHONE";
            user.loginId = phone;
            user.phone = phone;
            user.countryCode = call.param("countryCode", "86");
            user.device = call.param("device");
            call.store.addUser(user);
        }
        return Reply.ok(profile(user));
    }

    // ForgotPasswordPresenter (type PHONE: username is the phone, countryCode, password) and
    // EmailLoginPresenter (type EMAIL: username is the address, password), each after its code
    // was checked here.
    private Reply resetPassword(Call call) {
        String name = call.param("username", "");
        boolean email = "EMAIL".equals(call.param("type"));
        Store.User user = email ? call.store.userByEmail(name) : call.store.userByPhone(name);
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        String key = email ? name.toLowerCase() : name;
        Code code = codes.get(key);
        if (code == null || !code.verified || code.expired()) {
            return Reply.error("captcha-not-validated");
        }
        codes.remove(key);
        user.password = call.param("password");
        return Reply.ok(null);
    }

    // BindPhonePresenter: user, phone, countryCode, and password unless the account is an e-mail
    // one. An account that has a phone already gets "user-has-phone" with that phone.
    private Reply bindPhone(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        if (user.phone != null && !user.phone.isEmpty()) {
            return Reply.error("user-has-phone").with("phone", user.phone);
        }
        String phone = call.param("phone", "");
        if (call.store.userByPhone(phone) != null) {
            return Reply.error("phone-exists");
        }
        user.phone = phone;
        user.countryCode = call.param("countryCode", "86");
        if (call.param("password") != null) {
            user.password = call.param("password");
        }
        return Reply.ok(null);
    }

    private static void updateProfile(Store.User user, Call call) {
        user.name = call.param("name", user.name);
        user.gender = call.param("gender", user.gender);
        user.region = call.param("region", user.region);
        user.signature = call.param("personally", user.signature);
        user.birth = number(call.param("birth"), user.birth);
        user.height = (int) number(call.param("height"), user.height);
        user.weight = (int) number(call.param("weight"), user.weight);
    }

    private void sendCode(Store store, String to, String what) {
        Code code = new Code(store.randomDigits(6));
        codes.put(to, code);
        System.out.println("backend: " + what + ": your code is " + code.value);
    }

    private Reply checkCode(String to, String value, String wrong, String old) {
        Code code = to == null ? null : codes.get(to);
        if (code == null || value == null || !code.value.equals(value.trim())) {
            return Reply.error(wrong);
        }
        if (code.expired()) {
            return Reply.error(old);
        }
        code.verified = true;
        return Reply.ok(null);
    }

    private static long number(String text, long fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String lower(String text) {
        return text == null ? null : text.toLowerCase();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
