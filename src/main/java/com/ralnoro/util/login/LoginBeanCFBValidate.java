package com.ralnoro.util.login;

import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.util.Log;
import com.ralnoro.util.connection.ConnectionFactoryBean;

/** 
  * A sample <code>LoginBeanValidate</code> implementation using a ConnectionFactoryBean 
  * connection. This class gets the host, port, user, and workspace info from a 
  * <code>com.ralnoro.util.connection.ConnectionFactoryBean</code>, which can obtain 
  * this information from an XML file or a servlet container. This class switches  
  * the request username and password stored in the ConnectionFactoryBean for 
  * authentication purposes. The original values are then restored to the 
  * ConnectionFactoryBean for future use. 
  */
public class LoginBeanCFBValidate implements LoginBeanValidateInterface 
{
	/* Attributes */
	protected LoginBean loginBean;					// reference to the login bean
	/**
	 * Must be set before validate. Its request username and password are read outside the try
	 * block, so a null reference throws NullPointerException to the caller.
	 */
	protected ConnectionFactoryBean connectionFactoryBean;// the connection factory bean used to make a connection and workspace
	protected boolean debug;						// logs stack trace on login failure
	
	/* Log mechanism */
	private Log log = null;

	/** 
	  * Creates a <code>LoginBeanValidateInterface</code> with no defaults
	  */
	public LoginBeanCFBValidate()
	{
		super();
		this.log = Log.getInstance(LoginBeanCFBValidate.class.getName());
		init();
	}
	
	/** 
	  * Creates a <code>LoginBeanValidateInterface</code> with default values
	  * @param loginBean the <code>LoginBean</code> object
	  * @param connectionFactoryBean the <code>ConnectionFactoryBean</code> object
	  */
	public LoginBeanCFBValidate(LoginBean loginBean, ConnectionFactoryBean connectionFactoryBean)
	{
		super();
		this.log = Log.getInstance(LoginBeanCFBValidate.class.getName());
		init();
		setLoginBean(loginBean);
		setConnectionFactoryBean(connectionFactoryBean);
	}

	/**
	  * Initialize the default values of this object. Called by the constructors.
	  */
	protected void init()
	{
		debug = false;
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
	  * Set the <code>ConnectionFactoryBean</code> object for the validation.
	  *
	  * @param connectionFactoryBean the <code>ConnectionFactoryBean</code> object
	  */
	public void setConnectionFactoryBean (ConnectionFactoryBean connectionFactoryBean)
	{
		this.connectionFactoryBean = connectionFactoryBean;
	}
	
	/**
	  * Get the <code>ConnectionFactoryBean</code> object for the validation.
	  *
	  * @return connectionFactoryBean the <code>ConnectionFactoryBean</code> object
	  */
	public ConnectionFactoryBean getConnectionFactoryBean()
	{
		return connectionFactoryBean;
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
	  * Get whether it logs an exception on failure. 
	  *
	  * @return whether it logs an exception on failure. 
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
		// initialize the return
		boolean valid = false;
		
		// get the current user and password
		String oldUsername = this.connectionFactoryBean.getRequestUsername();
		String oldPassword = this.connectionFactoryBean.getRequestPassword();
		
		// check the username and password - do not use domain
		try
		{
			this.connectionFactoryBean.setRequestUsername(username);
			this.connectionFactoryBean.setRequestPassword(password);
			// A connection alone does not prove the credentials are valid. A workspace must also
			// be obtained on it.
			ConnectionInterface conn = this.connectionFactoryBean.requestConnection();
			try
			{
				this.connectionFactoryBean.requestWorkspace(conn);
			}
			finally
			{
				// Closing in an inner finally releases the connection even when requestWorkspace
				// throws. An exception from close itself goes to the outer catches and counts as a
				// failed login.
				conn.close();
			}
			// Reached only when the connection, the workspace and the close all succeed.
			valid = true;
		}
		catch (ConnectionFactoryException e)
		{
			if (debug)
			{
				log.error(e);
			}
			
			// check the special failure types
			if (this.loginBean != null)
			{
				// Throwable.toString starts with the runtime class name, so each test compares a
				// fully qualified class name. Subclasses with other names are reported as
				// FAILURE_UNKNOWN.
				String err = e.toString();
				if (err.startsWith("com.ralnoro.services.connection.LoginException"))
				{
					// check for any logins (bad password, permission, domain) exceptions
					loginBean.setFailureType(LoginBean.FAILURE_LOGIN);
				}
				else if (err.startsWith("com.ralnoro.services.connection.FatalConnectionFactoryException"))
				{
					// check for any connection refused exception
					loginBean.setFailureType(LoginBean.FAILURE_CONNECT_REFUSED);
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
			if (debug)
			{
				log.error(e);
			}
			if (this.loginBean != null)
			{
				loginBean.setFailureType(LoginBean.FAILURE_UNKNOWN);
			}
		}
		finally
		{
			// reset the old username and password
			this.connectionFactoryBean.setRequestUsername(oldUsername);
			this.connectionFactoryBean.setRequestPassword(oldPassword);
		}

		// return result
		return valid;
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
		System.exit(0);
	}
}
