package com.ralnoro.util.connection;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Util;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.services.connection.BridgeServer;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.connection.ConnectionFactoryAdminInterface;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionFactoryInterface;
import com.ralnoro.services.connection.ConnectionFactoryManager;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.FailoverCluster;
import com.ralnoro.services.connection.LoadBalancingCluster;
import com.ralnoro.services.connection.ManualConnectionFactoryConfiguration;
import com.ralnoro.services.connection.PasswordCredential;
import com.ralnoro.services.connection.Puddle;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.util.HashSet;
import java.util.Vector;
import java.util.logging.Logger;

/**
* Bean for using the Connection Factory Service.
*/
public class ConnectionFactoryBean {
  /**
   * Prefix for resource keys; RB joins it to a key, so "shortDescription.txt" is looked up as
   * "ConnectionFactoryBean.shortDescription.txt".
   */
  public static String RB_KEY = "ConnectionFactoryBean.";

  // ---- Design-time variables ----

  protected boolean designTime = Util.isDesignTime();

  // Constants for config type
  public static int CONFIG_TYPE_MANUAL = 0;
  public static int CONFIG_TYPE_PLATFORM = 1;

  /**
   * getFactory handles only CONFIG_TYPE_MANUAL and CONFIG_TYPE_PLATFORM.
   */
  protected int configType = CONFIG_TYPE_MANUAL;
  protected LogicalServerInterface bipServer = null;
  protected String serverType = "440196d4-90f0-11d0-9f41-00a024bb830c";
  /**
   * Passed as is to every factory getConnection call; the constructor also sets it to -1.
   */
  protected int waitTimeOnBusyFactory = -1;
  protected int initialWorkspaceCount = 0;
  protected String requestUsername = null;
  /**
   * Kept in decoded form: the setter decodes and the getter re-encodes, so requestConnection
   * passes the decoded value.
   */
  protected String requestPassword = null;
    
  /**
   * The current puddle: the one most recently created by addPuddleLogin. It is null until the
   * first login is added. The setters without an index, addServer and addUser all act on it.
   */
  protected BeanPuddle        puddle   = null;
  protected Vector            puddles  = new Vector();
  protected Vector            workspaceBeans   = new Vector();

  // ---- Run-time variables ----

  protected ConnectionFactoryConfiguration factoryConfig = null;
  protected ConnectionFactoryInterface     factory       = null;
  protected ConnectionFactoryAdminInterface factoryAdmin = null;
  
  // ---- Getter/setter Methods ----
  
  /**
  * Returns the extended bean info.
  */
  public static ExtendedBeanInfo getExtendedBeanInfo() {
    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.shortDescription = RB.getStringResource(RB_KEY, "shortDescription.txt");
    return ebi;
  }
  
  /**
  * Sets whether in design-time mode.
  */
  public void setDesignTime(boolean designTime) {
    this.designTime = designTime;
  }
  
  /**
  * Get the config type.
  */
  public int getConfigType() {
    return configType;
  }

  /**
  * Set the config type.  Valid values are 
  * ConnectionFactoryBean.CONFIG_TYPE_MANUAL and 
  * ConnectionFactoryBean.CONFIG_TYPE_PLATFORM.
  */
  public void setConfigType(int configType) {
    this.configType = configType;
  }
 
  /**
  * Set the Business Intelligence Platform server.
  */
  public void setConfigDataBIP(LogicalServerInterface bipServer) {
    this.bipServer = bipServer;
  }

  /**
  * Returns the server type.
  */
  public String getServerType() {
    return serverType;
  }

  /**
  * Set the server type.  Not valid in design-mode.
  */
  public void setServerType(String serverType) {
    this.serverType = serverType;
  }

  /**
  * Get the wait time on busy factory.
  */
  public int getWaitTimeOnBusyFactory() {
    return waitTimeOnBusyFactory;
  }

  /**
  * Sets the wait time passed to the factory when requesting connections.
  * Not valid in design-mode.
  */
  public void setWaitTimeOnBusyFactory(int waitTimeOnBusyFactory) {
    this.waitTimeOnBusyFactory = waitTimeOnBusyFactory;
  }

  /**
  * Get the initial workspace count.
  */
  public int getInitialWorkspaceCount() {
    return initialWorkspaceCount;
  }
  
  /**
  * Set the initial count of WorkspaceBean instances.
  */
  public void setInitialWorkspaceCount(int initialWorkspaceCount) {
    this.initialWorkspaceCount = initialWorkspaceCount;
  }
  
