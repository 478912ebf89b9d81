package copt;

/**
 *
 * This class represents the Copt environment. It has global impact on Copt.
 *
 */
public class Envr
{
	private IEnvr _self;

	/**
	 * The native library must load before any native call. On failure the whole JVM exits with
	 * status 1 instead of throwing, so callers cannot catch it.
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
	 * Create a default Envr object with no parameters
	 * @throws CoptException
	 */
	public Envr() throws CoptException
	{
		_self = CoptJniWrapper.CreateEnvr(null);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	/** Create a default Envr object with provided string parameters
   * @param inpath The path to get parameters for solver to configure run
   * @throws CoptException **/
	public Envr(String inpath) throws CoptException
	{
		_self = CoptJniWrapper.CreateEnvrWithPath(inpath, null);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

  /** Create Envr object with optional configuration parameters
   * @param config The environment configuration to use
   * @throws CoptException **/
	public Envr(EnvrConfig config) throws CoptException
	{
		_self = CoptJniWrapper.CreateEnvrWithConfig(config.get(), null);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	/**
	 * Constructor from existing Envr (usually returned from C function)
	 */
	public Envr(IEnvr copt)
	{
		// Wraps the given object as is, with no error check.
		_self = copt;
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

	/** Create a Model object
   * @param probName The problem name to assign the Copt Model
   * @return Newly initialized Model
   * @throws CoptException **/
	public Model createModel(String probName) throws CoptException
	{
                // The address and the proxy are both passed so _self stays reachable during the
                // call. The error check runs after wrapping, so a failure throws and the wrapped
                // result is discarded.
                long cPtr = coptjniwrapJNI.IEnvr_CreateModel(IEnvr.getCPtr(_self), _self, probName);
                IModel imodel = (cPtr == 0) ? null : new IModel(cPtr, true);
		Model result = new Model(imodel);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
                return result;
	}

	/**
	 * Close the environment
	 *
	 * @throws CoptException
	 */
	public void close() throws CoptException
	{
		// The error state is read right after Close, so a failed close throws CoptException.
		_self.Close();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	/**
	 * get native IEnvr object that is wrapped
	 */
	public IEnvr get()
	{
		return _self;
	}
}
