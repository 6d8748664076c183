package com.ralnoro.util.login;

import com.ralnoro.iquery.util.PFSUtilities;
import com.ralnoro.services.ServiceException;
import com.ralnoro.util.Log;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/** 
  * A sample <code>LoginBeanValidate</code> implementation using a BIP connection. This object 
  * is used to validate a username, password, and domain against the values specified 
  * in the SAS PFS Deployment property file. This file contains all the machine types, 
  * hosts, ports, services, and libnames specified with the SAS Application Server and 
  * libraries. 
  * <p>
  * Clients will need to set the <code>securityPolicyFilename</code> (<code>java.security.policy</code>) 
  * and <code>securityLoginConfigFilename</code> (<code>java.security.auth.login.config</code>) 
  * if running outside of a JAAS container.
  */
public class LoginBeanBIPValidate implements LoginBeanValidateInterface 
{
	/* Attributes */
	protected LoginBean loginBean;					// reference to the login bean
	protected String securityPolicyFilename;		// java.security.policy property
	protected String securityLoginConfigFilename;	// java.security.auth.login.config property
	protected String pfsDeploymentFileURL;			// location of the SAS PFS Deployment file
	protected String softwareComponentName;			// value found in the sasDeployment.props file
	protected String serviceDeploymentName;			// value found in the sasDeployment.props file
	protected String domain;						// used to validate the username/password pair
	/**
	 * Controls only whether caught exceptions are logged. When false, every failure is silently
	 * reduced to a false return.
	 */
	protected boolean debug;						// logs stack trace on login failure
	
	/* Log mechanism */
	private Log log = null;

	/** 
	  * Creates a <code>LoginBeanValidateInterface</code> with no defaults
	  */
	public LoginBeanBIPValidate()
	{
		super();
		this.log = Log.getInstance(LoginBeanBIPValidate.class.getName());
		init();
	}
	
	/** 
	  * Creates a <code>LoginBeanValidateInterface</code> with default values
	  * @param loginBean the <code>LoginBean</code> object
	  */
	public LoginBeanBIPValidate(LoginBean loginBean)
	{
		super();
		this.log = Log.getInstance(LoginBeanBIPValidate.class.getName());
		init();
		setLoginBean(loginBean);
	}

	/**
	  * Initialize the default values of this object. Called by the constructors.
	  */
	protected void init()
	{
		debug = false;
		securityPolicyFilename = null;
		securityLoginConfigFilename = null;
		// Only this field gets a default. pfsDeploymentFileURL, softwareComponentName and domain
		// start null and are passed to PFSUtilities exactly as set.
		serviceDeploymentName = "BIP Core Services";
	}

	/**
	  * Set the <code>LoginBean</code> object for the validation.
	  *
	  * @param loginBean the <code>LoginBean</code> object
	  */
	public void setLoginBean (LoginBean loginBean)
	{
		this.loginBean = loginBean;
	}
	
	/**
	  * Get the <code>LoginBean</code> object for the validation.
	  *
	  * @return loginBean the <code>LoginBean</code> object
	  */
	public LoginBean getLoginBean()
	{
		return loginBean;
	}
	
	/**
	  * Set the SAS security policy filename.
	  *
	  * @param securityPolicyFilename the file to use for java.security.policy
	  */
	public void setSecurityPolicy (String securityPolicyFilename)
	{
		this.securityPolicyFilename = securityPolicyFilename;
	}
	
	/**
	  * Get the SAS security policy filename.
	  *
	  * @return securityPolicyFilename the file used for java.security.policy
	  */
	public String getSecurityPolicy()
	{
		return this.securityPolicyFilename;
	}

	/**
	  * Set the JAAS login configuration file name.
	  *
	  * @param securityLoginConfigFilename the file to use for java.security.auth.login.config
	  */
	public void setSecurityLoginConfig (String securityLoginConfigFilename)
	{
		this.securityLoginConfigFilename = securityLoginConfigFilename;
	}
	
	/**
	  * Get the SAS security login configuration filename.
	  *
	  * @return securityLoginConfigFilename the file used for java.security.auth.login.config
	  */
	public String getSecurityLoginConfig()
	{
		return this.securityLoginConfigFilename;
	}

	/**
	  * Set the platform services deployment file url.
	  *
	  * @param pfsDeploymentFileURL the file used to find the PFS Deployment property file.
	  */
	public void setPFSDeploymentFileURL(String pfsDeploymentFileURL)
	{
		this.pfsDeploymentFileURL = pfsDeploymentFileURL;
	}

	/**
	  * Get the platform services deployment file url.
	  *
	  * @return the pfs deployment file url.
	  */
	public String getPFSDeploymentFileURL()
	{
		return this.pfsDeploymentFileURL;
	}
	
	/**
	  * Set the software component name.
	  *
	  * @param name the sw component name
	  */
	public void setSoftwareComponentName(String name)
	{
		this.softwareComponentName = name;
	}
	
	/**
	  * Get the software component name.
	  *
	  * @return the sw component name
	  */
	public String getSoftwareComponentName()
	{
		return softwareComponentName;
	}
	
	/**
	  * Set the service deployment name.
	  *
	  * @param name the service deployment name
	  */
	public void setServiceDeploymentName(String name)
	{
		this.serviceDeploymentName = name;
	}
	
	/**
	  * Get the service deployment name.
	  *
	  * @return the service deployment name
	  */
	public String getServiceDeploymentName()
	{
		return serviceDeploymentName;
	}

	/**
	  * Set the domain name.
	  *
	  * @param domain the domain
	  */
	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	/**
	  * Get the domain name.
	  *
	  * @return the domain
	  */
	public String getDomain()
	{
		return domain;
	}
	
