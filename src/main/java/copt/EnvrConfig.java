package copt;

/**
 *
 * This class represents the configuration used to create a Copt environment.
 *
 */
public class EnvrConfig
{
	private IEnvrConfig _self;

	/**
	 * Same loading rule as Envr: a missing library ends the JVM with status 1.
	 */
	static
	{
		try
		{
			System.loadLibrary("coptjniwrap");
		}
		catch (UnsatisfiedLinkError e)
		{
			System.err.println(e);
			System.exit(1);
		}
	}


	/**
	 * Create a Copt Envr Config object with no parameters
	 */
	public EnvrConfig() throws CoptException
	{
		_self = CoptJniWrapper.CreateEnvrConfig();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	/**
	 * free up resources, same as finalize but not affected by JVM garbage collector
	 */
	public void dispose()
	{
		this.finalize();
	}

	/**
	 * make sure resources are freed unless they have already been freed via .dispose()
	 */
	@Override
	protected void finalize()
	{
		_self.finalize();
	}

	/** Set Copt Envr Config object parameters
   * @param  param The parameter name to set
   * @param  value The value
   * @throws CoptException **/
	public void set(String param, String value) throws CoptException
	{
		// The native error is checked right after each set, so a rejected key or value throws
		// immediately.
		_self.Set(param, value);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}


	/**
	 * Constructor from existing EnvrConfig
	 */
	public EnvrConfig(IEnvrConfig copt)
	{
		// Wraps the given object as is, with no error check.
		_self = copt;
	}

	/**
	 * get native IEnvrConfig object that is wrapped
	 */
	public IEnvrConfig get()
	{
		return _self;
	}
}
