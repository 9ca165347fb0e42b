/*
 * Part of the stand-in for the shop's server (not served here): members, log-in, codes,
 * passwords and the profile. Phone accounts travel as "+code-number" (log-in, reset) or as the bare
 * number with a separate countryCode (codes, registration).
 */
package com.jalnerix.yamoport.stubs;

import com.jalnerix.yamoport.stubs.Members.Member;
import com.jalnerix.yamoport.stubs.RestServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.jalnerix.yamoport.stubs.RestServer.fail;
import static com.jalnerix.yamoport.stubs.RestServer.get;
import static com.jalnerix.yamoport.stubs.RestServer.needLogin;
import static com.jalnerix.yamoport.stubs.RestServer.obj;
import static com.jalnerix.yamoport.stubs.RestServer.ok;
import static com.jalnerix.yamoport.stubs.RestServer.post;

/**
 * Registers the account routes with RestServer. Each handler reads request fields through r.s, r.i
 * or r.p and answers with an ok or fail map. Handlers change member fields inside synchronized
 * blocks on that member. The valid_ routes only check a code, while registration, SMS log-in,
 * password reset and e-mail or phone change spend it with Codes.use.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register() {
        // ---- log-in / log-out
        post("member/app/login", false, AccountRoutes::login);
        get("member/logout", false, r -> {
            Members.logout(r.token);
            return ok("logged out", null);
        });

        // ---- codes
        post("member/valid_phone/send_short_message", false, r -> {
            String phone = r.s("phone");
            if (!phone.matches("\\d{4,15}")) {
                return fail("please enter a valid phone number");
            }
            Codes.send(Members.accountKey(r.s("countryCode"), phone), "SMS");
            return ok("the verification code has been sent", null);
        });
        post("member/valid_phone/valid_short_message", false, r ->
                Codes.check(Members.accountKey(r.s("countryCode"), r.s("phone")), r.s("code"))
                        ? ok("the code is right", null) : fail("wrong verification code"));
        post("member/register/send_email", false, r -> {
            String email = r.s("email");
            if (Members.byAccount(email) != null) {
                return fail("this e-mail is already registered");
            }
            Codes.send(Members.accountKey(null, email), "register");
            return ok("the verification code has been sent to " + email, null);
        });
        post("member/find_password.jhtml", false, r -> {
            String email = r.s("email");
            if (Members.byAccount(email) == null) {
                return fail("no member has this e-mail");
            }
            Codes.send(Members.accountKey(null, email), "find password");
            return ok("the verification code has been sent to " + email, null);
        });
        post("member/find_password_valid", false, r ->
                Codes.check(Members.accountKey(null, r.s("email")), r.s("code"))
                        ? ok("the code is right", null) : fail("wrong verification code"));
        post("email/send/change_email", true, r -> {
            String email = r.s("email");
            Member other = Members.byAccount(email);
            if (other != null && other != r.member) {
                return fail("this e-mail is already in use");
            }
            Codes.send(Members.accountKey(null, email), "change e-mail");
            return ok("the verification code has been sent to " + email, null);
        });

        // ---- registration
        post("app/member/emailMobileRegistration", false, r -> {
            // An empty countryCode marks an e-mail sign-up, so username goes in as the e-mail and
            // the phone stays null; uid carries the code and rvo the role.
            boolean phone = !r.s("countryCode").isEmpty();
            return registerMember(r.s("countryCode"), phone ? r.s("username") : null, phone ? null : r.s("username"),
                    r.s("uid"), r.s("password"), r.s("rvo"));
        });

        // ---- passwords
        post("member/valid_auth/password", true, r ->
                r.member.password.equals(r.s("password")) ? ok("the password is right", null) : fail("wrong password"));
        post("member/change_password", false, AccountRoutes::changePassword);

        // ---- profile
        get("app/member/info", true, r -> ok(info(r.member)));
        post("app/member/editNickname", true, r -> {
            String name = r.s("nickname");
            if (name.length() > 30) {
                return fail("the nickname must have 1 to 30 characters");
            }
            synchronized (r.member) {
                r.member.nickname = name;
            }
            return ok("nickname saved", null);
        });
        post("app/member/editAvatar", true, r -> {
            synchronized (r.member) {
                r.member.avatar = r.s("avatar");
            }
            return ok("avatar saved", null);
        });
        post("app/member/upload", true, r -> ok("uploaded", obj("url", RestServer.url(RestServer.store(r.files.get("file"))))));
        post("app/member/change_email", true, AccountRoutes::changeEmail);
        post("app/member/change_phone", true, AccountRoutes::changePhone);

        // ---- address
        get("app/member/address/info", true, r -> {
            Member m = r.member;
            synchronized (m) {
                if (m.addressId == 0) {
                    return ok("no address yet", null);
                }
                return ok(obj("id", m.addressId, "countryId", m.countryId, "countryName", placeName(m.countryId),
                        "detail", m.addressDetail));
            }
        });
        post("app/member/address/edit", true, r -> {
            Member m = r.member;
            synchronized (m) {
                if (m.addressId == 0) {
                    // The address id is derived once from the member id, so member 7 gets 507 and
                    // later edits keep it.
                    m.addressId = 500 + m.getId();
                }
                m.countryId = r.i("countryId");
                m.addressDetail = r.s("detail");
            }
            return ok("address saved", null);
        });
        get("app/country/list", false, r -> ok(places(Catalog.list("countries"))));

        // ---- articles (user agreement, privacy policy) by theme
        get("app/article/page", false, r -> {
            int theme = r.i("themeId");
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> a : Catalog.list("articles")) {
                if (Catalog.i(a, "themeId") == theme) {
                    items.add(obj("title", Catalog.s(a, "title"), "content", ShopRoutes.html(Catalog.s(a, "content"))));
                }
            }
            return ok(obj("items", items));
        });
    }

    // ------------------------------------------------------------------ handlers

    private static Object login(Req r) {
        String name = r.s("loginName");
        Member m = Members.byAccount(name);
        // Without a pwd field the log-in is by SMS code, keyed on loginName with no separate
        // country code; the code is checked before the member lookup and spent only after both
        // pass.
        String pwd = r.p("pwd");
        if (pwd == null) {
            // SMS code log-in (type 2): the code sent to this phone
            String key = Members.accountKey(null, name);
            if (!Codes.check(key, r.s("code"))) {
                return fail("wrong verification code");
            }
            if (m == null) {
                return fail("no member has this phone number; please register");
            }
            Codes.use(key, r.s("code"));
        } else if (m == null || !m.password.equals(pwd.trim())) {
            return fail("wrong account or password");
        }
        return session(m);
    }

    private static Map<String, Object> session(Member m) {
        String[] tk = Members.login(m);
        return ok("login success", obj("token", tk[0], "key", tk[1], "data", obj("id", m.getId())));
    }

    private static Object registerMember(String countryCode, String phone, String email, String code, String password,
                                         String role) {
        String account = phone != null ? Members.accountKey(countryCode, phone) : Members.accountKey(null, email);
        if (Members.byAccount(account) != null) {
            return fail(phone != null ? "this phone number is already registered" : "this e-mail is already registered");
        }
        if (!Codes.use(account, code)) {
            return fail("wrong verification code");
        }
        Member m = Members.register(countryCode, phone, email, password, role);
        ShopRoutes.notify(m, "Welcome", "Welcome, " + m.getNickname() + ". Your account is ready: browse the market, visit the order fair and chat with makers.");
        return ok("registered", null);
    }

    private static Object changePassword(Req r) {
        String pwd = r.s("pwd");
        // The presence of oldPwd picks a change by a signed-in member; otherwise an e-mail or
        // phone account plus its code resets the password with no session.
        if (r.p("oldPwd") != null) {
            // change with the old password (signed in)
            if (r.member == null) {
                return needLogin();
            }
            if (!r.member.password.equals(r.s("oldPwd"))) {
                return fail("the old password is wrong");
            }
            synchronized (r.member) {
                r.member.password = pwd;
            }
            ShopRoutes.notify(r.member, "Password changed", "Your password was changed.");
            return ok("password changed", null);
        }
        String account = r.p("email") != null ? r.s("email") : r.s("phone");
        Member m = Members.byAccount(account);
        if (m == null) {
            return fail("no member has this account");
        }
        if (!Codes.use(Members.accountKey(null, account), r.s("code"))) {
            return fail("wrong verification code");
        }
        synchronized (m) {
            m.password = pwd;
        }
        ShopRoutes.notify(m, "Password reset", "Your password was reset with a verification code.");
        return ok("password reset", null);
    }

    private static Object changeEmail(Req r) {
        Member m = r.member;
        String email = r.s("email");
        // the proof that goes with the change: the password (authType "password")
        if (!m.password.equals(r.s("authCode"))) {
            return fail("the password is wrong");
        }
        Member other = Members.byAccount(email);
        if (other != null && other != m) {
            return fail("this e-mail is already in use");
        }
        if (!Codes.use(Members.accountKey(null, email), r.s("code"))) {
            return fail("wrong verification code");
        }
        synchronized (m) {
            m.email = email;
        }
        ShopRoutes.notify(m, "E-mail changed", "Your e-mail is now " + email + ".");
        return ok("e-mail changed", null);
    }

    private static Object changePhone(Req r) {
        Member m = r.member;
        String phone = r.s("phone");
        String cc = r.s("countryCode");
        if (!m.password.equals(r.s("authCode"))) {
            return fail("the password is wrong");
        }
        String key = Members.accountKey(cc, phone);
        Member other = Members.byAccount(key);
        if (other != null && other != m) {
            return fail("this phone number is already in use");
        }
        if (!Codes.use(key, r.s("code"))) {
            return fail("wrong verification code");
        }
        synchronized (m) {
            m.countryCode = cc;
            m.phone = phone;
        }
        ShopRoutes.notify(m, "Phone changed", "Your phone number is now " + m.getPhone() + ".");
        return ok("phone number changed", null);
    }

    // ------------------------------------------------------------------ shapes

    /** PersonalInfoBean.result */
    static Map<String, Object> info(Member m) {
        synchronized (m) {
            String address = "";
            if (m.addressId != 0) {
                address = (placeName(m.countryId) + " " + m.addressDetail).trim();
            }
            return obj("nickname", m.nickname, "avatar", m.avatar, "address", address, "company", m.company,
                    "type", m.role, "email", m.email, "telephone", m.getPhone());
        }
    }

    private static List<Object> places(List<?> list) {
        List<Object> out = new ArrayList<>();
        for (Object o : list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) o;
            out.add(obj("id", Catalog.i(p, "id"), "name", Catalog.s(p, "name")));
        }
        return out;
    }

    /** The name of a country (app/country/list). */
    static String placeName(int id) {
        return Catalog.s(Catalog.find("countries", id), "name");
    }
}
