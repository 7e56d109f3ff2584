package app.oman.workforcemanagement.presentation.model;

import java.util.List;

/**
 * Wrapper around a WoGroup list, handed from the loading thread to its handler as a message
 * object.
 */
public class GroupList
{
    private final List<WoGroup> woGroupList;

    public GroupList(List<WoGroup> woGroupList)
    {
        this.woGroupList = woGroupList;
    }

    public List<WoGroup> getWoGroupList()
    {
        return woGroupList;
    }
}
