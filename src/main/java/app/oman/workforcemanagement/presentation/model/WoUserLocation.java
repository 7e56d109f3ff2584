package app.oman.workforcemanagement.presentation.model;

/**
 * Entity mapped to table "aa_wo_user_location". Only the key is mapped.
 */
public class WoUserLocation
{
    /**
     * Stays null until the first insert; WoUserLocationDao then writes the generated row id back
     * here.
     */
    private Long _id;

    public WoUserLocation(Long _id)
    {
        this._id = _id;
    }

    public WoUserLocation()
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
}
