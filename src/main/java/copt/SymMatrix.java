/*
 * Owns a native symmetric-matrix handle: index and dimension are read from the native object, and
 * dispose or finalize releases it.
 */
package copt;

/**
 * Represents a symmetric matrix of the model.
 */
public class SymMatrix 
{
	private ISymMatrix _self;

    public SymMatrix(ISymMatrix symMatrix)
	{
		_self = symMatrix;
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

    public int getDim()
	{
		return _self.GetDim();
	}

    public ISymMatrix get()
	{
		return _self;
	}
}
