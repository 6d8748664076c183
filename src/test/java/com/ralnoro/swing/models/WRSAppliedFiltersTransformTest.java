/*
 * Checks a transform that rewrites filter expressions for display. It replaces item ids with their
 * business-model labels and strips the function wrappers and the FunctionCall marker around them.
 * The default instance works on HTML-escaped input and the TEXT type on plain text. Ids missing
 * from the model, or all ids when no model is set, stay as written. An unknown type code or an
 * unclosed item reference raises IllegalStateException.
 */
package com.ralnoro.swing.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralnoro.iquery.metadata.business.BusinessItem;
import com.ralnoro.iquery.metadata.business.BusinessModel;

import org.junit.Test;

public class WRSAppliedFiltersTransformTest {

   /**
    * Only DI1 and DI2 get labels, so DI9 in the first test shows an unknown id being kept.
    */
   private static BusinessModel model() {
      BusinessModel model = new BusinessModel();
      model.addObject(new BusinessItem("DI1", "Region"));
      model.addObject(new BusinessItem("DI2", "Product Line"));
      return model;
   }

   @Test
   public void replacesItemIdsWithLabels() throws Exception {
      WRSAppliedFiltersTransform html = new WRSAppliedFiltersTransform();
      html.setBusinessModel(model());
      // Both wrapper forms, STRIP(id) and TRIM(LEFT(<<id>>)), reduce to the bare label, and the
      // escaped markers are removed.
      assertEquals("Region = 'East' AND Product Line = 'Toys' AND DI9 = 1",
         html.transform("STRIP(DI1) &lt;FunctionCall&gt; = 'East' AND TRIM(LEFT(&lt;&lt;DI2&gt;&gt;)) &lt;FunctionCall&gt; = 'Toys'"
            + " AND STRIP(DI9) &lt;FunctionCall&gt; = 1"));

      WRSAppliedFiltersTransform text = new WRSAppliedFiltersTransform(WRSAppliedFiltersTransform.TEXT);
      text.setBusinessModel(model());
      assertEquals("Product Line in ('Toys')", text.transform("TRIM(LEFT(<<DI2>>)) <FunctionCall> in ('Toys')"));
      // Without a business model the ids stay.
      assertEquals("DI1 = 2", new WRSAppliedFiltersTransform(WRSAppliedFiltersTransform.TEXT).transform("STRIP(DI1) <FunctionCall> = 2"));
   }

   @Test
   public void rejectsUnknownTypesAndMalformedFilters() throws Exception {
      try {
         // 7 matches no defined type code.
         new WRSAppliedFiltersTransform(7);
         fail();
      } catch (IllegalStateException e) {
         assertEquals("Unknown transform type", e.getMessage());
      }
      try {
         // The << reference is never closed with >>.
         new WRSAppliedFiltersTransform(WRSAppliedFiltersTransform.TEXT).transform("TRIM(LEFT(<<DI1 <FunctionCall>");
         fail();
      } catch (IllegalStateException e) {
         assertEquals("Malformed filter string", e.getMessage());
      }
   }
}
