/*
 * Holds a native array of variables; pushBack stores each Var's native handle and getVar wraps
 * what the native side returns.
 */
package copt;

/**
 * Wrapper for storing an array of Vars.
 */
public class VarArray 
{
	private IVarArray _self;

    public VarArray()
	{
		_self = CoptJniWrapper.CreateVarArray();
	}

    public VarArray(IVarArray varArray)
	{
		_self = varArray;
	}

	public void dispose()
	{	
		finalize();	
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public void pushBack(Var var)
	{
		_self.PushBack(var.get());
	}

    public int size()
	{
		return _self.Size();
	}

    public Var getVar(int idx)
	{
		long cPtr = coptjniwrapJNI.IVarArray_GetVar(IVarArray.getCPtr(_self), _self, idx);
		// An index past the end gives a Var whose get() is null, as BuilderTest checks with index
		// 5 on a one-element array.
		IVar var = (cPtr == 0L) ? null : new IVar(cPtr, true);
		return new Var(var);
	}

    public IVarArray get()
	{
		return _self;
	}
}
