/*
 * Converts an antenna bonus into a listening radius and a distance into a volume factor that falls
 * off linearly.
 */
package dev.radio;

public final class RadioRange {
    public static final int BASE = 50;

    private RadioRange() {}

    public static int radius(int antennaBonus) {
        // Only 15, 25 and 50 count, so radius(25) is 75 and radius(30) is 50.
        int bonus = switch (antennaBonus) {
            case 15, 25, 50 -> antennaBonus;
            default -> 0;
        };
        return BASE + bonus;
    }

    public static float attenuation(double squaredDistance, int radius) {
        if (!Double.isFinite(squaredDistance) || squaredDistance < 0D || radius <= 0) {
            return 0F;
        }
        // For example, a squared distance of 900 with radius 60 gives 30 / 60 = 0.5, so the factor
        // is 0.5. Anything at or beyond the radius gives 0.
        double distanceRatio = Math.sqrt(squaredDistance) / radius;
        return (float) Math.max(0D, 1D - distanceRatio);
    }
}
