/*
 * Holds native constraints in order: pushBack appends a Constraint's native handle, and getConstr
 * wraps the element at an index in a new Constraint, which wraps null on a zero pointer.
 */
package copt;

/**
 * Wrapper for storing an array of Constraints.
 */
public class ConstrArray 
{
	private IConstrArray _self;

    public ConstrArray()
	{
		_self = CoptJniWrapper.CreateConstrArray();
	}

    public ConstrArray(IConstrArray constrArray)
	{
		_self = constrArray;
	}

	public void dispose()
	{	
		finalize();	
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public void pushBack(Constraint constr)
	{
		_self.PushBack(constr.get());
	}

    public int size()
	{
		return _self.Size();
	}

    public Constraint getConstr(int idx)
	{
		long cPtr = coptjniwrapJNI.IConstrArray_GetConstr(IConstrArray.getCPtr(_self), _self, idx);
		IConstraint constr = (cPtr == 0L) ? null : new IConstraint(cPtr, true);
		return new Constraint(constr);
	}

    public IConstrArray get()
	{
		return _self;
	}
}
