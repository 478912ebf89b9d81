/*
 * Wraps a native cone builder that pairs a VarArray with an integer cone type; set replaces both
 * at once, and the getters wrap native results in new Var or VarArray objects.
 */
package copt;

/**
 * Used to construct cones.
 */
public class ConeBuilder 
{
	private IConeBuilder _self;

    public ConeBuilder()
	{
		_self = CoptJniWrapper.CreateConeBuilder();
	}

    public ConeBuilder(IConeBuilder coneBuilder)
	{
		_self = coneBuilder;
	}

	public void dispose()
	{
		finalize();
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public int getType()
	{
		return _self.GetType();
	}

    public int getSize()
	{
		return _self.GetSize();
	}

    public Var getVar(int index)
	{
		long cPtr = coptjniwrapJNI.IConeBuilder_GetVar(IConeBuilder.getCPtr(_self), _self, index);
		IVar var = (cPtr == 0L) ? null : new IVar(cPtr, true);
		return new Var(var);
	}

    public VarArray getVars()
	{
		long cPtr = coptjniwrapJNI.IConeBuilder_GetVars(IConeBuilder.getCPtr(_self), _self);
		IVarArray vars = (cPtr == 0L) ? null : new IVarArray(cPtr, true);
		return new VarArray(vars);
	}

    public void set(VarArray vars, int type)
	{
		_self.Set(vars.get(), type);
	}

    public IConeBuilder get()
	{
		return _self;
	}
	
    @Override
	public String toString()
	{
		// Lists only variables with a nonnegative index, so vars x and y with type 1 give " + x +
		// y   <cone Type 1>".
		StringBuilder sB = new StringBuilder();
		for (int i = 0; i < getSize(); ++ i)
		{
			if (getVar(i).getIdx() >= 0)
			{
				sB.append(" + ");
				sB.append(getVar(i).getName());
			}
		}
		sB.append("   <cone Type " + getType() + ">");
		return sB.toString();
	}
}
