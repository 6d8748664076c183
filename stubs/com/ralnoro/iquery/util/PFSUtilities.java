/*
 * Stand-in for the platform services' sign-in utilities: deploys the platform
 * services named by a deployment file and logs a user in. Here the deployment
 * file is a users file on this machine, one user a line as
 * "user:domain:password" ('#' starts a comment line); the system property
 * "ralnoro.pfs.deployment" names it and then wins over the URL the caller gives.
 * No user is built in.
 */
package com.ralnoro.iquery.util;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.security.CredentialLoginServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Platform services sign-in.
 */
public final class PFSUtilities {
   /** System property naming the users file that stands in for the deployment file. */
   public static final String DEPLOYMENT_PROPERTY = "ralnoro.pfs.deployment";

   /** The users of the deployed services, each {user, domain, password}; null before a deployment. */
   private static List users;

   private PFSUtilities() {
   }

   /**
    * Deploys the platform services of the deployment file: reads its users.
    * @param deploymentFileURL URL of the deployment file; the system property
    *        "ralnoro.pfs.deployment" (a file path) wins over it
    * @param softwareComponentName the software component of the deployment
    * @param serviceDeploymentName the service deployment of the deployment
    * @exception MalformedURLException if the URL is not a URL
    * @exception ServiceNotAvailableException if the file is not a file on this machine or cannot be read
    */
   public static synchronized void deployPlatformServices(String deploymentFileURL,
         String softwareComponentName, String serviceDeploymentName)
         throws MalformedURLException, ServiceException {
      String path = System.getProperty(DEPLOYMENT_PROPERTY);
      URL url = path != null ? new File(path).toURI().toURL() : new URL(deploymentFileURL);
      if (!"file".equals(url.getProtocol())) {
         throw new ServiceNotAvailableException("Only a deployment file on this machine can be read: " + url, null);
      }
      List read = new ArrayList();
      try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
         for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) {
               read.add(line.split(":", 3));
            }
         }
      } catch (IOException e) {
         users = null;
         throw new ServiceNotAvailableException("The platform services of " + url + " cannot be deployed", e);
      }
      users = read;
   }

   /**
    * Logs a user in with the deployed services.
    * @exception ServiceNotAvailableException if no services are deployed
    * @exception CredentialLoginServiceException if the user name, password or domain is not accepted
    */
   public static synchronized void loginUser(String user, String password, String domain)
         throws RemoteException, ServiceException {
      if (users == null) {
         throw new ServiceNotAvailableException("No platform services are deployed", null);
      }
      String d = domain == null ? "" : domain;
      for (int i = 0; i < users.size(); i++) {
         String[] entry = (String[])users.get(i);
         if (entry.length == 3 && entry[0].equals(user) && entry[1].equalsIgnoreCase(d)
               && entry[2].equals(password)) {
            return;
         }
      }
      throw new CredentialLoginServiceException("The user name, password or domain is not accepted: " + user);
   }
}
