/*
 * Holds a list of WoFile entries. The list stays null when the no-argument constructor is used and
 * no setter is called.
 */
package app.oman.workforcemanagement.presentation.model;

import java.util.List;

public class ImageList
{
    private List<WoFile> imgList;

    public ImageList()
    {
    }

    public ImageList(List<WoFile> imgList)
    {
        this.imgList = imgList;
    }

    public List<WoFile> getImgList()
    {
        return imgList;
    }

    public void setImgList(List<WoFile> imgList)
    {
        this.imgList = imgList;
    }
}
