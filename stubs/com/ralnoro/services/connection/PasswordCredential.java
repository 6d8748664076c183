/*
 * Stand-in for the connection factory service's user name and password pair.
 */
package com.ralnoro.services.connection;

import java.util.Objects;

/**
 * A user name and password; two are equal when both parts are.
 */
public class PasswordCredential {
   private final String userName;
   private final String password;

   /**
    * @param userName the user name
    * @param password the password
    */
   public PasswordCredential(String userName, String password) {
      this.userName = userName;
      this.password = password;
   }

   /** Returns the user name. */
   public String getUserName() {
      return userName;
   }

   /** Returns the password. */
   public String getPassword() {
      return password;
   }

   public boolean equals(Object o) {
      if (!(o instanceof PasswordCredential)) {
         return false;
      }
      PasswordCredential other = (PasswordCredential)o;
      return Objects.equals(userName, other.userName) && Objects.equals(password, other.password);
   }

   public int hashCode() {
      return Objects.hash(userName, password);
   }
}
