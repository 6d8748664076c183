package com.ralnoro.storage.olap;

/**
 * A member of a level.
 */
public interface MemberInterface {
   /**
    * Returns the level of the member.
    * @exception OLAPException if the member is gone
    */
   public LevelInterface getLevel() throws OLAPException;

   /**
    * Returns the label of the member.
    * @exception OLAPException if the member is gone
    */
   public String getLabel() throws OLAPException;

   /**
    * Returns the unique name of the member.
    * @exception OLAPException if the member is gone
    */
   public String getUniqueName() throws OLAPException;
}
