package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

import com.ralnoro.dataselectors.calculations.percent.FractionalItemInfo;
import com.ralnoro.dataselectors.calculations.percent.PercentCalculationsSelectorInterface;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.util.LayoutConstants;
import com.ralnoro.text.Message;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for adding or editing one percent calculation: a numerator measure, a denominator and a
 * label. The relational case shows a fixed column total instead of a denominator combo.
 */
class PercentCalculationsEditPanel extends BaseSwingSelectorPanel
    implements DocumentListener, ItemListener, LayoutConstants {
    private static final String RB_KEY = "PercentCalculationsEditPanel."; //$NON-NLS-1$

    private PercentCalculationsSelectorInterface model;
    
    // the 'measure' on which the percent is computed is the numerator
    private JComboBox forMeasureCombo;
    
    // the denominator which is the 'percent of' value
    private JComboBox showPercentOfCombo;
    private JLabel showPercentOfColumnTotal;

    private JTextField labelTextField;

    private JLabel forMeasureLabel;
    private JLabel showPercentOfLabel;
    private JLabel labelLabel;

    private PercentCalculationsTableModel tableModel;
    private PercentCalculationsElement columnTotalElement;
    private boolean isEdit;
    private boolean isRelational;
    private int rowIndex;

    /**
     * Set after a duplicate is rejected, and cleared by the next combo selection, so OK stays
     * disabled until the user picks a different combination.
     */
    private boolean comboFieldsMustChange;

    /**
     * Constructs a percent calculations edit panel.
     *
     * @param model the percent calculations data model
     * @param tableModel the table model for the panel. This will be used to order and filter the entries
     * @param rowIndex the index of the row being edited, or the first available index of add is selected
     * @param isEdit indicates if this is an edit operation (true) or add (false)
     * @param isRelational the driver query type, with true indicating that it is relational and denominator is column
     */
    PercentCalculationsEditPanel(PercentCalculationsSelectorInterface model,
        PercentCalculationsTableModel tableModel, int rowIndex, boolean isEdit, boolean isRelational) {
        this.model = model;
        this.tableModel = tableModel;
        this.rowIndex = rowIndex;
        this.isEdit = isEdit;
        this.isRelational = isRelational;

        comboFieldsMustChange = false;

        createLayout();
        // Listeners are attached before the combos and label are filled. The initial selections
        // and the label set in edit mode therefore run the validity check, so an edit starts valid
        // when its label is non-blank, while an add starts invalid until a label is typed.
        addListeners();

        populateForMeasureCombo();
        // Only one of showPercentOfCombo and columnTotalElement is ever created. Code using either
        // must check isRelational first.
        if (isRelational) {
            populateColumnTotalElement();
        } else {
            populateShowPercentOfCombo();
        }
        populateLabel();
    }

    /**
     * Creates layout for panel.
     */
    private void createLayout() {
        AutoSizingGridLayout layout =
            new AutoSizingGridLayout(3, 2, 25, 5, true, true, true);
        layout.setRemainderColumn(2);
        setLayout(layout);

        // create measure label and combo
        forMeasureLabel = new JLabel(RB.getStringResource(RB_KEY, "forMeasure.txt")); //$NON-NLS-1$
        add(forMeasureLabel);
        forMeasureCombo = new JComboBox();
        // The prototype value fixes the combo width regardless of the entry lengths.
        forMeasureCombo.setPrototypeDisplayValue("12345678901234WWWWWW"); // reasonable default width //$NON-NLS-1$
        add(forMeasureCombo);

        // create 'show percent of' label and combo
        showPercentOfLabel = new JLabel(RB.getStringResource(RB_KEY, "showPercentOf.txt")); //$NON-NLS-1$
        add(showPercentOfLabel);
        
        // for relational we show a label for column total
        if (isRelational) {
            showPercentOfColumnTotal =
                new JLabel(RB.getStringResource(RB_KEY, "columnTotal.txt")); //$NON-NLS-1$
            add(showPercentOfColumnTotal);
        } else {
            // for multidimensional we show a combo of denominators
            showPercentOfCombo = new JComboBox();
            showPercentOfCombo.setPrototypeDisplayValue("12345678901234WWWWWW"); // reasonable default width //$NON-NLS-1$
            add(showPercentOfCombo);
        }
                
        // create label label and combo
        labelLabel = new JLabel(RB.getStringResource(RB_KEY, "label.txt")); //$NON-NLS-1$
        add(labelLabel);
        labelTextField = new JTextField();
        add(labelTextField);
    }

    /**
     * Adds listeners to combos.
     */
    private void addListeners() {
        labelTextField.getDocument().addDocumentListener(this);

        forMeasureCombo.addItemListener(this);
        if (!isRelational) {
            showPercentOfCombo.addItemListener(this);
        }
    }

    //
    // DocumentListener methods
    //

    /**
     * Handles change event.
     *
     * @param e the document event
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
        // deliberately no action
        // not applicable to text field
    }

    /**
     * Handles insert event.
     *
     * @param e the document event
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e) {
        checkContentsValid();
    }

    /**
     * Handles remove event.
     *
     * @param e the document event
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
        checkContentsValid();
    }

    //
    // ItemListener methods
    //

    /**
     * Handles item state change for combo box.
     *
     * @param e the item event
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        // A combo change fires both DESELECTED and SELECTED events. Handling only SELECTED runs
        // the check once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // this reset is done to allow the contents to be valid first because of edit state
            // without this the first combo activity results in the contents not being seen as valid
            comboFieldsMustChange = false;
            checkContentsValid();
        }
    }

    /**
     * Checks if contents are valid. The label field must not be blank.
     */
    private void checkContentsValid() {
        // Valid only when the label has a non-whitespace character and no rejected duplicate is
        // pending.
        setContentsValid(labelTextField.getText().trim().length() > 0 && !comboFieldsMustChange);
    }

    /**
     * Populates the 'for measure' combo with measures.
     */
    private void populateForMeasureCombo() {
        DefaultComboBoxModel comboModel = (DefaultComboBoxModel) forMeasureCombo.getModel();

        if (comboModel == null) {
            comboModel = new DefaultComboBoxModel();
        } else {
            // Clearing first avoids duplicate entries if the combo is populated again.
            comboModel.removeAllElements();
        }

        forMeasureCombo.setModel(populateMeasureComboModel(comboModel));

        // if combo has elements select first one
        if (comboModel.getSize() > 0) { 
            // Edit mode selects the row's current numerator, falling back to the first entry when
            // it is not in the list.
            if (isEdit) {
                int index = getComboIndexToSelect(comboModel, true);
                forMeasureCombo.setSelectedIndex(index);
            } else {
                forMeasureCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Populates the 'for measure' combo box model with measures.
     *
     * @param comboModel the model for the combo box
     * @return DefaultComboBoxModel the combo box model now populated with measures
     */
    private DefaultComboBoxModel populateMeasureComboModel(DefaultComboBoxModel comboModel) {
        Map numeratorMap = model.getNumerators();

        if (numeratorMap == null) {
            return comboModel; // return empty combo
        }

        // Entries appear in the map's key iteration order.
        Iterator keysIt = numeratorMap.keySet().iterator();
        while (keysIt.hasNext()) {
            PercentCalculationsElement e = new PercentCalculationsElement();
            String key = (String) keysIt.next();
            e.setId(key);
            e.setLabel((String) numeratorMap.get(key));
            comboModel.addElement(e);
        }

        return comboModel;
    }

    /**
     * Populates the 'show percent of' combo of denominators.
     */
    private void populateShowPercentOfCombo() {
        DefaultComboBoxModel comboModel = (DefaultComboBoxModel) showPercentOfCombo.getModel();

        if (comboModel == null) {
            comboModel = new DefaultComboBoxModel();
        } else {
            comboModel.removeAllElements();
        }

        showPercentOfCombo.setModel(populatePercentComboModel(comboModel));

        // if combo has elements select one
        if (comboModel.getSize() > 0) { 
            if (isEdit) {
                int index = getComboIndexToSelect(comboModel, false);
                showPercentOfCombo.setSelectedIndex(index);
            } else {
                showPercentOfCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Populates the 'show percent of' combo box model with denominators.
     *
     * @param comboModel the model for the combo box
     * @return DefaultComboBoxModel the combo box model now populated with denominators
     */
    private DefaultComboBoxModel populatePercentComboModel(DefaultComboBoxModel comboModel) {
        if (comboModel == null) {
            return comboModel;
        }

        Map denominatorMap = model.getDenominators();

        if (denominatorMap == null) {
            return comboModel; // return empty combo
        }

        Iterator keysIt = denominatorMap.keySet().iterator();
        while (keysIt.hasNext()) {
            PercentCalculationsElement e = new PercentCalculationsElement();
            Object key = keysIt.next();
            // String keys are basic subtotal denominators, with an id and denominator type 0.
            // Every other key must be an Integer: it becomes a rich denominator type with no id.
            // Any other key type fails the cast.
            if (key instanceof String) {
                e.setId((String) key);
                e.setLabel(Message.format(
                    RB.getResources(),
                    "PercentCalculations.subTotal.txt", denominatorMap.get(key))); //$NON-NLS-1$
                e.setDenominatorType(0);
            } else {
                e.setId(null);
                e.setLabel((String) denominatorMap.get(key));
                e.setDenominatorType(((Integer) key).intValue());
            }
            comboModel.addElement(e);
        }

        return comboModel;
    }

    /**
     * Finds the combo index matching the row being edited, or 0 if there is no match.
     */
    private int getComboIndexToSelect(DefaultComboBoxModel comboModel, boolean isForMeasure) {
        // Numerators and type 0 denominators are matched by id, which must then be non-null. Other
        // denominators are matched by denominator type. Returns 0 when nothing matches.
        int index = 0;
        FractionalItemInfo feiInfo = tableModel.getFractionalItemInfo(rowIndex);
        String id = null;
        
        if (isForMeasure) {
            id = feiInfo.getNumeratorId();
        } else {
            id = feiInfo.getDenominatorId();
        }
        boolean found = false;
        int denType = feiInfo.getDenominatorType();
        for (int i = 0, n = comboModel.getSize(); i < n; i++) {
        	PercentCalculationsElement element = (PercentCalculationsElement) comboModel.getElementAt(i);
			if (isForMeasure || 
				feiInfo.getDenominatorType() == 0) {
				// for 'for measure' selection use id
				// for 'show percent of' selection use id for basic type
				if (id.equals(element.getId())) {
					index = i;
					found = true;
					break;
				} 
			} else {
				// for 'show percent of' selection use denominator type (rich types)
				if (denType == element.getDenominatorType()) {
					index = i;
					found = true;
					break;
				}
			}
        }
        
        if (found == false) {
            index = 0;
        }

        return index;
    }

    /**
     * For relational case we populate column total.
     */
    private void populateColumnTotalElement() {

		// Each map entry overwrites the same element, so the last key in iteration order decides
		// the column total. Keys must be Integers.
		columnTotalElement = new PercentCalculationsElement();
        Map<Integer,String> denominatorMap = null;
        if (null != model) {
            denominatorMap = model.getDenominators();
        }
        
		if (denominatorMap != null) {
			for (Iterator it = denominatorMap.keySet().iterator(); it.hasNext();) {
				Integer denominatorType = (Integer) it.next();
				columnTotalElement.setId(null);
				columnTotalElement.setLabel((String) denominatorMap.get(denominatorType));
				columnTotalElement.setDenominatorType( denominatorType.intValue());
			}
		} else {
            //Need to throw an error
            String errMsg = RB.getStringResource(RB_KEY, "noDenominatorMap.txt"); //$NON-NLS-1$
		    // Thrown from the constructor, so no panel is built when the model is null or has no
		    // denominators.
		    throw new IllegalStateException(errMsg);			
		}
    }

    /**
     * set the label value for the selected item.
     */
    private void populateLabel() {
        if (isEdit) {
            FractionalItemInfo feiInfo = tableModel.getFractionalItemInfo(rowIndex);
            String label = feiInfo.getLabel();	            
            labelTextField.setText(label);
        }
    }

    /**
     * Called when the user has requested the operation.
     */
    public void onApply() {
        // contents are reset to valid before the checks below
        setContentsValid(true);

        // get the selected measure (numerator)
        PercentCalculationsElement measure = (PercentCalculationsElement) forMeasureCombo.getSelectedItem();

        // get the denominator type
        // in relational queries the denominator must be column total
        // in multidimensional queries you can do rows, columns, all
        PercentCalculationsElement denominatorType = null;
        // In the relational case the denominator is always the single column total element.
        if (isRelational) {
        	denominatorType = columnTotalElement;
        } else {
        	denominatorType = (PercentCalculationsElement) showPercentOfCombo.getSelectedItem();
        }

        String label = labelTextField.getText().trim();
        // Bracketed labels are rejected for OLAP before the table is touched. The panel stays
        // invalid only until the label is edited again, since every edit re-runs
        // checkContentsValid.
        if (null != model && model.isOLAP()) {
            if (label.indexOf('[') != -1 || label.indexOf(']') != -1) {
            noBracketsDialog();
            return;
            }
        }


        // check to see if this combination exists

        int index = tableModel.getIndex(measure, denominatorType);
        // getIndex returns -1 for a new combination. An edit may keep its own row's combination,
        // but may not take one owned by another row.
        if (isEdit) {
        	// we are editing
            if (-1 == index                // doesn't already exist
                || rowIndex == index) {    // or is the current row
            	tableModel.updateRow(measure, denominatorType, label, rowIndex);
            } else {
            	alreadyExistsDialog();
            }
        } else {
        	// we are adding
            if (-1 == index) {  // doesn't already exist
				tableModel.addRow(measure, denominatorType, label);
            } else {
            	alreadyExistsDialog();
            }
        }
    }

    /**
     * Brings up a modal dialog saying that item being added already exists.
     */
    private void alreadyExistsDialog() {
        JOptionPane.showMessageDialog(
            this,
            RB.getStringResource(RB_KEY, "duplicateAddError.txt")); //$NON-NLS-1$
        // Label edits cannot re-enable OK here, because checkContentsValid also requires this flag
        // to be false.
        comboFieldsMustChange = true; // to prevent ok from being enabled, until change happens on combo
        checkContentsValid();
    }

    /**
     * This is for multidimensional queries.
     * We don't allow brackets in the label for OLAP case because we
     * add our own set of brackets in there.
     */
    private void noBracketsDialog() {
        JOptionPane.showMessageDialog(
            this,
            RB.getStringResource(RB_KEY, "noBracketsError.txt")); //$NON-NLS-1$
        setContentsValid(false);
    }
}
