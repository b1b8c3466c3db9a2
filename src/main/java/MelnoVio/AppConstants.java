/*
 * Holds shared screen-size fields, and fixes the store and app IDs copied from ApplicationMidlet's
 * fields when this class first loads.
 */
package MelnoVio;

public final class AppConstants {

    public static int screenWidth=0;
    public static int screenHeight=0;
    public final static String appStore;
    public final static String appId;

    static {
        int[] productIds = {0,2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
        appStore = ApplicationMidlet.App_Store;
        appId = ApplicationMidlet.App_ID;
    }

}
