/*
 * Models the work-order reply to getWorkOrder. Gson fills the status fields, the work orders under
 * "extraOutputParams" and the ids of deleted orders under "deletedWorkOrders". toString writes the
 * object back as JSON under the same keys, converting each order with WorkOrder.toJSONObject. The
 * two lists differ on absence: getWorkOrders never returns null, but getDeletedWO can.
 */
package app.oman.workforcemanagement.domain.retrofit.model;

import app.oman.workforcemanagement.presentation.model.WorkOrder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WOResponse {
    @SerializedName("result")
    private Boolean result;
    @SerializedName("hasAlert")
    private Boolean hasAlert;
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("operationCode")
    private String operationCode;
    /**
     * Gson goes by the SerializedName value, not the field name, so changing the annotation
     * changes which JSON key fills this list.
     */
    @SerializedName("extraOutputParams")
    private List<WorkOrder> workOrders;

    @SerializedName("deletedWorkOrders")
    private List<Long> deletedWO;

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

    /**
     * When absent, this returns a new empty list each time, so adding to it stores nothing in the
     * response. When present, it returns the stored list itself.
     */
    public List<WorkOrder> getWorkOrders() {
        return workOrders == null ? new ArrayList<>() : workOrders;
    }

    public void setWorkOrders(List<WorkOrder> workOrders) {
        this.workOrders = workOrders;
    }

    public List<Long> getDeletedWO() {
        return deletedWO;
    }

    public void setDeletedWO(List<Long> deletedWO) {
        this.deletedWO = deletedWO;
    }

    /**
     * Goes through getWorkOrders, so a missing list gives an empty array.
     */
    private JSONArray getWos() {
        JSONArray jsonArray = new JSONArray();
        for (WorkOrder wo : getWorkOrders()) {
            jsonArray.put(wo.toJSONObject());
        }
        return jsonArray;
    }

    /**
     * Performs the null-to-empty step inline, because getDeletedWO returns the raw field.
     */
    private JSONArray getDeletedWoArray() {
        JSONArray jsonArray = new JSONArray();
        List<Long> ids = deletedWO == null ? new ArrayList<>() : deletedWO;
        for (Long id : ids) {
            jsonArray.put(id);
        }
        return jsonArray;
    }

    /**
     * Produces JSON rather than a debug dump. Null status fields are dropped, and both arrays are
     * included. For example, a reply with only result false becomes
     * {"result":false,"extraOutputParams":[],"deletedWorkOrders":[]}.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("hasAlert", hasAlert);
            jsonObject.put("responseCode", responseCode);
            jsonObject.put("operationCode", operationCode);
            jsonObject.put("extraOutputParams", getWos());
            jsonObject.put("deletedWorkOrders", getDeletedWoArray());
        } catch (Exception e) {
            // On failure, the keys added so far are still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
