/*
 * Wraps a native variable handle. The setters and the basis, IIS and attribute reads check the
 * native error code after the call and throw CoptException when it is non-zero, while getIdx,
 * getName, getType and remove read or act without that check.
 */
package copt;

/**
 * Represents a variable of the model.
 */
public class Var 
{
	private IVar _self;

    public Var(IVar var)
	{
		_self = var;
	}

	public void dispose()
	{
		finalize();
	}

	protected void finalize()
	{
		_self.finalize();
	}

    /**
     * A negative index is read elsewhere as a removed variable.
     */
    public int getIdx()
	{
		return _self.GetIdx();
	}

    public String getName()
	{
		return _self.GetName();
	}

    public void setName(String name)
       throws CoptException
	{
		_self.SetName(name);
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

    public char getType()
	{
		return _self.GetType();
	}

    public void setType(char type)
       throws CoptException
	{
		_self.SetType(type);
        CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

    public int getBasis()
       throws CoptException
	{
		// The basis status is only meaningful after a solve; the error check runs before the value
		// is returned.
		int basis = _self.GetBasis();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return basis;
	}

    public int getLowerIIS()
       throws CoptException
	{
		int lowIIS = _self.GetLowerIIS();
	    CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return lowIIS;
	}

    public int getUpperIIS()
       throws CoptException
	{
		int uppIIS = _self.GetUpperIIS();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return uppIIS;
	}

    public double get(String attrib)
       throws CoptException
	{
		// attrib is an info name such as DblInfo.Value or "Value", which after a solve gives the
		// variable's solution value.
		double info = _self.Get(attrib);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return info;
	}

    public void set(String attrib, double info)
       throws CoptException
	{
		_self.Set(attrib, info);
	    CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

    public void remove()
	{
		// The error code is not checked here.
		_self.Remove();
	}

    public IVar get()
	{
		return _self;
	}
}
