package com.ralnoro.util.login;

import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The Swing login dialog of a {@link LoginBean}. It is the bean's action
 * handler: OK makes a try with the bean; a failed try shows why and lets the
 * user try again; success or the last failed try closes the dialog.
 */
public class LoginBeanSwingUtil implements ActionListener {
   public static String RB_KEY = "LoginBeanSwingUtil.";

   protected LoginBean loginBean;
   protected JDialog dialog;
   protected JTextField usernameField;
   protected JPasswordField passwordField;
   protected JLabel messageLabel;
   protected JButton okButton;
   protected JButton cancelButton;

   /**
    * @param loginBean the bean whose tries the dialog makes
    */
   public LoginBeanSwingUtil(LoginBean loginBean) {
      this.loginBean = loginBean;
   }

   /**
    * Shows the modal login dialog and returns when it closes.
    * @param title the dialog title
    * @param parent the owner frame, or null
    * @return whether the user logged in
    */
   public boolean showDialog(String title, Frame parent) {
      createDialog(title, parent);
      dialog.setVisible(true);
      return loginBean.isLoggedIn();
   }

   /** Returns the dialog, or null before it is shown. */
   public JDialog getDialog() {
      return dialog;
   }

   /** Returns the user name field. */
   public JTextField getUsernameField() {
      return usernameField;
   }

   /** Returns the password field. */
   public JPasswordField getPasswordField() {
      return passwordField;
   }

   /** Returns the OK button. */
   public JButton getOKButton() {
      return okButton;
   }

   /** Returns the label that shows why a try failed. */
   public JLabel getMessageLabel() {
      return messageLabel;
   }

   /**
    * Builds the modal dialog: prompt, user name and password fields, failure
    * message, OK and Cancel.
    */
   protected void createDialog(String title, Frame parent) {
      dialog = new JDialog(parent, title, true);
      dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      usernameField = new JTextField(20);
      passwordField = new JPasswordField(20);
      messageLabel = new JLabel(" ");
      messageLabel.setForeground(Color.red);
      okButton = new JButton(RB.getStringResource(RB_KEY, "OKButton.txt"));
      cancelButton = new JButton(RB.getStringResource(RB_KEY, "CancelButton.txt"));

      JPanel fieldsPanel = new JPanel();
      AutoSizingGridLayout fieldsLayout = new AutoSizingGridLayout(2, 2, 5, 5, true, false, true);
      fieldsLayout.setRemainderColumn(2);
      fieldsPanel.setLayout(fieldsLayout);
      JLabel usernameLabel = new JLabel(RB.getStringResource(RB_KEY, "username.txt"));
      usernameLabel.setLabelFor(usernameField);
      JLabel passwordLabel = new JLabel(RB.getStringResource(RB_KEY, "password.txt"));
      passwordLabel.setLabelFor(passwordField);
      fieldsPanel.add(usernameLabel);
      fieldsPanel.add(usernameField);
      fieldsPanel.add(passwordLabel);
      fieldsPanel.add(passwordField);

      JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
      buttonsPanel.add(okButton);
      buttonsPanel.add(cancelButton);

      JPanel mainPanel = new JPanel(new AutoSizingGridLayout(0, 1, 5, 10, true, false, true));
      mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      mainPanel.add(new JLabel(loginBean.getTitle()));
      mainPanel.add(fieldsPanel);
      mainPanel.add(messageLabel);
      mainPanel.add(buttonsPanel);
      dialog.getContentPane().add(mainPanel, BorderLayout.CENTER);

      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      dialog.getRootPane().setDefaultButton(okButton);
      dialog.pack();
      dialog.setLocationRelativeTo(parent);
   }

   /**
    * Handles OK and Cancel, and the outcome of each try told by the login bean.
    */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == okButton) {
         loginBean.login(usernameField.getText(), new String(passwordField.getPassword()));
      } else if (e.getSource() == cancelButton) {
         dialog.dispose();
      } else if (LoginBean.LOGIN_FAILED.equals(e.getActionCommand())) {
         messageLabel.setText(RB.getStringResource(RB_KEY, "failure" + loginBean.getFailureType() + ".txt")
            + " " + MessageFormat.format(RB.getStringResource(RB_KEY, "attemptsLeft.txt"),
               new Object[] {Integer.valueOf(loginBean.getAttemptsLeft())}));
         passwordField.setText("");
         passwordField.requestFocusInWindow();
         dialog.pack();
      } else if (dialog != null) {
         dialog.dispose();
      }
   }
}
