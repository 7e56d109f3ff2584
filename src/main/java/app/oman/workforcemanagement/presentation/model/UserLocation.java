package app.oman.workforcemanagement.presentation.model;

/**
 * Entity mapped to table "aa_user_location". One row per stored location fix, kept until the
 * location sync uploads and deletes it.
 */
public class UserLocation
{
    /**
     * Stays null until the first insert; UserLocationDao then writes the generated row id back
     * here.
     */
    private Long _id;
    /**
     * Latitude.
     */
    private double xCoOrd;
    /**
     * Longitude.
     */
    private double yCoOrd;
    private String creationDate;

    public UserLocation(Long _id, double xCoOrd, double yCoOrd, String creationDate)
    {
        this._id = _id;
        this.xCoOrd = xCoOrd;
        this.yCoOrd = yCoOrd;
        this.creationDate = creationDate;
    }

    public UserLocation()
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

    public double getXCoOrd()
    {
        return xCoOrd;
    }

    public void setXCoOrd(double xCoOrd)
    {
        this.xCoOrd = xCoOrd;
    }

    public double getYCoOrd()
    {
        return yCoOrd;
    }

    public void setYCoOrd(double yCoOrd)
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
