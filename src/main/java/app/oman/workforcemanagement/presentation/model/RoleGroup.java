/*
 * Entity for one row of aa_role_group, read and written by RoleGroupDao, with a JSON export of its
 * three fields.
 */
package app.oman.workforcemanagement.presentation.model;

import org.json.JSONObject;

/**
 * Entity mapped to table "aa_role_group".
 */
public class RoleGroup
{
    /**
     * Null until the row is inserted; the DAO then writes the generated id back.
     */
    private Long _id;
    private int groupID;
    private String groupCode;

    public RoleGroup(Long _id, int groupID, String groupCode)
    {
        this._id = _id;
        this.groupID = groupID;
        this.groupCode = groupCode;
    }

    public RoleGroup()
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

    public int getGroupID()
    {
        return groupID;
    }

    public void setGroupID(int groupID)
    {
        this.groupID = groupID;
    }

    public String getGroupCode()
    {
        return groupCode;
    }

    public void setGroupCode(String groupCode)
    {
        this.groupCode = groupCode;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null _id or groupCode is left out of
     * the result. Any exception is printed and the object built so far is returned.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("_id", this._id);
            jsonObject.put("groupID", this.groupID);
            jsonObject.put("groupCode", this.groupCode);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonObject;

    }
}
