package com.ralnoro.beans;

/**
 * Describes a bean to design tools: a short description, the default input and
 * output properties, and metadata per property
 * (<code>{{{"Name","workspace"},{"Description","..."}}}</code>).
 */
public class ExtendedBeanInfo {
   /** One line that says what the bean is. */
   public String shortDescription;
   /** The property a tool connects an input to. */
   public String defaultInputPropertyName;
   /** The property a tool takes an output from. */
   public String defaultOutputPropertyName;
   /** Per property, its name-value pairs such as Name and Description. */
   public String[][][] propertyMetadata;
}
