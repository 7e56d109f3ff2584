/*
 * Plain holder for one log row. Every field besides the key is a String, the two coordinates
 * included. The full constructor takes its arguments in column order, so UserLogsDao.readEntity
 * can build an instance straight from a cursor row.
 */
package app.oman.workforcemanagement.presentation.model;

/**
 * Entity mapped to table "aa_user_logs". One row per logged technician action, kept until the
 * log sync sends it and deletes it.
 */
public class UserLogs
{
    /**
     * Stays null until the first insert; UserLogsDao then writes the generated row id back here.
     */
    private Long _id;
    private String workOrderID;
    private String operation;
    private String message;
    private String sessionKey;
    private String macAddress;
    private String version;
    /**
     * Kept as text, unlike UserLocation's double coordinates. The matching columns in UserLogsDao
     * are TEXT, so whatever string is set here is stored and read back as that string.
     */
    private String xCoOrd;
    private String yCoOrd;
    private String creationDate;

    /**
     * The argument order follows the column ordinals 0 to 9 in UserLogsDao. Swapping two String
     * parameters would still compile but would put values under the wrong columns.
     */
    public UserLogs(Long _id, String workOrderID, String operation, String message, String sessionKey, String macAddress, String version, String xCoOrd, String yCoOrd, String creationDate)
    {
        this._id = _id;
        this.workOrderID = workOrderID;
        this.operation = operation;
        this.message = message;
        this.sessionKey = sessionKey;
        this.macAddress = macAddress;
        this.version = version;
        this.xCoOrd = xCoOrd;
        this.yCoOrd = yCoOrd;
        this.creationDate = creationDate;
    }

    /**
     * Leaves every field null, so an insert binds each column as NULL and the database assigns
     * _id.
     */
    public UserLogs()
    {
    }

    public Long get_id()
    {
        return _id;
    }

    /**
     * UserLogsDao also calls this when it reloads a row. Setting a non-null id before an insert
     * makes the DAO bind that id instead of letting AUTOINCREMENT choose one.
     */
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

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getXCoOrd()
    {
        return xCoOrd;
    }

    public void setXCoOrd(String xCoOrd)
    {
        this.xCoOrd = xCoOrd;
    }

    public String getYCoOrd()
    {
        return yCoOrd;
    }

    public void setYCoOrd(String yCoOrd)
    {
        this.yCoOrd = yCoOrd;
    }

    public String getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(String creationDate)
    {
        this.creationDate = creationDate;
    }
}
