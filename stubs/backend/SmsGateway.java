// Stand-in for the SMS gateway of the shop's back end: logs each code and keeps it a few minutes.
package backend;

import java.util.HashMap;
import java.util.Map;

public class SmsGateway {
    static final long KEEP_MS = 5 * 60 * 1000;
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Long> sentAt = new HashMap<>();

    static synchronized void send(String phone, String code) {
        System.out.println("SMS to " + phone + ": " + code);
        codes.put(phone, code);
        sentAt.put(phone, System.currentTimeMillis());
    }

    /** The last code sent to this phone while it is still valid, else null. */
    public static synchronized String lastCode(String phone) {
        Long at = sentAt.get(phone);
        return at != null && System.currentTimeMillis() - at < KEEP_MS ? codes.get(phone) : null;
    }

    static synchronized void drop(String phone) {
        codes.remove(phone);
        sentAt.remove(phone);
    }

    static synchronized void clear() {
        codes.clear();
        sentAt.clear();
    }
}
