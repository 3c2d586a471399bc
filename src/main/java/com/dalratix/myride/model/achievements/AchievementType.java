package com.dalratix.myride.model.achievements;

/**
 * The kinds of ride records the server keeps per rider; the JSON carries the constant's name.
 */
public enum AchievementType {
    LONGEST_RIDE,
    TOP_SPEED,
    LOWEST_ANGLE,
    FASTEST_ACCELERATION;

    /**
     * Returns null for a name that is not one of the constants.
     */
    public static AchievementType fromString(String name) {
        for (AchievementType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
