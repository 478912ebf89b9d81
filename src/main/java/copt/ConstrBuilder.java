/*
 * Wraps a native constraint builder holding an expression, a sense and a range. set takes
 * expression, sense and rhs, and setRange takes expression and range. getExpr wraps the native
 * expression in a new Expr.
 */
package copt;

/**
 * Used to construct constraints.
 */
public class ConstrBuilder 
{
	private IConstrBuilder _self;

    public ConstrBuilder()
	{
		_self = CoptJniWrapper.CreateConstrBuilder();
	}

    public ConstrBuilder(IConstrBuilder constrBuilder)
	{
		_self = constrBuilder;
	}

	public void dispose()
	{
		finalize();
	}

	protected void finalize()
	{
		_self.finalize();
	}

    public Expr getExpr()
	{
		long cPtr = coptjniwrapJNI.IConstrBuilder_GetExpr(IConstrBuilder.getCPtr(_self), _self);
		IExpr expr = (cPtr == 0L) ? null : new IExpr(cPtr, true);
		return new Expr(expr);
	}

    public char getSense()
	{
		return _self.GetSense();
	}

    public double getRange()
	{
		return _self.GetRange();
	}

    public void set(Expr expr, char sense, double rhs)
	{
		_self.Set(expr.get(), sense, rhs);
	}

    public void setRange(Expr expr, double range)
	{
		_self.SetRange(expr.get(), range);
	}

    public IConstrBuilder get()
	{
		return _self;
	}
	
    @Override
	public String toString()
	{
		// The text always shows 0.0 on the right; for RANGE the lower side is the negated range,
		// so range 5.0 gives "-5.0 <= expr <= 0.0", and an unmatched sense prints " UNKNOWN"
		// without the expression.
		StringBuilder sB = new StringBuilder();
		char sense = getSense();
		if (sense == Consts.RANGE)
		{
		    sB.append(-getRange() + " <= ");
		    sB.append(getExpr() + " <= 0.0");
		}
		else {
            switch (sense)
            {
                case Consts.LESS_EQUAL:
                    sB.append(getExpr() + " <= 0.0");
                    break;
                case Consts.GREATER_EQUAL:
                    sB.append(getExpr() + " >= 0.0");
                    break;
                case Consts.EQUAL: 
                    sB.append(getExpr() + " == 0.0");
                    break;
                case Consts.FREE:
                    sB.append(getExpr() + " FREE");
                    break;

                default:
                    sB.append(" UNKNOWN");
            }
        }

		return sB.toString();
	}
}
