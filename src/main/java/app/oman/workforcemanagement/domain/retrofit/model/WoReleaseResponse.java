/*
 * Models the reply that releaseWorkOrder and syncLocation both convert into. It has four status
 * fields, filled by Gson or the setters, and toString renders them as a JSON object rather than a
 * field listing.
 */
package app.oman.workforcemanagement.domain.retrofit.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class WoReleaseResponse {
    @SerializedName("result")
    private Boolean result;

    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("hasAlert")
    private Boolean hasAlert;
    @SerializedName("operationCode")
    private String operationCode;

    /**
     * Fields that are null are left out, because org.json removes a key put with null, so a fresh
     * instance prints as {}.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("hasAlert", hasAlert);
            jsonObject.put("responseCode", responseCode);
            jsonObject.put("operationCode", operationCode);
        } catch (Exception e) {
            // If a put fails, the keys already added are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Boolean getHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(Boolean hasAlert) {
        this.hasAlert = hasAlert;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

}
