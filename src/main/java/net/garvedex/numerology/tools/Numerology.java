/*
 * Plain holder, with getters and setters only, for one item of a user's numerology list: the texts
 * the list and details screens show and the name of its picture.
 */
package net.garvedex.numerology.tools;

/**
 * One item of a user's numerology list; matrixDetails and matrixGridData are set only for the two
 * matrices.
 */
public class Numerology
{
    private int id;
    private String table;
    private String title;
    private String details;
    private String description;
    private String picture;
    private String matrixDetails;
    /**
     * For the Pythagoras matrix the details screen lays these out as nine cells, three to a
     * column.
     */
    private String[] matrixGridData;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTable()
    {
        return table;
    }

    public void setTable(String table)
    {
        this.table = table;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDetails()
    {
        return details;
    }

    public void setDetails(String details)
    {
        this.details = details;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getPicture()
    {
        return picture;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public String getMatrixDetails()
    {
        return matrixDetails;
    }

    public void setMatrixDetails(String matrixDetails)
    {
        this.matrixDetails = matrixDetails;
    }

    public String[] getMatrixGridData()
    {
        return matrixGridData;
    }

    public void setMatrixGridData(String[] matrixGridData)
    {
        // The array reference is stored as given, so later changes by the caller show through the
        // getter.
        this.matrixGridData = matrixGridData;
    }
}
