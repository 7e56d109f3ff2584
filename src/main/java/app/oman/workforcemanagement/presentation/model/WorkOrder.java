/*
 * Holds one work order as a flat record: customer contact, address and coordinates, network and
 * equipment details, scheduling, status, a list of access groups, and local flags for sync
 * progress and list headers. Gson fills the object by field name, except that the JSON key
 * "groupAccessList" maps onto groups. toString and toJSONObject build the same JSON shape. That
 * shape replaces the workbackData payload with a marker and omits groupType, fittingDetail,
 * rLLogoBase64 and isTitle. The groups getter and setter never hand out or store null, so callers
 * can iterate the list without checking it first.
 */
package app.oman.workforcemanagement.presentation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Serializable, so each field value, including every WoGroup in groups, goes into the
 * stream when the object is serialized with Java serialization.
 */
public class WorkOrder implements Serializable {

    /**
     * Fixed at 1, so streams written before a field was added or removed still deserialize; a
     * field missing from the stream comes back as null, 0 or false.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null. A null value passed to org.json's put removes the key, so "_id" is
     * then absent from the JSON output rather than written as null.
     */
    private Long _id;

    /**
     * The JSON builders write the name as-is but never write the payload in the next field.
     */
    private String workbackName;
    /**
     * Never copied into JSON output: the builders emit a marker string instead, so the content
     * stays out of logs built from toString.
     */
    private String workbackData;

    private String workOrderID;
    private String value;
    private String name;
    private String enduserfirstname;
    private String enduserlastname;
    private String rl;
    private String rlwo;
    private String rlnotes;
    private String dateordered;
    private String endusertype;
    private String endusergsm;
    private String endusergsm2;
    private String endusertagid;
    private String buildingno;
    private String goverenate;
    private String area;
    private String waynumber;
    private String propertytype;
    private String capid;
    private String fdhd;
    private String fdhe;
    private String splitterport;
    private String dropcablelength;
    private String ontMake;
    private String ontSerialno;
    private String handsetMake;
    private String handsetSerialno;
    private String fdn;
    private String ordertype;
    private String xcoordinate;
    private String ycoordinate;
    private String appointBand;
    private String subcontractor;
    private String groupId;
    private String groupName;
    private String groupType;
    private String dateScheduled;
    private String woStatus;
    /**
     * Primitive, so the no-arg constructor leaves it at 0 and the key "woState" is always present
     * in the JSON output.
     */
    private int woState;
    /**
     * Boxed, unlike woState: when null, the "rating" key is dropped from the JSON output.
     */
    private Integer rating;
    private String woInsDate;

    /**
     * These flags start false under either constructor unless the full constructor passes true.
     * The full constructor sets every flag except isTitle.
     */
    private boolean hasSyncError = false;
    private boolean isSyncing = false;
    private boolean isSuccessEUF = false;
    private boolean isSuccessUPL = false;
    private boolean isSuccessCLF = false;
    private boolean isSuccessCC = false;
    /**
     * Not a constructor parameter and not written by either JSON builder, so it only lives on the
     * in-memory object and in Java serialization.
     */
    private boolean isTitle = false;


    private String powerLevelAtCap;
    private String powerLevelAtFdh;
    private String fittingDetail;

    private String managerName;
    private String engineerName;

    private String viewONTMake;
    private String viewONTSerialNo;
    private String viewHandSetMake;
    private String viewHandSetSerialNo;
    private String viewFDN;

    /**
     * Not taken into the JSON output, so a possibly large image string never appears in toString
     * text.
     */
    private String rLLogoBase64;

    /**
     * Gson reads and writes this list under "groupAccessList". The JSON builders use the same key,
     * so Gson can parse their output back into groups.
     */
    @SerializedName("groupAccessList")
    private List<WoGroup> groups;

    /**
     * Leaves every reference field null, every flag false and woState at 0. groups stays null
     * until getGroups or setGroups runs.
     */
    public WorkOrder() {
    }

