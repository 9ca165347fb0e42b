/*
 * Part of the stand-in for the shop's server (not served here): the member store, shared by the
 * REST stand-in (RestServer) and the IM stand-in. Members come from the data file
 * (catalog.json, "members") and from registration; a log-in opens a session (token + key) that
 * identifies the member on later calls.
 */
package com.jalnerix.yamoport.stubs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Members {

    public static final class Member {
        private final int id;
        volatile String nickname;
        /** A relative image path ("img/...") or a whole URL (an upload). */
        volatile String avatar;
        /** Country code without "+", e.g. "86"; empty when the member has no phone. */
        volatile String countryCode = "";
        /** The phone number without its country code; empty when none. */
        volatile String phone = "";
        volatile String email = "";
        volatile String password;
        volatile String role;
        volatile String company = "";
        /** The delivery address (app/member/address/*): its id (0 = none yet), country, detail. */
        volatile int addressId;
        volatile Integer countryId;
        volatile String addressDetail = "";

        Member(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public synchronized String getNickname() {
            return nickname;
        }

        public synchronized String getAvatar() {
            return avatar;
        }

        /** The phone in the app's "+code-number" form (e.g. "+86-13800000000"), or "" if none. */
        public synchronized String getPhone() {
            return phone.isEmpty() ? "" : "+" + countryCode + "-" + phone;
        }

        public synchronized String getEmail() {
            return email;
        }

        /** GENERAL, SHOES_DESIGNER, PREPARE_SHOES_ENTERPRISE, PREPARE_MATERIAL_ENTERPRISE, ... */
        public synchronized String getRole() {
            return role;
        }
    }

    private static final class Session {
        final int memberId;
        final String key;

        Session(int memberId, String key) {
            this.memberId = memberId;
            this.key = key;
        }
    }

    private static final Map<Integer, Member> BY_ID = new LinkedHashMap<>();
    private static final Map<String, Session> SESSIONS = new LinkedHashMap<>();
    private static int nextId = 1;
    private static boolean seeded;

    private Members() {
    }

    /** Loads the data file's members once (called by RestServer.start and by every lookup). */
    static synchronized void seed() {
        if (seeded) {
            return;
        }
        List<Map<String, Object>> members = Catalog.list("members");
        seeded = true;
        for (Map<String, Object> m : members) {
            Member member = new Member(Catalog.i(m, "id"));
            member.nickname = Catalog.s(m, "nickname");
            member.avatar = Catalog.s(m, "avatar");
            member.countryCode = Catalog.s(m, "countryCode");
            member.phone = Catalog.s(m, "phone");
            member.email = Catalog.s(m, "email");
            member.password = Catalog.s(m, "password");
            member.role = Catalog.s(m, "role");
            member.company = Catalog.s(m, "company");
            BY_ID.put(member.id, member);
            nextId = Math.max(nextId, member.id + 1);
        }
    }

    public static synchronized Member byId(int id) {
        seed();
        return BY_ID.get(id);
    }

    /** The member whose session has this token (header "token"), or null. */
    public static synchronized Member byToken(String token) {
        seed();
        Session s = SESSIONS.get(token);
        return s == null ? null : BY_ID.get(s.memberId);
    }

    /** Like byToken, but the key given at log-in must match too. */
    public static synchronized Member bySession(String token, String key) {
        seed();
        Session s = token == null ? null : SESSIONS.get(token);
        if (s == null || !s.key.equals(key)) {
            return null;
        }
        return BY_ID.get(s.memberId);
    }

    /** The member a log-in name names: "+86-13800000000" for a phone, or an e-mail address; null if none. */
    public static synchronized Member byAccount(String account) {
        seed();
        String a = account.replaceAll("\\s", "");
        for (Member m : BY_ID.values()) {
            if (a.contains("@") ? m.email.equalsIgnoreCase(a) : !m.phone.isEmpty() && a.equals("+" + m.countryCode + "-" + m.phone)) {
                return m;
            }
        }
        return null;
    }

    /** The key codes are filed under: "+cc-number" for a phone, the lower-case address for mail. */
    static String accountKey(String countryCode, String phoneOrEmail) {
        String a = phoneOrEmail.trim();
        if (a.contains("@")) {
            return a.toLowerCase();
        }
        if (a.startsWith("+")) {
            return a.replaceAll("\\s", "");
        }
        return "+" + countryCode + "-" + a;
    }

    static synchronized Member register(String countryCode, String phone, String email, String password, String role) {
        seed();
        Member m = new Member(nextId++);
        m.countryCode = phone == null ? "" : countryCode;
        m.phone = phone == null ? "" : phone;
        m.email = email == null ? "" : email;
        m.password = password;
        m.role = role;
        String shown = m.phone.isEmpty() ? m.email.substring(0, Math.max(1, m.email.indexOf('@'))) : m.phone;
        m.nickname = "user" + m.id + "_" + shown.substring(Math.max(0, shown.length() - 4));
        m.avatar = "img/avatar-" + m.id + ".png";
        BY_ID.put(m.id, m);
        return m;
    }

    /** Opens a session for the member: {token, key}. */
    static synchronized String[] login(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        SESSIONS.put(token, new Session(m.id, key));
        return new String[]{token, key};
    }

    static synchronized void logout(String token) {
        if (token != null) {
            SESSIONS.remove(token);
        }
    }
}
