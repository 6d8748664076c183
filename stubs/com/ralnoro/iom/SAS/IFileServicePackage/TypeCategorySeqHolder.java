/*
 * Stand-in for the workspace server's (IOM) out-parameter holder of a sequence
 * of type categories.
 */
package com.ralnoro.iom.SAS.IFileServicePackage;

/**
 * Out-parameter holder of a sequence of type categories.
 */
public final class TypeCategorySeqHolder {
   /** The sequence; set by the called service. */
   public TypeCategory[] value;

   /** Creates an empty holder. */
   public TypeCategorySeqHolder() {
   }
}
