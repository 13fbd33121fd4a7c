package app.core;

public final class DistanceUnitConverter {
    /**
     * Converts from S.I. unit (meters) to the currently used distance unit (checks metric/imperial property automatically)
     *
     * @param inputMeters The value to convert.
     * @return The converted value, in km for metric or miles for imperial user.
     * */
    public static float metersToDisplayUnit(double inputMeters) {
        // Only unit system 1 counts as metric. For example, 5000 m gives 5.0 km, or about 3.107 mi
        // for any other unit system.
        boolean convertToImperial = SsoSession.getInstance().unitSystem.getValue().intValue() != 1;
        return (float) (!convertToImperial ?
                (0.001f * inputMeters) :
                (0.001f * inputMeters) / 1.609f);
    }
}
