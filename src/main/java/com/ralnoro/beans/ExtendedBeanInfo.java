package com.ralnoro.beans;

/**
 * Describes a bean to design tools: a short description, the default input and
 * output properties, and metadata per property
 * (<code>{{{"Name","workspace"},{"Description","..."}}}</code>).
 */
public class ExtendedBeanInfo {
   public String shortDescription;
   public String defaultInputPropertyName;
   public String defaultOutputPropertyName;
   public String[][][] propertyMetadata;
}
