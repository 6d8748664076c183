package com.ralnoro.util.transforms;

/**
 * Turns one value into another, for example a raw value into its display text.
 */
public interface TransformInterface {
   /**
    * @exception TransformException if the value cannot be transformed
    */
   public Object transform(Object o) throws TransformException;
}