  /**
  * Sets the default username needed to call the requestConnection() method.
  */
  public void setRequestUsername(String requestUsername) {
    this.requestUsername = requestUsername;
  }

  /**
  * Gets the default username needed to call the requestConnection() method.
  */
  public String getRequestUsername() {
    return requestUsername;
  }
  
  /**
  * Sets the default password needed to call the requestConnection() method.
  */
  public void setRequestPassword(String password) {
    this.requestPassword = DecodePassword(password);
  }
  
  /**
  * Gets the encoded default password needed to call the requestConnection() 
  * method.
  */
  public String getRequestPassword() {
    return EncodePassword(requestPassword);
  }
  
  /**
  * Get the puddle logins (PasswordCredentials).
  */
  public PasswordCredential[] getPuddleLogins() {
    // Returns null, not an empty array, when no puddle exists.
    PasswordCredential puddleLogins[] = null;
    int size = puddles.size();
    if (size > 0) {
      puddleLogins = new PasswordCredential[size];
      for (int i = 0; i < size; i++) {
        puddleLogins[i] = ((BeanPuddle)puddles.elementAt(i)).login;
      }
    }
    return puddleLogins;
  }

  /** Add a puddle login.  Not valid in design-mode.
  * @param login An encoded login.
  */
  public void addPuddleLogin(PasswordCredential login) {
    // Each login starts a new puddle and makes it current, so servers and users must be added
    // after their login.
    puddle = new BeanPuddle();
    puddle.login = login;
    puddles.add(puddle);
  }

  /** Add a puddle login.  Not valid in design-mode.
  * @param username An authenticated user name.
  * @param password An encoded password for username.
  */
  public void addPuddleLogin(String username, String password) {
    addPuddleLogin(new PasswordCredential(username, password));
  }

  /** Clear all the puddle logins.  Not valid in design-mode.  */
  public void clearPuddleLogins() {
    puddles.clear();
  }

  /**
  * Get the puddles.
  */
  public Puddle[] getPuddles() {
    // Null when there are no puddles. Puddles without servers are left out of the result.
    Puddle localPuddles[] = null;
    
    int size = puddles.size();
    if (size > 0) {

      localPuddles = new Puddle[size];
      
      int j = 0;
      for (int i = 0; i < size; i++) {
      
        BeanPuddle puddle = (BeanPuddle)puddles.elementAt(i);

        // Create a Cluster
        int serverCount = puddle.servers.size();
        
        // Can't create a Puddle with no servers
        if (serverCount > 0) {
        
          BridgeServer bridgeServers[] = new BridgeServer[serverCount];
          // The array already has the exact size, so toArray fills it rather than allocating
          // another.
          bridgeServers = (BridgeServer[])puddle.servers.toArray(bridgeServers);

          // Create user credentials (must be Set)
          HashSet userCredentials = null;
          int userCount = puddle.users.size();
          if (userCount > 0) {
            
            userCredentials = new HashSet();
            
            for (int k = 0; k < userCount; k++) {
              
              // Create a PasswordCredential with a decoded password
              PasswordCredential ebuC = (PasswordCredential)puddle.users.elementAt(k);
              // Users are stored with encoded passwords; the factory gets them decoded.
              PasswordCredential dbuC = new PasswordCredential(ebuC.getUserName(), 
                DecodePassword(ebuC.getPassword()));
              userCredentials.add(dbuC);
            }
          }
          
          // Cluster type 1 (the BeanPuddle default) gives failover and 0 gives load balancing.
          Cluster cluster = null;

          // Create a Failover cluster
          if (puddle.clusterType == 1) {
            cluster = new FailoverCluster(bridgeServers);
          }
          else

          // Create a Load Balancing cluster
          if (puddle.clusterType == 0) {
            cluster = new LoadBalancingCluster(bridgeServers);
          }

          // Create a PasswordCredential (decode the password)
          PasswordCredential dpuC = new PasswordCredential(puddle.login.getUserName(), 
            DecodePassword(puddle.login.getPassword()));

          // Create a Puddle
          Puddle nextPuddle = new Puddle(cluster, dpuC);
          // -1 reaches the Puddle when the pool sizes were never set, because the setters ignore
          // -1.
          nextPuddle.setMinSize(puddle.poolMinSize);
          nextPuddle.setMinAvail(puddle.poolMinAvail);
          // User credentials are set only when at least one user was added.
          if (userCredentials != null) {
            nextPuddle.setUserCredentials(userCredentials);
          }
          // j counts only the puddles kept, so it can stay below size.
          localPuddles[j++] = nextPuddle;
        }
      }
      // Trims the unfilled tail. For example, 3 puddles with one lacking servers give an array of
      // 2. If every puddle lacks servers, the result is an empty array, not null.
      if (j < size) {
        Puddle trimmedPuddles[] = new Puddle[j];
        System.arraycopy(localPuddles, 0, trimmedPuddles, 0, j);
        localPuddles = trimmedPuddles;
      }
    }  
    return localPuddles;
  }

