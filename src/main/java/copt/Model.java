package copt;

/**
 *
 * This class represents a Copt model: its variables, constraints of every kind, objective,
 * parameters and results.
 *
 */
public class Model
{
	/**
	 * Every public method checks the native last-error state right after its call and throws on a
	 * non-zero code.
	 */
	private IModel _self;

	/**
	 * Constructor from existing Model (usually returned from C function)
	 */
	public Model(IModel model)
	{
		// Wraps the given object as is, with no error check.
		_self = model;
	}

	/**
	 * free up resources, same as finalize but not affected by JVM garbage collector
	 */
	public void dispose()
	{
		// IModel.delete clears its address, so a later finalize by the garbage collector does
		// nothing more.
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

	/** Add a variable
   * @param lb Lower bound
   * @param ub Upper bound
   * @param obj Objective coefficient
   * @param vtype Variable type, as Consts.CONTINUOUS, BINARY or INTEGER
   * @param name Variable name
   * @return The new variable
   * @throws CoptException **/
	public Var addVar(double lb, double ub, double obj, char vtype, String name) throws CoptException
	{
		// The error check comes before wrapping, so a failed add throws instead of returning a Var
		// around null.
		IVar ivar = _self.AddVar(lb, ub, obj, vtype, name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new Var(ivar);
	}

	/** Add a variable that enters the constraints of a column
   * @param col The constraints and their coefficients
   * @throws CoptException **/
	public Var addVar(double lb, double ub, double obj, char vtype, Column col, String name) throws CoptException
	{
		// A null col throws NullPointerException before any native call.
		IVar ivar = _self.AddVar(lb, ub, obj, vtype, col.get(), name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new Var(ivar);
	}

	/** Add a linear constraint: expr sense rhs
   * @throws CoptException **/
	public Constraint addConstr(Expr expr, char sense, double rhs, String name) throws CoptException
	{
		IConstraint iconstr = _self.AddConstr(expr.get(), sense, rhs, name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new Constraint(iconstr);
	}

	public QConstraint addQConstr(QConstrBuilder builder, String name) throws CoptException
	{
		IQConstraint iqconstr = _self.AddQConstr(builder.get(), name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new QConstraint(iqconstr);
	}

	public PsdVar addPsdVar(int dim, String name) throws CoptException
	{
		IPsdVar ipsdvar = _self.AddPsdVar(dim, name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new PsdVar(ipsdvar);
	}

	public PsdConstraint addPsdConstr(PsdConstrBuilder builder, String name) throws CoptException
	{
		IPsdConstraint ipsdconstr = _self.AddPsdConstr(builder.get(), name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new PsdConstraint(ipsdconstr);
	}

	public LmiConstraint addLmiConstr(LmiExpr expr, String name) throws CoptException
	{
		ILmiConstraint ilmiconstr = _self.AddLmiConstr(expr.get(), name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new LmiConstraint(ilmiconstr);
	}

	/** Add a symmetric matrix from its lower-triangle entries
   * @param dim The dimension
   * @param rows Row indices, each at least its column index
   * @param cols Column indices
   * @param vals Values
   * @throws CoptException **/
	public SymMatrix addSparseMat(int dim, int[] rows, int[] cols, double[] vals) throws CoptException
	{
		// The count comes from vals alone: rows and cols shorter than vals throw
		// ArrayIndexOutOfBoundsException in the loop, and longer ones have their extra entries
		// ignored. For [a b; b c] pass rows {0, 1, 1}, cols {0, 0, 1}, vals {a, b, c}.
		int nElems = vals.length;
		SWIGTYPE_p_int prows = CoptJniWrapper.new_intArray(nElems);
		SWIGTYPE_p_int pcols = CoptJniWrapper.new_intArray(nElems);
		SWIGTYPE_p_double pvals = CoptJniWrapper.new_dblArray(nElems);
		for (int i = 0; i < nElems; i++)
		{
			CoptJniWrapper.intArray_setitem(prows, i, rows[i]);
			CoptJniWrapper.intArray_setitem(pcols, i, cols[i]);
			CoptJniWrapper.dblArray_setitem(pvals, i, vals[i]);
		}
		ISymMatrix imat = _self.AddSparseMat(dim, nElems, prows, pcols, pvals);
		// The native buffers are freed before the error check, so they are released whether or not
		// AddSparseMat failed.
		CoptJniWrapper.delete_intArray(prows);
		CoptJniWrapper.delete_intArray(pcols);
		CoptJniWrapper.delete_dblArray(pvals);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new SymMatrix(imat);
	}

	public GenConstr addGenConstrIndicator(GenConstrBuilder builder) throws CoptException
	{
		IGenConstr igenconstr = _self.AddGenConstrIndicator(builder.get());
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new GenConstr(igenconstr);
	}

	public Cone addCone(ConeBuilder builder) throws CoptException
	{
		ICone icone = _self.AddCone(builder.get());
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new Cone(icone);
	}

	/** Add an SOS constraint
   * @param type Consts.SOS_TYPE1 or Consts.SOS_TYPE2
   * @throws CoptException **/
	public Sos addSos(Var[] vars, double[] weights, int type) throws CoptException
	{
		// Variables and weights pair up by position; only weights.length is passed as the count,
		// and vars is not checked against it.
		VarArray varArray = new VarArray();
		for (Var var : vars)
		{
			varArray.pushBack(var);
		}
		SWIGTYPE_p_double pweights = CoptJniWrapper.new_dblArray(weights.length);
		for (int i = 0; i < weights.length; i++)
		{
			CoptJniWrapper.dblArray_setitem(pweights, i, weights[i]);
		}
		ISosBuilder builder = CoptJniWrapper.CreateSosBuilder();
		builder.Set(varArray.get(), pweights, weights.length);
		// The weight buffer is freed before AddSos, so only what Set kept from it reaches the
		// model.
		CoptJniWrapper.delete_dblArray(pweights);
		ISos isos = _self.AddSos(builder, type);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new Sos(isos);
	}

	/** Set the objective
   * @param sense Consts.MINIMIZE or Consts.MAXIMIZE
   * @throws CoptException **/
	public void setObjective(Expr expr, int sense) throws CoptException
	{
		_self.SetObjective(expr.get(), sense);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	public void setIntParam(String name, int value) throws CoptException
	{
		_self.SetIntParam(name, value);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	public void setDblParam(String name, double value) throws CoptException
	{
		_self.SetDblParam(name, value);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	public int getIntAttr(String name) throws CoptException
	{
		// The value is read first; when checkError throws, it is discarded.
		int value = _self.GetIntAttr(name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return value;
	}

	public double getDblAttr(String name) throws CoptException
	{
		double value = _self.GetDblAttr(name);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return value;
	}

	public void solve() throws CoptException
	{
		_self.Solve();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	public void computeIIS() throws CoptException
	{
		_self.ComputeIIS();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	/** Set the MIP callback
   * @param cb The callback, called in the contexts asked for
   * @param cbctx Consts.CBCONTEXT_* bits, or-ed
   * @throws CoptException **/
	public void setCallback(CallbackBase cb, int cbctx) throws CoptException
	{
		// cbctx picks the contexts; the solver calls cb only in those, as CallbackTest checks.
		_self.SetCallback(cb, cbctx);
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
	}

	/** Write the model as MPS text
   * @return A buffer holding the text
   * @throws CoptException **/
	public ProbBuffer writeMpsStr() throws CoptException
	{
		IProbBuffer ibuffer = _self.WriteMpsStr();
		CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
		return new ProbBuffer(ibuffer);
	}

	/**
	 * get native IModel object that is wrapped
	 */
	public IModel get()
	{
		return _self;
	}
}