	/**
	  * Set whether it logs an exception on failure.
	  *
	  * @param debug to log exceptions or not
	  */
	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}
	
	/**
	  * Get whether debug mode is on.
	  *
	  * @return whether debug mode is on.
	  */
	public boolean getDebug()
	{
		return debug;
	}
	
	// 
	// Validation method
	//
	
	/**
	  * Callback from the login bean and validates a username and password.
	  * If the username and password are valid, TRUE is returned; otherwise, FALSE is returned.
	  * @param username the username
	  * @param password the password
	  */
	public boolean validate(String username, String password)
	{
		// set the java.security.policy property
		if (securityPolicyFilename != null)
		{
			// System properties are JVM-wide, so this setting reaches every later reader in the
			// process. A null filename leaves any value already set in place. Both properties are
			// set before the deployment call below so the login path reads them.
			System.setProperty("java.security.policy",securityPolicyFilename);
		}
		
		// set the java.security.auth.login.config property
		if (securityLoginConfigFilename != null)
		{
			System.setProperty("java.security.auth.login.config",securityLoginConfigFilename);
		}
		
		// check for a valid username/password pair
		boolean bValid = false;
		try 
		{
			// Deployment runs on every validate call, before the login. If it throws, the login is
			// skipped and the result stays false.
			PFSUtilities.deployPlatformServices(pfsDeploymentFileURL,softwareComponentName, serviceDeploymentName);
			PFSUtilities.loginUser(username,password,domain);
			// Reached only when both the deployment and the login return without throwing.
			bValid = true;
		}
		catch (MalformedURLException e)
		{
			// This catch and the RemoteException one return false without calling setFailureType,
			// so whatever failure type the bean already held is left unchanged.
			if (debug)
			{
				log.error(e);
			}
		}
		catch (RemoteException e)
		{
			if (debug)
			{
				log.error(e);
			}
		}
		catch (ServiceException e)
		{
			if (debug)
			{
				log.error(e);
			}
			
			// check the special failure types
			if (this.loginBean != null)
			{
				// Throwable.toString starts with the runtime class name, so each test below
				// compares a fully qualified class name. The package prefix keeps
				// LoginServiceException from matching CredentialLoginServiceException, which makes
				// the order of the tests irrelevant. A subclass with another name falls through to
				// FAILURE_UNKNOWN.
				String err = e.toString();
				if (err.startsWith("com.ralnoro.services.security.LoginServiceException"))
				{
					// check for any exception dealing with credentials
					loginBean.setFailureType(LoginBean.FAILURE_LOGIN);
				}
				else if (err.startsWith("com.ralnoro.services.security.CredentialLoginServiceException"))
				{
					// check for any logins (bad password, permission, domain) exceptions
					loginBean.setFailureType(LoginBean.FAILURE_LOGIN);
				}
				else if (err.startsWith("com.ralnoro.services.security.BadHostLoginServiceException"))
				{
					// check for any networking exception (bad host)
					loginBean.setFailureType(LoginBean.FAILURE_BAD_HOST);
				}
				else if (err.startsWith("com.ralnoro.services.security.ConnectRefusedLoginServiceException"))
				{
					// check for any connection refused exception
					loginBean.setFailureType(LoginBean.FAILURE_CONNECT_REFUSED);
				}
				else if (err.startsWith("com.ralnoro.services.discovery.ServiceNotAvailableException"))
				{
					// check for a discovery failure exception
					loginBean.setFailureType(LoginBean.FAILURE_SERVICE_NOT_AVAILABLE);
				}
				else
				{
					// unknown, but not necessarily a failed login
					loginBean.setFailureType(LoginBean.FAILURE_UNKNOWN);
				}
			}
		}
		catch (Exception e)
		{
			// Catches unchecked exceptions and any other checked ones. The cause is unknown, so
			// only FAILURE_UNKNOWN is reported.
			if (debug)
			{
				log.error(e);
			}
			
			// unknown, but not necessarily a failed login
			if (this.loginBean != null)
			{
				loginBean.setFailureType(LoginBean.FAILURE_UNKNOWN);
			}
		}

		// return result
		return bValid;
	}

	//
	// Test method
	//

	/** 
	  * The main method used to test this class. 
	  * @param args not used
	  */
	public static void main(String args[])
	{
		// create a LoginBean
		LoginBean bean = new LoginBean();
		bean.setTitle("Enter your username and password:");
		bean.setAttempts(2);
			
		// create a LoginBeanSwingUtil object to handle some actions
		LoginBeanSwingUtil util = new LoginBeanSwingUtil(bean);
		bean.setActionHandler(util);
		
		// create a LoginBeanBIPValidate object to validate the username/password
		LoginBeanBIPValidate bipValidate = new LoginBeanBIPValidate(bean);
		// The same bean was given to the constructor, so failures in validate are reported back to
		// it through setFailureType.
		bean.setValidateHandler(bipValidate);
		
		// set the defaults
		// NOTE: This example assumes a Windows NT environment
		String resources = "C:\\AppDevStudio\\webAF\\resources";
		bipValidate.setSecurityPolicy(resources+"\\policy");
		bipValidate.setSecurityLoginConfig(resources+"\\login.config");
		bipValidate.setPFSDeploymentFileURL("file:\\"+resources+"\\sas_pfs_services_core.xml");
		bipValidate.setSoftwareComponentName("Query and Reporting");
		bipValidate.setDomain("EXAMPLEDOMAIN");
		
		// turn on debugging
		bipValidate.setDebug(true);
		
		// start the login
		util.showDialog("LoginBean",null);
		
		// exit the VM
		System.exit(0);
	}
}
