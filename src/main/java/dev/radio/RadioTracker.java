/*
 * Keeps a static map from each level to the radios registered in it. RadioEntity instances join
 * through add and leave through remove, and nearestInRange prunes entries that are null, removed
 * or in another level while it searches.
 */
package dev.radio;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Per-level registry of server-side radios, used to find the nearest radio in range of a player. */
public final class RadioTracker {
    /**
     * Levels and radios are compared by identity, and a level whose set becomes empty is dropped
     * from the map.
     */
    private static final Map<Level, Set<RadioEntity>> RADIOS = new IdentityHashMap<>();

    private RadioTracker() {}

    public static void add(RadioEntity radio) {
        Level world = radio.m_58904_();
        // Radios with no level, or on the side where f_46443_ is true, are not registered.
        if (world == null || world.f_46443_) return;
        RADIOS.computeIfAbsent(world, ignored -> Collections.newSetFromMap(new IdentityHashMap<>())).add(radio);
    }

    public static void remove(RadioEntity radio) {
        Level world = radio.m_58904_();
        if (world == null || world.f_46443_) return;
        Set<RadioEntity> set = RADIOS.get(world);
        if (set == null) return;
        set.remove(radio);
        if (set.isEmpty()) RADIOS.remove(world);
    }

    public static RadioEntity nearestInRange(ServerPlayer player) {
        Set<RadioEntity> set = RADIOS.get(player.m_284548_());
        if (set == null || set.isEmpty()) return null;
        RadioEntity best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (Iterator<RadioEntity> iterator = set.iterator(); iterator.hasNext();) {
            RadioEntity radio = iterator.next();
            if (radio == null || radio.m_58901_() || radio.m_58904_() != player.m_284548_()) {
                iterator.remove();
                continue;
            }
            int listeningRadius = radio.listeningRadius();
            double distance = player.m_20275_(radio.m_58899_().m_123341_() + 0.5, radio.m_58899_().m_123342_() + 0.5, radio.m_58899_().m_123343_() + 0.5);
            // Both sides are squared, so radius 16 admits up to 256, such as a player 15 blocks
            // away (225). The double cast keeps the product out of int, and on a tie the strict
            // less-than keeps the radio found first.
            if (distance <= (double) listeningRadius * listeningRadius && distance < bestDistance) {
                best = radio;
                bestDistance = distance;
            }
        }
        if (set.isEmpty()) RADIOS.remove(player.m_284548_());
        return best;
    }

    public static void clear() { RADIOS.clear(); }
}
