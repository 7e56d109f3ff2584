/*
 * Holds an authentication reply as Gson reads it. Each field maps to the JSON key of the same
 * spelling, and the getters and setters read and write the fields with no checks or conversion.
 * All values are kept as strings, including hasAlert and result, which the other response classes
 * read as booleans. The class is package-private, so only code in this package can use it.
 */
package app.oman.workforcemanagement.domain.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Authentication {
    @SerializedName("STARTTIME")
    @Expose
    private String STARTTIME;
    @SerializedName("ENDTIME")
    @Expose
    private String ENDTIME;
    @SerializedName("GroupCode")
    @Expose
    private String GroupCode;
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("hasAlert")
    @Expose
    private String hasAlert;

    @SerializedName("roleId")
    @Expose
    private String roleId;
    @SerializedName("result")
    @Expose
    private String result;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getSTARTTIME() {
        return STARTTIME;
    }

    public void setSTARTTIME(String STARTTIME) {
        this.STARTTIME = STARTTIME;
    }

    public String getENDTIME() {
        return ENDTIME;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String GroupCode) {
        this.GroupCode = GroupCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(String hasAlert) {
        this.hasAlert = hasAlert;
    }


}
