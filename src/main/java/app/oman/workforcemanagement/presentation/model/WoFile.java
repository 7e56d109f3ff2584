package app.oman.workforcemanagement.presentation.model;

/**
 * Entity mapped to table "aa_wo_file". One image, signature or generated PDF of a work order,
 * found by workOrderID, pageNo and imageName.
 */
public class WoFile
{
    /**
     * Stays null until the first insert; WoFileDao then writes the generated row id back here.
     */
    private Long _id;
    private String workOrderID;
    /**
     * Raw file bytes: jpeg, png or pdf as fileFormat says.
     */
    private byte[] woImage;
    private String imageName;
    /**
     * The form the file belongs to.
     */
    private int pageNo;
    private String fileFormat;
    /**
     * True only for signature images.
     */
    private boolean isSign;
    private String siteXCoordinate;
    private String siteYCoordinate;
    private String creationTimeStamp;
    /**
     * Length of woImage in bytes, as text.
     */
    private String size;

    public WoFile(Long _id, String workOrderID, byte[] woImage, String imageName, int pageNo, String fileFormat, boolean isSign, String siteXCoordinate, String siteYCoordinate, String creationTimeStamp, String size)
    {
        this._id = _id;
        this.workOrderID = workOrderID;
        this.woImage = woImage;
        this.imageName = imageName;
        this.pageNo = pageNo;
        this.fileFormat = fileFormat;
        this.isSign = isSign;
        this.siteXCoordinate = siteXCoordinate;
        this.siteYCoordinate = siteYCoordinate;
        this.creationTimeStamp = creationTimeStamp;
        this.size = size;
    }

    public WoFile()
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

    public byte[] getWoImage()
    {
        return woImage;
    }

    public void setWoImage(byte[] woImage)
    {
        this.woImage = woImage;
    }

    public String getImageName()
    {
        return imageName;
    }

    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public String getFileFormat()
    {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat)
    {
        this.fileFormat = fileFormat;
    }

    public boolean getIsSign()
    {
        return isSign;
    }

    public void setIsSign(boolean isSign)
    {
        this.isSign = isSign;
    }

    public String getSiteXCoordinate()
    {
        return siteXCoordinate;
    }

    public void setSiteXCoordinate(String siteXCoordinate)
    {
        this.siteXCoordinate = siteXCoordinate;
    }

    public String getSiteYCoordinate()
    {
        return siteYCoordinate;
    }

    public void setSiteYCoordinate(String siteYCoordinate)
    {
        this.siteYCoordinate = siteYCoordinate;
    }

    public String getCreationTimeStamp()
    {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(String creationTimeStamp)
    {
        this.creationTimeStamp = creationTimeStamp;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }
}
