package app.oman.workforcemanagement.presentation.model;

/**
 * One check-list line with its English and Arabic wording and whether the user ticked it. Not
 * stored in the database.
 */
public class CLFSelectionModel
{
    private Long _ID;
    private String nameEnglish;
    private String nameArabic;
    private boolean selected;

    public void set_ID(Long _ID)
    {
        this._ID = _ID;
    }

    public String getNameEnglish()
    {
        return nameEnglish;
    }

    public void setNameEnglish(String nameEnglish)
    {
        this.nameEnglish = nameEnglish;
    }

    public String getNameArabic()
    {
        return nameArabic;
    }

    public void setNameArabic(String nameArabic)
    {
        this.nameArabic = nameArabic;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