  /**
  * Get the encryption policy for the specified puddle.
  * @param index Index of puddle in array.
  */
  public String getEncryptionPolicy(int index) {
    // Index follows the order of addPuddleLogin calls; an index out of range makes elementAt
    // throw.
    BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(index));
    return puddle.encryptionPolicy;
  }

  /**
  * Get the encryption content for the specified puddle.
  * @param index Index of puddle in array.
  */
  public String getEncryptionContent(int index) {
    BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(index));
    return puddle.encryptionContent;
  }
  
  /**
  * Get the encryption algorithms for the specified puddle.
  * @param index Index of puddle in array.
  */
  public String getEncryptionAlgorithms(int index) {
    BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(index));
    return puddle.encryptionAlgorithms;
  }
  
  /**
  * Set the encryption for the current puddle. Not valid in design-mode.
  * @param policy The encryption policy.
  * @param content The encryption content.
  * @param algorithms The encryption algorithms.
  */
  public void setEncryption(String policy, String content, String algorithms) {
    // Applies to servers added to the current puddle afterwards
    puddle.encryptionPolicy = policy;
    puddle.encryptionContent = content;
    puddle.encryptionAlgorithms = algorithms;
  }

  /**
  * Set the encryption for the specified puddle.
  * @param index Index of puddle in array.
  * @param policy The encryption policy.
  * @param content The encryption content.
  * @param algorithms The encryption algorithms.
  */
  public void setEncryption(int index, String policy, String content, String algorithms) {
    BeanPuddle puddle = (BeanPuddle)puddles.elementAt(index);
    puddle.encryptionPolicy = policy;
    puddle.encryptionContent = content;
    puddle.encryptionAlgorithms = algorithms;
  }

  /**
  * Get the cluster type for the specified puddle.
  * @param index Index of puddle in array.
  */
  public int getClusterType(int index) {
    BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(index));
    return puddle.clusterType;
  }

  /**
  * Set the cluster type for the current puddle. Not valid in design-mode.
  * @param clusterType Load-balancing, or failover.
  */
  public void setClusterType(int clusterType) {
    // Apply it to all the servers in the current puddle
    puddle.clusterType = clusterType;
  }

  /**
  * Set the cluster type for the specified puddle.
  * @param index Index of puddle in array.
  * @param clusterType Load-balancing, or failover.
  */
  public void setClusterType(int index, int clusterType) {
    BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(index));
    puddle.clusterType = clusterType;
  }

  /**
  * Returns the servers for the given login.
  */
  public Vector getServers(PasswordCredential login) {
    int size = puddles.size();
    for (int i = 0; i < size; i++) {
      BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(i));
      // Matches by reference, so the caller must pass the same PasswordCredential instance that
      // was stored. The returned Vector is the live list.
      if (puddle.login == login) {
        return puddle.servers;
      }
    }
    return null;
  }
  
  /**
  * Add a server. Not valid in design-mode.
  * @param host The host name or IP address or the machine.
  * @param port The port to which to connect
  */
  public void addServer(String host, int port) {
    // Defaults: maxClients left unset, reactivation limit 0, shutdown after 1 minute.
    addServer(host, port, -1, 0, 1);
  }

  /**
  * Add a server. Not valid in design-mode.
  * @param host The host name or IP address or the machine.
  * @param port The port to which to connect
  * @param maxClients The maximum number of clients of the server, or -1 to leave it unset
  * @param reactivationLimit The reactivation limit of the server
  * @param shutdownAfterMinutes The number of minutes after which the server shuts down
  */
  public void addServer(String host, int port, int maxClients, int reactivationLimit, int shutdownAfterMinutes) {
    // Ignored without an error until a puddle login has been added.
    if (puddle == null) {
      return;
    }
    BridgeServer server = new BridgeServer(serverType, host, port);
    
    // Encryption settings are copied from the current puddle now; later setEncryption calls do not
    // change servers already added.
    server.setEncryptionPolicy(puddle.encryptionPolicy);
    server.setEncryptionContent(puddle.encryptionContent != null ?
      puddle.encryptionContent : "all");
    server.setEncryptionAlgorithms(puddle.encryptionAlgorithms);
    
    if (maxClients != -1) {
      server.setMaxClients(maxClients);
    }
    server.setReactivationLimit(reactivationLimit);
    server.setShutdownAfterMinutes(shutdownAfterMinutes);
    
    puddle.servers.add(server);
  }

  /**
  * Returns users for the given login.
  */
  public Vector getUsers(PasswordCredential login) {
    int size = puddles.size();
    for (int i = 0; i < size; i++) {
      BeanPuddle puddle = ((BeanPuddle)puddles.elementAt(i));
      if (puddle.login == login) {
        return puddle.users;
      }
    }
    return null;
  }
  
  /**
  * Add a user. Not valid in design-mode.
  * @param username An authenticated user name.
  * @param password An encoded password for username.
  */
  public void addUser(String username, String password) {
    if (puddle == null) {
      return;
    }
    // The password is stored as given (encoded) and decoded only in getPuddles.
    PasswordCredential user = new PasswordCredential(username, password);
    puddle.users.add(user);
  }
  
  /**
  * Gets the array of WorkspaceBeans.
  */
  public Vector getWorkspaceBeans() {
    return workspaceBeans;
  }
  
  /**
  * Add a WorkspaceBean.  Not valid in design-mode.
  */
  public void addWorkspaceBean(WorkspaceBean wsBean) {
    workspaceBeans.add(wsBean);
  }
  
    
  // ---- Methods ----
  
  /**
  * Constructor.
  */
  public ConnectionFactoryBean() {
    
    factoryConfig = null;
    factory = null;
    factoryAdmin = null;
    initialWorkspaceCount = 0;
    waitTimeOnBusyFactory = -1;
  }
  
  /**
  * Requests a connection.  If the factory has not been
  * obtained yet, this is done.  If the RequestUsername and RequestPassword
  * properties have been set, they are used for the connection; otherwise
  * the connection is requested without credentials.
  * @return A connection object.
  */
  public ConnectionInterface requestConnection() throws ConnectionFactoryException {
    // At design time nothing is contacted and null is returned.
    if (designTime) {
      return null;
    }
    
    // The factory is built once and reused until resetFactory clears it.
    if (factory == null) {
      getFactory();
      if (factory == null) {
        throw new ConnectionFactoryException(
          RB.getStringResource(RB_KEY, "getFactoryFailed.ex.txt"));
      }
    }
    
    ConnectionInterface connection = null;

    // Credentials are used only when both username and password are set.
    if ((requestUsername == null) || (requestPassword == null)) {
      connection = factory.getConnection(waitTimeOnBusyFactory);
    } else {
      connection = factory.getConnection(requestUsername, requestPassword,
                                         waitTimeOnBusyFactory);
    }
    return connection;
  }

  /**
  * Returns a WorkspaceBean for the workspace of the given connection.
  * At design-time an empty WorkspaceBean is created and added to the
  * workspace beans.
  * @return A WorkspaceBean object.
  */
  public WorkspaceBean requestWorkspace(ConnectionInterface connection) throws 
  ConnectionFactoryException {
    WorkspaceBean workspaceBean = null;
    // At design time the connection argument is ignored.
    if (designTime) {
      // We are using the workspaceBeans array as a workspace array at design-time
      workspaceBean = new WorkspaceBean();
      addWorkspaceBean(workspaceBean);
      return workspaceBean;
    }
    // Needs a non-null connection at run time.
    IWorkspace iWorkspace = IWorkspaceHelper.narrow(connection.getObject());
    workspaceBean = new WorkspaceBean(iWorkspace);
    return workspaceBean;
  }

  /**
  * Requests a connection and returns a WorkspaceBean for its workspace.
  * @return A WorkspaceBean object.
  */
  public WorkspaceBean requestWorkspace() throws ConnectionFactoryException {
    WorkspaceBean workspaceBean = null;
    ConnectionInterface connection = requestConnection();
    workspaceBean = requestWorkspace(connection);
    return workspaceBean;
  }
  
  /**
  * Returns the minimum pool size.
  */
  public int getPoolMinSize(int index) {
    BeanPuddle puddle = (BeanPuddle)puddles.elementAt(index);
    return puddle.poolMinSize;
  }
  
  /**
  * Sets the minimum pool size. Not valid in design-mode.
  */
  public void setPoolMinSize(int poolMinSize) {
    // -1 means "leave unchanged", matching the BeanPuddle default.
    if (poolMinSize == -1) {
      return;
    }
    puddle.poolMinSize = poolMinSize;
  }
  
  /**
  * Sets the minimum pool size. Not valid in design-mode.
  */
  public void setPoolMinSize(int index, int poolMinSize) {
    if (poolMinSize == -1) {
      return;
    }
    BeanPuddle puddle = (BeanPuddle)puddles.elementAt(index);
    puddle.poolMinSize = poolMinSize;
  }
  
  /**
  * Returns the minimum number of available connections in a pool.
  */
  public int getPoolMinAvail(int index) {
    BeanPuddle puddle = (BeanPuddle)puddles.elementAt(index);
    return puddle.poolMinAvail;
  }
  
  /**
  * Sets the minimum number of available connections in a pool.  Not valid in 
  * design-mode.
  */
  public void setPoolMinAvail(int poolMinAvail) {
    if (poolMinAvail == -1) {
      return;
    }
    puddle.poolMinAvail = poolMinAvail;
  }
  
  /**
  * Sets the minimum number of available connections in a pool.  Not valid in 
  * design-mode.
  */
  public void setPoolMinAvail(int index, int poolMinAvail) {
    if (poolMinAvail == -1) {
      return;
    }
    BeanPuddle puddle = (BeanPuddle)puddles.elementAt(index);
    puddle.poolMinAvail = poolMinAvail;
  }
  
  /**
  * Returns a Logger that can be used with the factory being used by this
  * bean.  The returned logger may be used to change the logging level that 
  * will be generated by the connection factory.  Runtime-only method.
  */
  public Logger getLogger() throws ConnectionFactoryException {
    if (factory == null) {
      getFactory();
      if (factory == null) {
        throw new ConnectionFactoryException(
          RB.getStringResource(RB_KEY, "getFactoryFailed.ex.txt"));
      }
    }
    // The logger name comes from the configuration that getFactory stored.
    return Logger.getLogger(ConnectionFactoryManager.
      getConnectionFactoryLoggerName(factoryConfig));
  }
  
  /**
  * Reset the factory reference.
  */
  public void resetFactory() {
    // Only the factory is cleared, so the next request rebuilds it from the current puddles and
    // settings.
    factory = null;
  }
  
  // ---- Protected Methods ----
  
  /**
  * Gets the factory and factory admin from the manager.
  */
  protected void getFactory() throws ConnectionFactoryException {
    
    // With no puddles this returns and leaves factory null; callers throw in that case.
    if (configType == CONFIG_TYPE_MANUAL) {
      // If no puddle exists, we cannot have a factory
      if (puddles.size() == 0) {
        return;
      }
      // Get the puddles
      Puddle puddles[] = getPuddles();
      // Construct a manual configuration with all the puddle data
      factoryConfig = new ManualConnectionFactoryConfiguration(puddles);
    }
    else if (configType == CONFIG_TYPE_PLATFORM) {
      factoryConfig =  new PlatformConnectionFactoryConfiguration(bipServer);
    }
    
    // Create the factory
    factory = ConnectionFactoryManager.getConnectionFactory(factoryConfig);
    // The admin interface is always taken from the newly built factory.
    factoryAdmin = factory.getAdminInterface();
  }

  /**
  * Encodes a password.
  */
  protected String EncodePassword(String decodedPassword) {
    // Values that already carry the prefix pass through, so encoding twice has no further effect.
    String base64Prefix = "{base64}";
    String encodedPassword = decodedPassword;
    if ((decodedPassword != null) && (!decodedPassword.startsWith(base64Prefix))) {
      try {
        encodedPassword =
          SasPasswordString.encode("base64", decodedPassword);
      } catch (SasPasswordEncodingException ex) {
      }
    }
    // Null is returned unchanged, and so is the input when encoding fails.
    return encodedPassword;
  }

  /**
  * Decodes a password.
  */
  protected String DecodePassword(String password) {
    // Null is returned unchanged, and so is a value that cannot be decoded.
    String decodedPassword = password;
    if (password != null) {
      try {
        decodedPassword = SasPasswordString.decode(password);
      } catch (SasPasswordEncodingException ex) {
      }
    }
    return decodedPassword;
  }

	// ---- Utility Classes ----

  protected class BeanPuddle {
    
    /**
     * Design-time data for one puddle: one login with its servers, users, pool sizes and
     * encryption settings.
     */
    protected PasswordCredential login;
    protected Vector servers = new Vector();
    protected Vector users = new Vector();
    /**
     * -1 marks the pool sizes as not set.
     */
    protected int poolMinSize = -1;
    protected int poolMinAvail = -1;
    protected String encryptionPolicy = "none";
    protected String encryptionContent = null;
    protected String encryptionAlgorithms = null;
    protected int clusterType = 1;

    public BeanPuddle() {
    }
  }
}
