/*
 * Holds a measure name and an ordered list of dimension, hierarchy and level triples. The triples
 * can be built from a String[][] or added one by one, with duplicates skipped. Both the list and
 * the measure can be read back as arrays or as one bracketed string.
 */
package com.ralnoro.swing.visuals.olaptableview;

import java.util.ArrayList;

public class OLAPTableFormatArea
{
                
    /**
     * Holds LevelInfo entries in insertion order; all methods here read and write it.
     */
    ArrayList levelInfos_ = new ArrayList();
	String measure;

    public static class LevelInfo
    {
        private String dimension;
        private String hierarchy;
        private String level;
        
        public String getDimension()
        {
            return dimension;
        }
        public void setDimension(String dimension)
        {
            this.dimension = dimension;
        }
        public String getHierarchy()
        {
            return hierarchy;
        }
        public void setHierarchy(String hierarchy)
        {
            this.hierarchy = hierarchy;
        }
        public String getLevel()
        {
            return level;
        }
        public void setLevel(String level)
        {
            this.level = level;
        }
        
        
    }

	public OLAPTableFormatArea()
	{
	}

	/**
	 * Each row of levelMap must hold at least three entries (dimension, hierarchy, level); a
	 * shorter row throws ArrayIndexOutOfBoundsException.
	 */
	public OLAPTableFormatArea(String[][] levelMap, String measure)
	{
		setLevelMap(levelMap);
		setMeasure(measure);
	}

	/**
	 * Builds fresh arrays on each call, so editing the result does not change the stored triples.
	 */
	public String[][] getLevelMap()
	{
	    String [][] levels = new String [levelInfos_.size()][];
	    for (int i = 0; i < levelInfos_.size(); i++)
	    {
	        LevelInfo levelInfo = (LevelInfo) levelInfos_.get(i);
	        levels[i] = new String [] {
	                levelInfo.getDimension(),
	                levelInfo.getHierarchy(),
	                levelInfo.getLevel()};
	    }
		return levels;
	}

	private void setLevelMap(String levelMap[][])
	{
	    
		for (int i = 0; i < levelMap.length; i++)
		{
        	String entry[] = levelMap[i];
            LevelInfo levelInfo = new LevelInfo();
            levelInfo.setDimension(entry[0]);
            levelInfo.setHierarchy(entry[1]);
            levelInfo.setLevel(entry[2]);
            levelInfos_.add(levelInfo);
		}

	}

	public String getMeasure()
	{
		return measure;
	}

	public void setMeasure(String s)
	{
		measure = s;
	}
	
    /**
     * Adds the triple only if no stored entry matches it field by field, with nulls compared as
     * equal.
     */
    public void setLevel(String dimension, String hierarchy, String level)
    {
        if (getLevel(dimension, hierarchy, level) == null)
        {
            LevelInfo levelInfo = new LevelInfo();
            levelInfo.setDimension(dimension);
            levelInfo.setHierarchy(hierarchy);
            levelInfo.setLevel(level);
            levelInfos_.add(levelInfo);
        }
            
    }
    
    public LevelInfo getLevel(String dimension, String hierarchy, String level)
    {
        for (int i = 0; i < levelInfos_.size(); i++)
        {
            LevelInfo levelInfo = (LevelInfo) levelInfos_.get(i);
            if (match(levelInfo.getDimension(), dimension) &&
                    match(levelInfo.getHierarchy(), hierarchy) &&
                    match(levelInfo.getLevel(), level))
            {
                    return levelInfo;
            }
        }
        return null;
    }
    
    /**
     * Two nulls match; a single null never does.
     */
    private boolean match(String s1, String s2)
    {
        if (s1 == s2)
        {
            return true;
        }
        if (s1 == null || s2 == null)
        {
            return false;
        }
        return s1.equals(s2);
    }
    
	/**
	 * For measure Sales and the triple Time, null, Year this gives $Sales[Time].[][Year]. A null
	 * hierarchy becomes empty, while a null dimension or level prints as null through
	 * StringBuffer.append.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer(50);
		if (getMeasure() != null)
		{
			buffer.append('$').append(getMeasure());
		}
		for (int i = 0; i < levelInfos_.size(); i++)
		{
		    LevelInfo levelInfo = (LevelInfo) levelInfos_.get(i);
		    buffer.append('[').append(levelInfo.getDimension()).append("].[").append(
		            checkNull(levelInfo.getHierarchy())).append("][").append(levelInfo.getLevel()).append(']');
		}

		return buffer.toString();
	}

	private static String checkNull(String in)
	{
		return in == null ? "" : in;
	}
}
