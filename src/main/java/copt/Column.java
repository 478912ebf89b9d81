/*
 * Wraps a native column, a list of (constraint, coefficient) terms. Terms are added singly, in
 * batches, or by merging another column scaled by a multiplier, and are read back by position.
 * Batch adds turn Java arrays into a ConstrArray plus a native double buffer for one native call.
 */
package copt;

import java.util.Arrays;

/**
 * A column: constraints paired with coefficients.
 *
 */
public class Column 
{
	private IColumn _self;

    public Column()
	{
		_self = CoptJniWrapper.CreateColumn();
	}

    public Column(IColumn column)
	{
		_self = column;
	}

	public void dispose()
	{
		finalize();
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public int size()
	{
		return _self.Size();
	}

    public Constraint getConstr(int pos)
	{ 
		long cPtr = coptjniwrapJNI.IColumn_GetConstr(IColumn.getCPtr(_self), _self, pos);
		// A zero pointer gives a Constraint that wraps null rather than a null Constraint.
		IConstraint constr = (cPtr == 0L) ? null : new IConstraint(cPtr, true);
		return new Constraint(constr); 
	}

    public double getCoeff(int pos)
	{
		return _self.GetCoeff(pos); 
	}

    public void addTerm(Constraint constr, double coeff)
	{
		_self.AddTerm(constr.get(), coeff);
	}

    /**
     * Repeats one coefficient, so three constraints and 2.0 become {2.0, 2.0, 2.0}.
     */
    public void addTerms(Constraint[] constrs, double coeff)
	{
		double[] coeffs = new double[constrs.length];
		Arrays.fill(coeffs, coeff);	
		addTerms(constrs, coeffs);
	}

    public void addTerms(Constraint[] constrs, double[] coeffs)
	{
		ConstrArray constrArray = new ConstrArray();
		for (Constraint constr : constrs)
		{
			constrArray.pushBack(constr);
		}

		addTerms(constrArray, coeffs);
	}

    public void addTerms(ConstrArray constrArray, double coeff)
	{
		double[] coeffArray = new double[constrArray.size()];	
		Arrays.fill(coeffArray, coeff);	

		addTerms(constrArray, coeffArray);
	}

    public void addTerms(ConstrArray constrArray, double[] coeffs)
	{
		// The count passed to native code is coeffs.length, not constrArray.size().
		int length = coeffs.length;
		SWIGTYPE_p_double coeffPtr = CoptJniWrapper.new_dblArray(length);

		for (int i = 0; i < length; i++)
		{
			CoptJniWrapper.dblArray_setitem(coeffPtr, i, coeffs[i]);
		}

		_self.AddTerms(constrArray.get(), coeffPtr, length);
		CoptJniWrapper.delete_dblArray(coeffPtr);
	}

    public void addColumn(Column column)
	{
		// Merging with multiplier 1.0 adds the other column's terms unscaled.
		addColumn(column, 1.0);
	}

    public void addColumn(Column column, double multiplier)
	{
		_self.AddColumn(column.get(), multiplier);
	}

    public void remove(int pos)
	{
		_self.Remove(pos);
	}

    public void remove(Constraint constr)
	{
		_self.Remove(constr.get());
	}

    public void clear()
	{
		_self.Clear();
	}

	@Override
	public Column clone()
	{ 
		long cPtr = coptjniwrapJNI.IColumn_Clone(IColumn.getCPtr(_self), _self);
		IColumn column = (cPtr == 0L) ? null : new IColumn(cPtr, true);
		return new Column(column); 
	}

    public IColumn get()
	{
		return _self;
	}
	
    @Override	
	public String toString()
	{
		// Skips terms whose constraint index is negative or whose coefficient is zero; for 2.0 on
		// c1 and -1.0 on c2 this gives "2.0 * c1 - c2", and a negative first term starts with " -
		// ".
		StringBuilder sB = new StringBuilder();
		for (int i = 0; i < size(); ++i)
		{
			if (getConstr(i).getIdx() >= 0 && getCoeff(i) != 0.)
			{
				String ss;
				ss = getCoeff(i) > 0. ? " + " : " - ";
				if (sB.length() > 0 || getCoeff(i) < 0.) sB.append(ss);
				ss = ((Math.abs(getCoeff(i)) == 1.) ? "" : Math.abs(getCoeff(i)) + " * ");
				sB.append(ss);
				sB.append(getConstr(i).getName());
			}
		}
		return sB.toString();
	}
}
