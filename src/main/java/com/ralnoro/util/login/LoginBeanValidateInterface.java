package com.ralnoro.util.login;

/**
 * Checks the user name and password that a {@link LoginBean} was given.
 * A validator that fails sets the bean's failure type
 * ({@link LoginBean#setFailureType(int)}) to tell why.
 */
public interface LoginBeanValidateInterface {

   /**
    * Callback from the login bean: checks a user name and password.
    * @param username the user name
    * @param password the password
    * @return true if the user may log in
    */
   public boolean validate(String username, String password);
}
