/*
 * Models the reply to getRoleGroup: four status fields plus the RoleGroup entries that Gson reads
 * from "groupOutputParams". toString gives a readable dump that relies on each RoleGroup's own
 * toString. toJString rebuilds JSON through getWoGroupString, asking each RoleGroup for its toJson
 * form. The list is stored and returned as given, so callers share the same instance.
 */
package app.oman.workforcemanagement.domain.retrofit.model;

import app.oman.workforcemanagement.presentation.model.RoleGroup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GroupResponse {

    @SerializedName("result")
    private Boolean result;
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("hasAlert")
    private Boolean hasAlert;
    @SerializedName("operationCode")
    private String operationCode;
    // Stays null when the key is missing from the reply. getGroupOutputParams hands back that
    // null, while getWoGroupString replaces it with an empty list.
    @SerializedName("groupOutputParams")
    private List<RoleGroup> groupOutputParams;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Boolean getHasAlert() {
        return hasAlert;
    }

    public void setHasAlert(Boolean hasAlert) {
        this.hasAlert = hasAlert;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public List<RoleGroup> getGroupOutputParams() {
        return groupOutputParams;
    }

    public void setGroupOutputParams(List<RoleGroup> groupOutputParams) {
        this.groupOutputParams = groupOutputParams;
    }

    @Override
    public String toString() {
        // List concatenation prints each RoleGroup through its toString, and prints "null" when
        // the list was never set.
        return "{" +
                "result = " + result + ", " +
                "responseCode = " + responseCode + ", " +
                "hasAlert = " + hasAlert + ", " +
                "operationCode = " + operationCode + ", " +
                "groupOutputParams = " + groupOutputParams +
                "}";
    }

    // A missing list becomes an empty array, so toJString writes [] instead of failing. Entries
    // are added in list order. A null entry throws here, and toJString catches it, which leaves
    // the key out.
    private JSONArray getWoGroupString() {
        JSONArray jsonArray = new JSONArray();
        List<RoleGroup> groups = getGroupOutputParams() == null ? new ArrayList<>() : getGroupOutputParams();
        for (RoleGroup group : groups) {
            jsonArray.put(group.toJson());
        }
        return jsonArray;
    }

    // The status fields disappear from the output when null, because put with null removes the
    // key. groupOutputParams is present unless building the array failed.
    public String toJString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("hasAlert", hasAlert);
            jsonObject.put("responseCode", responseCode);
            jsonObject.put("operationCode", operationCode);
            jsonObject.put("groupOutputParams", getWoGroupString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
