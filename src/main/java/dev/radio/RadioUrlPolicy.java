package dev.radio;

import java.net.URI;
import java.util.Locale;

public final class RadioUrlPolicy {
    private static final int MAX_LENGTH = 2048;

    private RadioUrlPolicy() {}

    /** An empty URL is valid (a radio with no stream); otherwise an HTTP/HTTPS address with a host. */
    public static boolean valid(String url) {
        if (url == null || url.length() > MAX_LENGTH) return false;
        if (url.isEmpty()) return true;
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
            return (scheme.equals("http") || scheme.equals("https")) && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
