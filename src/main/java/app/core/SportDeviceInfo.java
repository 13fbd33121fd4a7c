/*
 * Maps sport devices between the server's family names, numeric type ids and two enums that pair
 * one to one: SCALE with LIBRA, ACTIVITY_TRACKER with ORBIT. Every lookup scans values() in
 * declaration order and returns null when nothing matches, so callers must check for null.
 */
package app.core;

/**
 * The kinds of sport device an account can hold, as the server names them.
 */
public final class SportDeviceInfo {

    /**
     * Only holds the two enums and is never instantiated.
     */
    private SportDeviceInfo() {
    }

    public enum DeviceFamily {
        LIBRA("libra"),
        ORBIT("orbit");

        public final String value;

        DeviceFamily(String value) {
            this.value = value;
        }

        /** The family with this server name, or null for an unknown one. */
        public static DeviceFamily fromValue(String value) {
            for (DeviceFamily family : values()) {
                // Case is ignored, so "LIBRA" finds LIBRA; a null value matches nothing and yields
                // null.
                if (family.value.equalsIgnoreCase(value)) {
                    return family;
                }
            }
            return null;
        }
    }

    public enum DeviceType {
        SCALE(1, DeviceFamily.LIBRA),
        ACTIVITY_TRACKER(2, DeviceFamily.ORBIT);

        public final int id;
        private final DeviceFamily family;

        DeviceType(int id, DeviceFamily family) {
            this.id = id;
            this.family = family;
        }

        public static DeviceType fromId(int id) {
            for (DeviceType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Every type has a non-null family, so a null family finds no type.
         */
        public static DeviceType fromFamily(DeviceFamily family) {
            for (DeviceType type : values()) {
                if (type.family == family) {
                    return type;
                }
            }
            return null;
        }
    }
}
