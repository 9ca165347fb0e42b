/*
 * Part of the stand-in for the shop's server (not served here): the SMS and e-mail codes. A code is
 * made per request, written to the stand-in's log (stdout) in place of sending it, and checked when
 * used. Checking ("valid_...") leaves it in force; the step that uses it (register, log-in,
 * password reset, e-mail/phone change) spends it. A new request replaces the old code.
 */
package com.jalnerix.yamoport.stubs;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Codes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** account key ("+86-138...", "a@b.c") → code */
    private static final Map<String, String> CODES = new HashMap<>();

    private Codes() {
    }

    /** Makes a code for the account key and logs it. */
    static synchronized void send(String accountKey, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(accountKey, code);
        String kind = accountKey.contains("@") ? "E-mail" : "SMS";
        System.out.println("[stub] " + kind + " code for " + accountKey + " (" + purpose + "): " + code);
        System.out.flush();
    }

    /** True if the code is the one last sent to the account key. */
    static synchronized boolean check(String accountKey, String code) {
        return code.equals(CODES.get(accountKey));
    }

    /** Checks the code and, if right, spends it. */
    static synchronized boolean use(String accountKey, String code) {
        if (!check(accountKey, code)) {
            return false;
        }
        CODES.remove(accountKey);
        return true;
    }

    /** The code last sent to "+cc-number" or an e-mail address; null if none. */
    static synchronized String last(String account) {
        return CODES.get(Members.accountKey(null, account));
    }
}
