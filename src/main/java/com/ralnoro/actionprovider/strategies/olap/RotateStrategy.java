/*
 * Configures a rotate action on the OLAP model. It attaches a RotateCommand labeled from
 * OLAPStrategy.rotate.txt, clears Name and marks that attribute non-dynamic. It sets a single
 * return status for both Swing and web. The visible Name is the same localized rotate.txt text,
 * supplied through setLocaleDependentDefaultAttributes.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.RotateCommand;

import java.util.Locale;

public class RotateStrategy extends BaseOLAPModelStrategy 
{
   final static String RB_KEY = "OLAPStrategy.";

   public RotateStrategy() 
   {
      super();
   }

   public RotateStrategy(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, String name, Locale locale)
   {
      super.initializeActionAttributes(action, name, locale);
      action.setCommand(new RotateCommand(RB.getStringResource(RB_KEY, "rotate.txt", locale), isSwing()));
      // Name is cleared here and flagged DYNAMIC false, so the fixed label from
      // setLocaleDependentDefaultAttributes is the one shown.
      action.putValue("Name", null);
      action.getAttributeDescriptor("Name").
         setSupplementalProperty("DYNAMIC",
                         Boolean.FALSE);
      // Unlike the move strategies, this return status does not depend on the Swing flag.
      action.setReturnStatus(48);
   }

   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
         action.putValue("Name", RB.getStringResource(RB_KEY, "rotate.txt", locale));
   }
}
