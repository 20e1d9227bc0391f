/*
 * Lets a key through at most once per 200 ms. It keeps each key's last accepted time in a weak
 * map, so entries can be dropped once a key is no longer referenced elsewhere.
 */
package dev.radio;

import java.util.WeakHashMap;

public final class RadioRateLimit<T> {
    private static final long MIN_INTERVAL_NANOS = 200_000_000L;
    private final WeakHashMap<T, Long> previous = new WeakHashMap<>();

    public boolean accept(T player, long nowNanos) {
        Long last = previous.get(player);
        // Rejected calls do not update the stored time. With calls at 0 ms, 150 ms and 250 ms, the
        // second is refused and the third is accepted, because 250 - 0 ≥ 200.
        if (last != null && nowNanos - last < MIN_INTERVAL_NANOS) {
            return false;
        }
        previous.put(player, nowNanos);
        return true;
    }
}
