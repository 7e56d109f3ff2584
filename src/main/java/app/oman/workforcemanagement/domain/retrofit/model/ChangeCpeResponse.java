/*
 * Models the reply to SOService.cpeChange. Gson fills the five fields from the JSON keys, and
 * toJString writes them back out as a JSON object. The getters are private, so outside code can
 * set values but can read them only through toString or toJString. toString leaves out sip, and
 * toJString includes it.
 */
package app.oman.workforcemanagement.domain.retrofit.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ChangeCpeResponse {
    @SerializedName("result")
    private Boolean result;

    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("hasAlert")
    private Boolean hasAlert;
    @SerializedName("operationCode")
    private String operationCode;
    @SerializedName("sip")
    private String sip;

    /**
     * Private, so only toJString reads through this and the other getters.
     */
    private Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    private String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    private Boolean getHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(Boolean hasAlert) {
        this.hasAlert = hasAlert;
    }

    private String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    private String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    @Override
    public String toString() {
        return "{" +
                "result = " + result + ", " +
                "responseCode = " + responseCode + ", " +
                "hasAlert = " + hasAlert + ", " +
                "operationCode = " + operationCode +
                "}";
    }

    /**
     * Builds a new JSONObject from the fields. org.json drops a key when put is given null, so
     * unset fields are missing from the output: with only result set to true, the result is
     * {"result":true}.
     */
    public String toJString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", getResult());
            jsonObject.put("hasAlert", getHasAlert());
            jsonObject.put("responseCode", getResponseCode());
            jsonObject.put("operationCode", getOperationCode());
            jsonObject.put("sip", getSip());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
