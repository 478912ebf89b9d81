package copt;

/** 
 * A cone is a var array whose var meet certain relations.
 * 
 */
public class Cone 
{
	/**
	 * Only built from a native handle; there is no standalone constructor.
	 */
	private ICone _self;

    public Cone(ICone cone)
	{
		_self = cone;
	}

	public void dispose()
	{	
		finalize();	
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public int getIdx()
	{
		return _self.GetIdx();	
	}

    /**
     * Removes the cone from its model; the wrapper itself stays allocated until dispose.
     */
    public void remove()
	{
		_self.Remove();
	}

    public ICone get()
	{
		return _self;
	}
}
