/*
 * Holds a native array of symmetric matrices; pushBack stores each SymMatrix's native handle, and
 * getMatrix wraps whatever the native side returns for an index.
 */
package copt;

/**
 * Wrapper for storing an array of SymMatrix.
 */
public class SymMatrixArray 
{
	private ISymMatrixArray _self;

    public SymMatrixArray()
	{
		_self = CoptJniWrapper.CreateSymMatrixArray();
	}

    public SymMatrixArray(ISymMatrixArray symMatrixArray)
	{
		_self = symMatrixArray;
	}

	public void dispose()
	{	
		finalize();	
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public void pushBack(SymMatrix symMatrix)
	{
		_self.PushBack(symMatrix.get());
	}

    public int size()
	{
		return _self.Size();
	}

    public SymMatrix getMatrix(int idx)
	{
		// Each call yields a new owning wrapper; an address of 0 gives a SymMatrix around null
		// rather than null itself.
		long cPtr = coptjniwrapJNI.ISymMatrixArray_GetMatrix(ISymMatrixArray.getCPtr(_self), _self, idx);
		ISymMatrix symMatrix = (cPtr == 0L) ? null : new ISymMatrix(cPtr, true);
		return new SymMatrix(symMatrix);
	}

    public ISymMatrixArray get()
	{
		return _self;
	}
}
