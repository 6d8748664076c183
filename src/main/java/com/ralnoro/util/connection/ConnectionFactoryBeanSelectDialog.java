/*
 * Shows a dialog that lists strings and reports which one the user picks. Callers fill the list
 * with addString and then call showDialog. valueChanged records the picked index in selection and
 * enables OK, and OK disposes the dialog. showDialog then returns that index, or -1 if nothing was
 * picked. The constructor builds everything through setDefaultValues, so the components exist
 * before any strings are added.
 */
package com.ralnoro.util.connection;

import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* Dialog for selecting from the beans configured in a ConnectionFactoryBean.
*/
public class ConnectionFactoryBeanSelectDialog extends JDialog 
  implements ActionListener, ListSelectionListener {

  public static String RB_KEY = "ConnectionFactoryBeanSelectDialog.";
	  
  // ---- Components ----

  protected Frame parentFrame;

  protected JPanel mainPanel;

  protected String instructions;
  protected JTextArea instructionsTextArea;

  protected JLabel beansLabel;
  protected JList beansList;
  protected JScrollPane beansListScrollPane;
	protected DefaultListModel beansListModel;

  protected JPanel dialogButtonsPanel;
  protected JButton dialogOKButton;
  
  // ---- Fields ----

	protected int selection;
    
  // ---- Methods ----
  
  /**
  * Full constructor.
  */
  public ConnectionFactoryBeanSelectDialog(Frame parentFrame, String instructions) {
    super(parentFrame);
    this.parentFrame = parentFrame;
    this.instructions = instructions;

    setTitle(RB.getStringResource(RB_KEY, "DialogTitle.txt"));
    setDefaultValues();
  }
  
  /**
  * Set the default values for the components. Equivalent to init.
  */
  protected void setDefaultValues() {
    // The order matters: layout and listeners use the fields that createComponents fills in.
    createComponents();
    layoutComponents();
    addListeners();
    // -1 is what showDialog returns if the user never picks an item.
    selection = -1;
  }
  
    
  /**
  * Create the components
  */
	protected void createComponents() {

    mainPanel = new JPanel();

		// Strings
		beansLabel = new JLabel(RB.getStringResource(RB_KEY, "BeansLabel.txt"));

		// Text
		instructionsTextArea = new JTextArea(instructions, 3, 40);
		instructionsTextArea.setLineWrap(true);
		instructionsTextArea.setWrapStyleWord(true);
    instructionsTextArea.setEditable(false);
		// Matching the label's font and background makes the read-only instructions look like
		// label text rather than an input box.
		instructionsTextArea.setFont(beansLabel.getFont());
		instructionsTextArea.setBackground(beansLabel.getBackground());

		// Bean list		
    beansList = new JList();
    beansList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The list sizes its cells from this prototype string rather than from its contents, so pack
    // gives it a steady width even while the list is empty.
    beansList.setPrototypeCellValue("ABCDEFGHIJKLMNOP");
    beansListScrollPane = new JScrollPane(beansList);
    beansListModel = new DefaultListModel();
    beansList.setModel(beansListModel);

    // Buttons
    dialogButtonsPanel = new JPanel();
    dialogOKButton = new JButton(RB.getStringResource(RB_KEY, "OKButton.txt"));
    // OK stays disabled until valueChanged sees a real selection.
    dialogOKButton.setEnabled(false);
	}
	
  /**
  * Arrange the components
  */
	protected void layoutComponents() {

    AutoSizingGridLayout mainGridLayout = new AutoSizingGridLayout(0, 1, 5, 5, true, true, true);
    mainPanel.setLayout(mainGridLayout);
    mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    Container dialogContentPane = getContentPane();
    dialogContentPane.setLayout(new BorderLayout());
    dialogContentPane.add(mainPanel);

    dialogButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    dialogButtonsPanel.add(dialogOKButton);
    
    mainPanel.add(instructionsTextArea);

		mainPanel.add(beansLabel);
		mainPanel.add(beansListScrollPane);
    mainPanel.add(dialogButtonsPanel);
  }

  /**
  * Add the listeners
  */
  protected void addListeners() {
    beansList.addListSelectionListener(this);
    dialogOKButton.addActionListener(this);
	}

  /**
  * Action handler
  */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == dialogOKButton) {
      // Disposing leaves selection as it is, so showDialog can still return the picked index.
      dispose();
    }
	}

  /**
  * Selection Changed Handler
  */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == beansList) {
			// getSelectedIndex gives -1 when the selection is cleared, so selection follows that.
			// The OK button is not disabled again here.
			selection = beansList.getSelectedIndex();
		  if (selection != -1) {
        dialogOKButton.setEnabled(true);
	    }
  	}
	}

	/**
  * Add a string to the list
  */
	public void addString(String beanName) {
	  beansListModel.addElement(beanName);
  }

  /**
  * Shows the dialog modally if modal==true,
	* and return the index of the selected item.
  * If nothing was selected, return -1.
  */
  public int showDialog(boolean modal) {
    pack();
    setModal(modal);
    setResizable(false);
    setLocationRelativeTo(parentFrame);
    // When modal, show blocks until the dialog is disposed or closed, so the returned selection is
    // the user's final choice. When not modal, it returns at once, usually with -1.
    show();
    return selection;
  }
}
