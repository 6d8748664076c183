package com.ralnoro.util.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The login model: takes up to <code>attempts</code> tries of a user name and
 * password, has each one checked by its validate handler, and tells its action
 * handler how each try ended (the action commands {@link #LOGIN_SUCCEEDED},
 * {@link #LOGIN_FAILED} and {@link #LOGIN_ATTEMPTS_EXHAUSTED}).
 * A validator that fails sets the failure type to tell why.
 */
public class LoginBean {
   public static String RB_KEY = "LoginBean.";

   /** Failure type: no failure (yet). */
   public static final int FAILURE_NONE = 0;
   /** Failure type: unknown, not necessarily a failed login. */
   public static final int FAILURE_UNKNOWN = 1;
   /** Failure type: bad user name, password or domain. */
   public static final int FAILURE_LOGIN = 2;
   /** Failure type: the authentication host is not known. */
   public static final int FAILURE_BAD_HOST = 3;
   /** Failure type: the connection was refused. */
   public static final int FAILURE_CONNECT_REFUSED = 4;
   /** Failure type: the login service could not be found. */
   public static final int FAILURE_SERVICE_NOT_AVAILABLE = 5;

   /** Action command: the try succeeded. */
   public static final String LOGIN_SUCCEEDED = "loginSucceeded";
   /** Action command: the try failed and more tries are left. */
   public static final String LOGIN_FAILED = "loginFailed";
   /** Action command: the last try failed. */
   public static final String LOGIN_ATTEMPTS_EXHAUSTED = "loginAttemptsExhausted";

   protected String title;
   protected int attempts = 3;
   protected int attemptsMade = 0;
   protected int failureType = FAILURE_NONE;
   protected String username;
   protected boolean loggedIn = false;
   protected ActionListener actionHandler;
   protected LoginBeanValidateInterface validateHandler;

   /**
    * Creates a login bean that allows three tries.
    */
   public LoginBean() {
      title = RB.getStringResource(RB_KEY, "title.txt");
   }

   /** Returns the prompt shown to the user. */
   public String getTitle() {
      return title;
   }

   /** Sets the prompt shown to the user. */
   public void setTitle(String title) {
      this.title = title;
   }

   /** Returns the number of tries allowed. */
   public int getAttempts() {
      return attempts;
   }

   /** Sets the number of tries allowed. */
   public void setAttempts(int attempts) {
      this.attempts = attempts;
   }

   /** Returns the number of tries left. */
   public int getAttemptsLeft() {
      return attempts - attemptsMade;
   }

   /** Returns why the last try failed (see the FAILURE_ constants). */
   public int getFailureType() {
      return failureType;
   }

   /** Sets why the current try failed (see the FAILURE_ constants); called by the validators. */
   public void setFailureType(int failureType) {
      this.failureType = failureType;
   }

   /** Returns the user name of the last try. */
   public String getUsername() {
      return username;
   }

   /** Returns whether a try succeeded. */
   public boolean isLoggedIn() {
      return loggedIn;
   }

   /** Sets the listener told how each try ended. */
   public void setActionHandler(ActionListener actionHandler) {
      this.actionHandler = actionHandler;
   }

   /** Sets the validator that checks each try. */
   public void setValidateHandler(LoginBeanValidateInterface validateHandler) {
      this.validateHandler = validateHandler;
   }

   /**
    * Makes one try: has the validate handler check the user name and password,
    * then tells the action handler the outcome. A failed try whose validator
    * gave no reason gets the failure type {@link #FAILURE_UNKNOWN}.
    * Does nothing when no tries are left or a try already succeeded.
    * @return whether the user is logged in
    */
   public boolean login(String username, String password) {
      if (loggedIn || getAttemptsLeft() <= 0) {
         return loggedIn;
      }
      attemptsMade++;
      this.username = username;
      failureType = FAILURE_NONE;
      loggedIn = validateHandler != null && validateHandler.validate(username, password);
      if (!loggedIn && failureType == FAILURE_NONE) {
         failureType = FAILURE_UNKNOWN;
      }
      String command = loggedIn ? LOGIN_SUCCEEDED
         : getAttemptsLeft() > 0 ? LOGIN_FAILED : LOGIN_ATTEMPTS_EXHAUSTED;
      if (actionHandler != null) {
         actionHandler.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
      }
      return loggedIn;
   }
}