    /**
     * Copies each argument straight into its field without checks. isTitle and groups are not
     * parameters, so isTitle stays false and groups stays null until getGroups or setGroups runs.
     */
    public WorkOrder(Long _id, String workbackName, String workbackData, String workOrderID, String value, String name, String enduserfirstname, String enduserlastname, String rl, String rlwo, String rlnotes, String dateordered, String endusertype, String endusergsm, String endusergsm2, String endusertagid, String buildingno, String goverenate, String area, String waynumber, String propertytype, String capid, String fdhd, String fdhe, String splitterport, String dropcablelength, String ontMake, String ontSerialno, String handsetMake, String handsetSerialno, String fdn, String ordertype, String xcoordinate, String ycoordinate, String appointBand, String subcontractor, String groupId, String groupName, String groupType, String dateScheduled, String woStatus, int woState, Integer rating, String woInsDate, boolean hasSyncError, boolean isSyncing, boolean isSuccessEUF, boolean isSuccessUPL, boolean isSuccessCLF, boolean isSuccessCC, String powerLevelAtCap, String powerLevelAtFdh, String fittingDetail, String managerName, String engineerName, String viewONTMake, String viewONTSerialNo, String viewHandSetMake, String viewHandSetSerialNo, String viewFDN, String rLLogoBase64) {
        this._id = _id;
        this.workbackName = workbackName;
        this.workbackData = workbackData;
        this.workOrderID = workOrderID;
        this.value = value;
        this.name = name;
        this.enduserfirstname = enduserfirstname;
        this.enduserlastname = enduserlastname;
        this.rl = rl;
        this.rlwo = rlwo;
        this.rlnotes = rlnotes;
        this.dateordered = dateordered;
        this.endusertype = endusertype;
        this.endusergsm = endusergsm;
        this.endusergsm2 = endusergsm2;
        this.endusertagid = endusertagid;
        this.buildingno = buildingno;
        this.goverenate = goverenate;
        this.area = area;
        this.waynumber = waynumber;
        this.propertytype = propertytype;
        this.capid = capid;
        this.fdhd = fdhd;
        this.fdhe = fdhe;
        this.splitterport = splitterport;
        this.dropcablelength = dropcablelength;
        this.ontMake = ontMake;
        this.ontSerialno = ontSerialno;
        this.handsetMake = handsetMake;
        this.handsetSerialno = handsetSerialno;
        this.fdn = fdn;
        this.ordertype = ordertype;
        this.xcoordinate = xcoordinate;
        this.ycoordinate = ycoordinate;
        this.appointBand = appointBand;
        this.subcontractor = subcontractor;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.dateScheduled = dateScheduled;
        this.woStatus = woStatus;
        this.woState = woState;
        this.rating = rating;
        this.woInsDate = woInsDate;
        this.hasSyncError = hasSyncError;
        this.isSyncing = isSyncing;
        this.isSuccessEUF = isSuccessEUF;
        this.isSuccessUPL = isSuccessUPL;
        this.isSuccessCLF = isSuccessCLF;
        this.isSuccessCC = isSuccessCC;
        this.powerLevelAtCap = powerLevelAtCap;
        this.powerLevelAtFdh = powerLevelAtFdh;
        this.fittingDetail = fittingDetail;
        this.managerName = managerName;
        this.engineerName = engineerName;
        this.viewONTMake = viewONTMake;
        this.viewONTSerialNo = viewONTSerialNo;
        this.viewHandSetMake = viewHandSetMake;
        this.viewHandSetSerialNo = viewHandSetSerialNo;
        this.viewFDN = viewFDN;
        this.rLLogoBase64 = rLLogoBase64;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getWorkbackName() {
        return workbackName;
    }

    public void setWorkbackName(String workbackName) {
        this.workbackName = workbackName;
    }

    public String getWorkOrderID() {
        return workOrderID;
    }

    public void setWorkOrderID(String workOrderID) {
        this.workOrderID = workOrderID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnduserfirstname() {
        return enduserfirstname;
    }

    public void setEnduserfirstname(String enduserfirstname) {
        this.enduserfirstname = enduserfirstname;
    }

    public String getEnduserlastname() {
        return enduserlastname;
    }

    public void setEnduserlastname(String enduserlastname) {
        this.enduserlastname = enduserlastname;
    }

    public String getRl() {
        return rl;
    }

    public void setRl(String rl) {
        this.rl = rl;
    }

    public String getRlwo() {
        return rlwo;
    }

    public void setRlwo(String rlwo) {
        this.rlwo = rlwo;
    }

    public String getRlnotes() {
        return rlnotes;
    }

    public void setRlnotes(String rlnotes) {
        this.rlnotes = rlnotes;
    }

    public String getDateordered() {
        return dateordered;
    }

    public void setDateordered(String dateordered) {
        this.dateordered = dateordered;
    }

    public String getEndusertype() {
        return endusertype;
    }

    public void setEndusertype(String endusertype) {
        this.endusertype = endusertype;
    }

    public String getEndusergsm() {
        return endusergsm;
    }

    public void setEndusergsm(String endusergsm) {
        this.endusergsm = endusergsm;
    }

    public String getEndusergsm2() {
        return endusergsm2;
    }

    public void setEndusergsm2(String endusergsm2) {
        this.endusergsm2 = endusergsm2;
    }

    public String getEndusertagid() {
        return endusertagid;
    }

    public void setEndusertagid(String endusertagid) {
        this.endusertagid = endusertagid;
    }

    public String getBuildingno() {
        return buildingno;
    }

    public void setBuildingno(String buildingno) {
        this.buildingno = buildingno;
    }

    public String getGoverenate() {
        return goverenate;
    }

    public void setGoverenate(String goverenate) {
        this.goverenate = goverenate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getWaynumber() {
        return waynumber;
    }

    public void setWaynumber(String waynumber) {
        this.waynumber = waynumber;
    }

    public String getPropertytype() {
        return propertytype;
    }

    public void setPropertytype(String propertytype) {
        this.propertytype = propertytype;
    }

    public String getCapid() {
        return capid;
    }

    public void setCapid(String capid) {
        this.capid = capid;
    }

    public String getFdhd() {
        return fdhd;
    }

    public void setFdhd(String fdhd) {
        this.fdhd = fdhd;
    }

    public String getFdhe() {
        return fdhe;
    }

    public void setFdhe(String fdhe) {
        this.fdhe = fdhe;
    }

    public String getSplitterport() {
        return splitterport;
    }

    public void setSplitterport(String splitterport) {
        this.splitterport = splitterport;
    }

    public String getDropcablelength() {
        return dropcablelength;
    }

    public void setDropcablelength(String dropcablelength) {
        this.dropcablelength = dropcablelength;
    }

    public String getOntMake() {
        return ontMake;
    }

    public void setOntMake(String ontMake) {
        this.ontMake = ontMake;
    }

    public String getOntSerialno() {
        return ontSerialno;
    }

    public void setOntSerialno(String ontSerialno) {
        this.ontSerialno = ontSerialno;
    }

    public String getHandsetMake() {
        return handsetMake;
    }

    public void setHandsetMake(String handsetMake) {
        this.handsetMake = handsetMake;
    }

    public String getHandsetSerialno() {
        return handsetSerialno;
    }

    public void setHandsetSerialno(String handsetSerialno) {
        this.handsetSerialno = handsetSerialno;
    }

    public String getFdn() {
        return fdn;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getXcoordinate() {
        return xcoordinate;
    }

    public void setXcoordinate(String xcoordinate) {
        this.xcoordinate = xcoordinate;
    }

    public String getYcoordinate() {
        return ycoordinate;
    }

    public void setYcoordinate(String ycoordinate) {
        this.ycoordinate = ycoordinate;
    }

    public String getAppointBand() {
        return appointBand;
    }

    public void setAppointBand(String appointBand) {
        this.appointBand = appointBand;
    }

    public String getSubcontractor() {
        return subcontractor;
    }

    public void setSubcontractor(String subcontractor) {
        this.subcontractor = subcontractor;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getWoState() {
        return woState;
    }

    public void setWoState(int woState) {
        this.woState = woState;
    }

    public String getWoInsDate() {
        return woInsDate;
    }

    public void setWoInsDate(String woInsDate) {
        this.woInsDate = woInsDate;
    }


    /**
     * Returns the same field as isHasSyncError; both names read one value, so they can never
     * disagree.
     */
    public boolean getHasSyncError() {
        return hasSyncError;
    }

    /**
     * Reads the same field as isSyncing.
     */
    public boolean getIsSyncing() {
        return isSyncing;
    }

    /**
     * Writes the same field as setSyncing; a value set through either setter is seen by both
     * getters.
     */
    public void setIsSyncing(boolean syncing) {
        isSyncing = syncing;
    }

    public boolean isHasSyncError() {
        return hasSyncError;
    }

    public void setHasSyncError(boolean hasSyncError) {
        this.hasSyncError = hasSyncError;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    public void setSyncing(boolean syncing) {
        isSyncing = syncing;
    }

    /**
     * Marks the entry as a title row rather than a real order. The value is not carried into JSON.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    /**
     * Creates the list lazily because Gson sets fields by reflection and skips this getter. When
     * the JSON has no "groupAccessList", groups is still null until the first call here. The
     * returned list is the stored one, so adding to it changes this object.
     */
    public List<WoGroup> getGroups() {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        return groups;
    }

    public void setGroups(List<WoGroup> groups) {
        // Null is replaced by a new empty list, which keeps the getter's rule that groups is never
        // null after a setter call. A non-null list is stored as given, not copied.
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    /**
     * Builds a nested array by calling WoGroup.toJson on each group in list order. It goes through
     * getGroups, so a null field gives an empty array instead of a NullPointerException. For
     * example, two groups give an array of two objects, and no groups give [].
     */
    private JSONArray getWoGroupString() {
        JSONArray array = new JSONArray();
        for (WoGroup woGroup : this.getGroups()) {
            array.put(woGroup.toJson());
        }
        return array;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getWoStatus() {
        return woStatus;
    }

    public void setWoStatus(String woStatus) {
        this.woStatus = woStatus;
    }

    public boolean getIsSuccessEUF() {
        return isSuccessEUF;
    }

    public void setIsSuccessEUF(boolean isSuccessEUF) {
        this.isSuccessEUF = isSuccessEUF;
    }

    public boolean getIsSuccessUPL() {
        return isSuccessUPL;
    }

    public void setIsSuccessUPL(boolean isSuccessUPL) {
        this.isSuccessUPL = isSuccessUPL;
    }

    public boolean getIsSuccessCLF() {
        return isSuccessCLF;
    }

    public void setIsSuccessCLF(boolean isSuccessCLF) {
        this.isSuccessCLF = isSuccessCLF;
    }

    public boolean getIsSuccessCC() {
        return isSuccessCC;
    }

    public void setIsSuccessCC(boolean isSuccessCC) {
        this.isSuccessCC = isSuccessCC;
    }

    public String getWorkbackData() {
        return workbackData;
    }

    public void setWorkbackData(String workbackData) {
        this.workbackData = workbackData;
    }

    public String getPowerLevelAtCap() {
        return powerLevelAtCap;
    }

    public void setPowerLevelAtCap(String powerLevelAtCap) {
        this.powerLevelAtCap = powerLevelAtCap;
    }

    public String getPowerLevelAtFdh() {
        return powerLevelAtFdh;
    }

    public void setPowerLevelAtFdh(String powerLevelAtFdh) {
        this.powerLevelAtFdh = powerLevelAtFdh;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getEngineerName() {
        return engineerName;
    }

    public void setEngineerName(String engineerName) {
        this.engineerName = engineerName;
    }

    public String getViewONTMake() {
        return viewONTMake;
    }

    public void setViewONTMake(String viewONTMake) {
        this.viewONTMake = viewONTMake;
    }

    public String getViewONTSerialNo() {
        return viewONTSerialNo;
    }

    public void setViewONTSerialNo(String viewONTSerialNo) {
        this.viewONTSerialNo = viewONTSerialNo;
    }

    public String getViewHandSetMake() {
        return viewHandSetMake;
    }

    public void setViewHandSetMake(String viewHandSetMake) {
        this.viewHandSetMake = viewHandSetMake;
    }

    public String getViewHandSetSerialNo() {
        return viewHandSetSerialNo;
    }

    public void setViewHandSetSerialNo(String viewHandSetSerialNo) {
        this.viewHandSetSerialNo = viewHandSetSerialNo;
    }

    public String getViewFDN() {
        return viewFDN;
    }

    public void setViewFDN(String viewFDN) {
        this.viewFDN = viewFDN;
    }

    public String getDateScheduled() {
        return dateScheduled;
    }

    public void setDateScheduled(String dateScheduled) {
        this.dateScheduled = dateScheduled;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getFittingDetail() {
        return fittingDetail;
    }

    public void setFittingDetail(String fittingDetail) {
        this.fittingDetail = fittingDetail;
    }

    /**
     * The accessor name capitalises both letters while the field starts with a lowercase r. Gson
     * uses the field name "rLLogoBase64", not this getter.
     */
    public String getRLLogoBase64() {
        return rLLogoBase64;
    }

    public void setRLLogoBase64(String RLLogoBase64) {
        this.rLLogoBase64 = RLLogoBase64;
    }

    /**
     * Builds a fresh JSONObject on each call, so the text reflects the current field values. The
     * keys and values are identical to toJSONObject; a change to one builder has to be made in the
     * other, or the two outputs drift apart.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // Any exception thrown inside the block is caught and only printed, so the method still
        // returns text made of the keys put before the failure. For example, if a WoGroup.toJson
        // call throws on the last put, every other key is present and "groupAccessList" is
        // missing.
        try {
            jsonObject.put("_id", _id);
            jsonObject.put("workbackName", this.workbackName);
            // A non-null value, even an empty string, becomes "Have Some Data", and null becomes
            // "". This shows whether a payload exists without writing it out.
            jsonObject.put("workbackData", this.workbackData != null ? "Have Some Data" : "");
            jsonObject.put("workOrderID", this.workOrderID);
            jsonObject.put("value", this.value);
            jsonObject.put("name", this.name);
            jsonObject.put("enduserfirstname", this.enduserfirstname);
            jsonObject.put("enduserlastname", this.enduserlastname);
            jsonObject.put("rl", this.rl);
            jsonObject.put("rlwo", this.rlwo);
            jsonObject.put("rlnotes", this.rlnotes);
            jsonObject.put("dateordered", this.dateordered);
            jsonObject.put("endusertype", this.endusertype);
            jsonObject.put("endusergsm", this.endusergsm);
            jsonObject.put("endusergsm2", this.endusergsm2);
            jsonObject.put("endusertagid", this.endusertagid);
            jsonObject.put("buildingno", this.buildingno);
            jsonObject.put("goverenate", this.goverenate);
            jsonObject.put("area", this.area);
            jsonObject.put("waynumber", this.waynumber);
            jsonObject.put("propertytype", this.propertytype);
            jsonObject.put("capid", this.capid);
            jsonObject.put("fdhd", this.fdhd);
            jsonObject.put("fdhe", this.fdhe);
            jsonObject.put("splitterport", this.splitterport);
            jsonObject.put("dropcablelength", this.dropcablelength);
            jsonObject.put("ontMake", this.ontMake);
            jsonObject.put("ontSerialno", this.ontSerialno);
            jsonObject.put("handsetMake", this.handsetMake);
            jsonObject.put("handsetSerialno", this.handsetSerialno);
            jsonObject.put("fdn", this.fdn);
            jsonObject.put("ordertype", this.ordertype);
            jsonObject.put("xcoordinate", this.xcoordinate);
            jsonObject.put("ycoordinate", this.ycoordinate);
            jsonObject.put("appointBand", this.appointBand);
            jsonObject.put("subcontractor", this.subcontractor);
            // The groupType field sits between groupName and dateScheduled but is never put, so it
            // is absent from this output.
            jsonObject.put("groupId", this.groupId);
            jsonObject.put("groupName", this.groupName);
            jsonObject.put("dateScheduled", this.dateScheduled);
            jsonObject.put("woStatus", this.woStatus);
            // Always written because the field is an int; 0 appears for an order whose state was
            // never set.
            jsonObject.put("woState", this.woState);
            // A null rating removes the key, so readers of this JSON must treat a missing "rating"
            // as unset.
            jsonObject.put("rating", this.rating);
            jsonObject.put("woInsDate", this.woInsDate);
            // The flags are written under their field names, so Gson can map them back to the same
            // fields from this JSON.
            jsonObject.put("hasSyncError", this.hasSyncError);
            jsonObject.put("isSyncing", this.isSyncing);
            jsonObject.put("isSuccessEUF", this.isSuccessEUF);
            jsonObject.put("isSuccessUPL", this.isSuccessUPL);
            jsonObject.put("isSuccessCLF", this.isSuccessCLF);
            jsonObject.put("isSuccessCC", this.isSuccessCC);
            jsonObject.put("powerLevelAtCap", this.powerLevelAtCap);
            jsonObject.put("powerLevelAtFdh", this.powerLevelAtFdh);
            jsonObject.put("managerName", this.managerName);
            jsonObject.put("engineerName", this.engineerName);
            jsonObject.put("viewONTMake", this.viewONTMake);
            jsonObject.put("viewONTSerialNo", this.viewONTSerialNo);
            jsonObject.put("viewHandSetMake", this.viewHandSetMake);
            jsonObject.put("viewHandSetSerialNo", this.viewHandSetSerialNo);
            jsonObject.put("viewFDN", this.viewFDN);
            // Written under the same key Gson uses for groups, so the nested array lines up with
            // the field on parsing.
            jsonObject.put("groupAccessList", this.getWoGroupString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns the same object that toString turns into text, so a caller can add keys or nest it
     * in a larger payload before converting it.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A failure is printed, and the partly filled object is returned rather than an exception
        // being thrown, so callers get no signal that keys are missing.
        try {
            jsonObject.put("_id", _id);
            jsonObject.put("workbackName", this.workbackName);
            // Same marker rule as in toString: the content of workbackData never leaves the object
            // through this method.
            jsonObject.put("workbackData", this.workbackData != null ? "Have Some Data" : "");
            jsonObject.put("workOrderID", this.workOrderID);
            jsonObject.put("value", this.value);
            jsonObject.put("name", this.name);
            jsonObject.put("enduserfirstname", this.enduserfirstname);
            jsonObject.put("enduserlastname", this.enduserlastname);
            jsonObject.put("rl", this.rl);
            jsonObject.put("rlwo", this.rlwo);
            jsonObject.put("rlnotes", this.rlnotes);
            jsonObject.put("dateordered", this.dateordered);
            jsonObject.put("endusertype", this.endusertype);
            jsonObject.put("endusergsm", this.endusergsm);
            jsonObject.put("endusergsm2", this.endusergsm2);
            jsonObject.put("endusertagid", this.endusertagid);
            jsonObject.put("buildingno", this.buildingno);
            jsonObject.put("goverenate", this.goverenate);
            jsonObject.put("area", this.area);
            jsonObject.put("waynumber", this.waynumber);
            jsonObject.put("propertytype", this.propertytype);
            jsonObject.put("capid", this.capid);
            jsonObject.put("fdhd", this.fdhd);
            jsonObject.put("fdhe", this.fdhe);
            jsonObject.put("splitterport", this.splitterport);
            jsonObject.put("dropcablelength", this.dropcablelength);
            jsonObject.put("ontMake", this.ontMake);
            jsonObject.put("ontSerialno", this.ontSerialno);
            jsonObject.put("handsetMake", this.handsetMake);
            jsonObject.put("handsetSerialno", this.handsetSerialno);
            jsonObject.put("fdn", this.fdn);
            jsonObject.put("ordertype", this.ordertype);
            jsonObject.put("xcoordinate", this.xcoordinate);
            jsonObject.put("ycoordinate", this.ycoordinate);
            jsonObject.put("appointBand", this.appointBand);
            jsonObject.put("subcontractor", this.subcontractor);
            jsonObject.put("groupId", this.groupId);
            jsonObject.put("groupName", this.groupName);
            jsonObject.put("dateScheduled", this.dateScheduled);
            jsonObject.put("woStatus", this.woStatus);
            jsonObject.put("woState", this.woState);
            // Null removes the key here as well, so the object may have no "rating" entry.
            jsonObject.put("rating", this.rating);
            jsonObject.put("woInsDate", this.woInsDate);
            jsonObject.put("hasSyncError", this.hasSyncError);
            jsonObject.put("isSyncing", this.isSyncing);
            jsonObject.put("isSuccessEUF", this.isSuccessEUF);
            jsonObject.put("isSuccessUPL", this.isSuccessUPL);
            jsonObject.put("isSuccessCLF", this.isSuccessCLF);
            jsonObject.put("isSuccessCC", this.isSuccessCC);
            jsonObject.put("powerLevelAtCap", this.powerLevelAtCap);
            jsonObject.put("powerLevelAtFdh", this.powerLevelAtFdh);
            jsonObject.put("managerName", this.managerName);
            jsonObject.put("engineerName", this.engineerName);
            jsonObject.put("viewONTMake", this.viewONTMake);
            jsonObject.put("viewONTSerialNo", this.viewONTSerialNo);
            jsonObject.put("viewHandSetMake", this.viewHandSetMake);
            jsonObject.put("viewHandSetSerialNo", this.viewHandSetSerialNo);
            jsonObject.put("viewFDN", this.viewFDN);
            // Each call builds a new array from the current groups, so later changes to the list
            // do not alter an object already returned.
            jsonObject.put("groupAccessList", this.getWoGroupString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
