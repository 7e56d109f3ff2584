/*
 * Holds shared constants: page and camera-page identifiers, a single int value, server and login
 * message texts, permission request codes and labels for the signature kinds.
 */
package app.oman.workforcemanagement.utils;

public class AppConstance {
    /**
     * The page identifiers all differ from one another, so any one of them can pick out a single
     * screen.
     */
    public static final int WO_EMPTY_PAGE_ID =1111;
    public static final int WO_LIST_PAGE_ID =2222;
    public static final int WO_DETAILS_PAGE_ID =3333;
    public static final int WO_LOCKED_PAGE_ID =4444;
    public static final int WO_END_USER_FORM_PAGE_ID =5555;
    public static final int WO_UPDATE_POWER_LEVEL_PAGE_ID =6666;
    public static final int WO_CHECK_LIST_FORM_PAGE_ID =7777;
    public static final int WO_CERTIFICATE_COMPLETION_PAGE_ID =8888;

    /**
     * The camera identifiers use values that none of the page identifiers use.
     */
    public static final int WO_UPL_CAMERA_PAGE_ID =11111;
    public static final int WO_CC_CAMERA_PAGE_ID =22222;

    public static final int Domain_URL =444;

    /**
     * Several of these are user-facing strings. Both error titles currently share the same text.
     */
    public static final String CONTACT_ADMIN ="CONTACT ADMIN";
    public static final String LOGIN_SUCCESS ="LOGIN SUCCESS";
    public static final String WRONG_PSW ="Invalid Credentials!";
    public static final String ROLE_NOT_ASSIGNED ="ROLE NOT ASSIGNED";
    public static final String DEVICE_NOT_REGISTERED ="DEVICE NOT REGISTERED";
    public static final String GROUP_NOT_MAPPED ="GROUP NOT MAPPED";
    public static final String TIMEOUT ="Timeout: CONTACT ADMIN";
    public static final String DB_ERROR_MSG ="Server DB Not Connected. \nKindly Contact Admin";
    public static final String DB_ERROR_TITLE ="Server Error!";
    public static final String SERVER_ERROR_TITLE ="Server Error!";
    public static final String MAC_ERROR_MSG ="Unable To Get Device Identity.";


    /**
     * The permission request codes all differ, so a permission result can be matched back to the
     * request that caused it.
     */
    public static final int PERMISSION_LOCATION_CODE =111;
    public static final int PERMISSION_CAMERA_CODE =222;
    public static final int PERMISSION_STORAGE_CODE =333;

    /**
     * Each label names a signer role as shown text.
     */
    public static final String Var_EngineerSign ="Engineer Signature";
    public static final String Var_EndUserSign ="End User Signature";
    public static final String Var_CustomerSign ="Customer Signature";
    public static final String Var_ContractorSign ="Contractor Signature";
    public static final String Var_ManagerSign ="Manager Signature";

}
