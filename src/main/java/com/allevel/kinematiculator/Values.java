/*
 * Shared store for the six kinematic quantities: each is a private static double paired with a
 * public static has-flag that Calculate and MainActivity read and write directly. Instances hold
 * no state, so one set of values exists per process. The fields stay 0.0 and the flags stay false
 * until first set.
 */
package com.allevel.kinematiculator;

class Values {
    private static double  XIValue;
    /**
     * Flags start false; code tests a flag before it uses the paired value, which reads 0.0 until
     * set.
     */
    public static boolean hasXI = false;

    private static double  XFValue;
    public static boolean hasXF = false;

    private static double  VIValue;
    public static boolean hasVI = false;

    private static double  VFValue;
    public static boolean hasVF = false;

    private static double  AValue;
    public static boolean hasA = false;

    private static double  TValue;
    public static boolean hasT = false;

    /**
     * Empty constructor; every member is static.
     */
    public Values() { }

    public static double getXIValue() {
        return XIValue;
    }

    /**
     * Every setter also marks its quantity known. To store a value as unknown, reset the has-flag
     * after calling the setter, as MainActivity.storeValue does.
     */
    public static void setXIValue(double XIValue) {
        Values.XIValue = XIValue;
        Values.hasXI = true;
    }

    public static double getXFValue() {
        return XFValue;
    }

    public static void setXFValue(double XFValue) {
        Values.XFValue = XFValue;
        Values.hasXF = true;
    }

    public static double getVIValue() {
        return VIValue;
    }

    public static void setVIValue(double VIValue) {
        Values.VIValue = VIValue;
        Values.hasVI = true;
    }

    public static double getVFValue() {
        return VFValue;
    }

    public static void setVFValue(double VFValue) {
        Values.VFValue = VFValue;
        Values.hasVF = true;
    }

    public static double getAValue() {
        return AValue;
    }

    public static void setAValue(double AValue) {
        Values.AValue = AValue;
        Values.hasA = true;
    }

    public static double getTValue() {
        return TValue;
    }

    public static void setTValue(double TValue) {
        Values.TValue = TValue;
        Values.hasT = true;
    }
}
