package app.oman.workforcemanagement.presentation.model;

import org.json.JSONObject;

/**
 * Entity mapped to table "aa_wo_group". Gson also fills it from an item of a work order's
 * groupAccessList, so the field names are that JSON's keys; workOrderID is set locally.
 */
public class WoGroup
{
    /**
     * Stays null until the first insert; WoGroupDao then writes the generated row id back here.
     */
    private Long _id;
    private String workOrderID;
    private String groupID;
    private String name;
    private String groupType;
    private String description;
    private String comments;

    public WoGroup(Long _id, String workOrderID, String groupID, String name, String groupType, String description, String comments)
    {
        this._id = _id;
        this.workOrderID = workOrderID;
        this.groupID = groupID;
        this.name = name;
        this.groupType = groupType;
        this.description = description;
        this.comments = comments;
    }

    public WoGroup()
    {
    }

    public Long get_id()
    {
        return _id;
    }

    public void set_id(Long _id)
    {
        this._id = _id;
    }

    public String getWorkOrderID()
    {
        return workOrderID;
    }

    public void setWorkOrderID(String workOrderID)
    {
        this.workOrderID = workOrderID;
    }

    public String getGroupID()
    {
        return groupID;
    }

    public void setGroupID(String groupID)
    {
        this.groupID = groupID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGroupType()
    {
        return groupType;
    }

    public void setGroupType(String groupType)
    {
        this.groupType = groupType;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    /**
     * Keys use the field names, which are also the keys Gson reads. JSONObject.put with a null
     * value drops the key. On error, whatever was added so far is returned.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("_id", this._id);
            jsonObject.put("workOrderID", this.workOrderID);
            jsonObject.put("groupID", this.groupID);
            jsonObject.put("name", this.name);
            jsonObject.put("groupType", this.groupType);
            jsonObject.put("description", this.description);
            jsonObject.put("comments", this.comments);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
