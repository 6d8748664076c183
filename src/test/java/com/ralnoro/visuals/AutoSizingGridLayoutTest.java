/*
 * Checks AutoSizingGridLayout with two columns and 5-pixel gaps. Hidden components take no space,
 * and remainder column 2, counted from one, takes the width left over.
 */
package com.ralnoro.visuals;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

public class AutoSizingGridLayoutTest {

   private static JComponent box(int w, int h) {
      JPanel box = new JPanel();
      box.setPreferredSize(new Dimension(w, h));
      return box;
   }

   @Test
   public void remainderColumnIsOneBasedAndHiddenRowsTakeNoSpace() {
      AutoSizingGridLayout layout = new AutoSizingGridLayout(0, 2, 5, 5, true, true, true);
      layout.setRemainderColumn(2);
      layout.setIgnoreSizeOfNonVisibleComponents(true);
      JPanel panel = new JPanel(layout);
      JComponent label = box(50, 20);
      panel.add(label);
      JComponent field = box(80, 20);
      panel.add(field);
      JComponent hidden = box(40, 30);
      hidden.setVisible(false);
      panel.add(hidden);
      JComponent last = box(10, 15);
      panel.add(last);

      // Width is 50 + 5 + 80 = 135; the hidden box is skipped, so the last box starts row two, and
      // height is 20 + 5 + 15 = 40.
      assertEquals(new Dimension(135, 40), panel.getPreferredSize());
      last.setVisible(false);
      assertEquals(new Dimension(135, 20), panel.getPreferredSize());
      panel.setSize(300, 20);
      panel.doLayout();
      assertEquals(new Rectangle(0, 0, 50, 20), label.getBounds());
      // The field column starts at 50 + 5 = 55 and takes the rest of the 300-pixel width: 300 - 55
      // = 245.
      assertEquals(new Rectangle(55, 0, 245, 20), field.getBounds());
   }
}
