/*
 * Wraps a native PsdExpr handle held in _self, made of a constant, a linear part and terms that
 * pair a PsdVar with a symmetric matrix coefficient. Constructors build the handle through
 * CoptJniWrapper factories, and mutators forward straight to it. Getters that return objects turn
 * the raw pointer from the JNI layer into fresh wrappers. The Java-array forms of addTerms first
 * copy into native arrays and then make one native call.
 */
package copt;

public class PsdExpr {
    /**
     * Every method delegates to this handle, and only the constructors assign it, so a null handle
     * given to the adopting constructor makes every later call throw NullPointerException.
     */
    private IPsdExpr _self;

    public PsdExpr(double constant) {
        this._self = CoptJniWrapper.CreatePsdExpr1(constant);
    }

    /**
     * Same as the two-argument form with coefficient 1.0.
     */
    public PsdExpr(Var var) {
        this._self = CoptJniWrapper.CreatePsdExpr2(var.get(), 1.0);
    }

    public PsdExpr(Var var, double coeff) {
        this._self = CoptJniWrapper.CreatePsdExpr2(var.get(), coeff);
    }

    public PsdExpr(Expr expr) {
        this._self = CoptJniWrapper.CreatePsdExpr3(expr.get());
    }

    public PsdExpr(PsdVar var, SymMatrix mat) {
        this._self = CoptJniWrapper.CreatePsdExpr4(var.get(), mat.get());
    }

    public PsdExpr(PsdVar var, SymMatExpr coeff) {
        this._self = CoptJniWrapper.CreatePsdExpr5(var.get(), coeff.get());
    }

    public PsdExpr(IPsdExpr _self) {
        this._self = _self;
    }

    /**
     * Explicit release goes through finalize, so manual disposal and garbage collection take the
     * same path into the handle's own finalize.
     */
    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public long size() {
        return _self.Size();
    }

    public PsdVar getPsdVar(int idx) {
        // The JNI call takes both the raw pointer and the Java handle. A zero result yields a
        // PsdVar wrapping null, so the returned object itself is never null.
        long cPtr = coptjniwrapJNI.IPsdExpr_GetPsdVar(IPsdExpr.getCPtr(_self), _self, idx);
        IPsdVar iPsdVar = (cPtr == 0) ? null : new IPsdVar(cPtr, true);
        return new PsdVar(iPsdVar);
    }

    public SymMatExpr getCoeff(int idx) {
        long cPtr = coptjniwrapJNI.IPsdExpr_GetCoeff(IPsdExpr.getCPtr(_self), _self, idx);
        ISymMatExpr symMatExpr = (cPtr == 0) ? null : new ISymMatExpr(cPtr, true);
        return new SymMatExpr(symMatExpr);
    }

    public double getConstant() {
        return _self.GetConstant();
    }

    public Expr getLinExpr() {
        long cPtr = coptjniwrapJNI.IPsdExpr_GetLinExpr(IPsdExpr.getCPtr(_self), _self);
        IExpr linExpr = (cPtr == 0) ? null : new IExpr(cPtr, true);
        return new Expr(linExpr);
    }

    public void setCoeff(int idx, SymMatrix coeff) {
        _self.SetCoeff(idx, coeff.get());
    }

    public void setConstant(double constant) {
        _self.SetConstant(constant);
    }

    public void addConstant(double constant) {
        _self.AddConstant(constant);
    }

    public void addTerm(Var var, double coeff) {
        _self.AddTerm(var.get(), coeff);
    }

    public void addTerm(PsdVar var, SymMatrix coeff) {
        _self.AddTerm(var.get(), coeff.get());
    }

    public void addTerm(PsdVar var, SymMatExpr coeff) {
        _self.AddTerm(var.get(), coeff.get());
    }

    /**
     * Expands the single coefficient into one entry per variable, e.g. three variables with 2.0
     * give {2.0, 2.0, 2.0}, then reuses the per-coefficient path.
     */
    public void addTerms(Var[] vars, double coeff) {
        double[] coeffs = new double[vars.length];
        for (int i = 0; i < vars.length; i++) {
            coeffs[i] = coeff;
        }
        this.addTerms(vars, coeffs);
    }

    public void addTerms(Var[] vars, double[] coeffs) {
        VarArray arrVars = new VarArray();
        for (Var var : vars)
            arrVars.pushBack(var);
        addTerms(arrVars, coeffs);
    }

    public void addTerms(VarArray vars, double coeff) {
        double[] coeffs = new double[vars.size()];
        for (int i = 0; i < vars.size(); i++) {
            coeffs[i] = coeff;
        }
        this.addTerms(vars, coeffs);
    }

    public void addTerms(VarArray vars, double[] coeffs) {
        // The term count passed on is coeffs.length, not the variable count, so both arrays must
        // match in length. The native buffer is freed once AddTerms returns.
        SWIGTYPE_p_double p_coeffs = CoptJniWrapper.new_dblArray(coeffs.length);
        for (int i = 0; i < coeffs.length; i++) {
            CoptJniWrapper.dblArray_setitem(p_coeffs, i, coeffs[i]);
        }
        _self.AddTerms(vars.get(), p_coeffs, coeffs.length);
        CoptJniWrapper.delete_dblArray(p_coeffs);
    }

    public void addTerms(PsdVarArray vars, SymMatrixArray coeffs) {
        _self.AddTerms(vars.get(), coeffs.get());
    }

    /**
     * Pushes variables and matrices into two native arrays in the same order, so vars[i] pairs
     * with coeffs[i].
     */
    public void addTerms(PsdVar[] vars, SymMatrix[] coeffs) {
        PsdVarArray arrVars = new PsdVarArray();
        for (PsdVar var : vars)
            arrVars.pushBack(var);

        SymMatrixArray arrCoeffs = new SymMatrixArray();
        for (SymMatrix coeff : coeffs)
            arrCoeffs.pushBack(coeff);

        addTerms(arrVars, arrCoeffs);
    }

    public void addLinExpr(Expr expr) {
        addLinExpr(expr, 1.0);
    }

    public void addLinExpr(Expr expr, double coeff) {
        _self.AddLinExpr(expr.get(), coeff);
    }

    public void addPsdExpr(PsdExpr psdExpr) {
        _self.AddPsdExpr(psdExpr.get(), 1.0);
    }

    public void addPsdExpr(PsdExpr psdExpr, double coeff) {
        _self.AddPsdExpr(psdExpr.get(), coeff);
    }

    public void multiply(double c) {
        _self.Multiply(c);
    }

    public double evaluate() {
        return _self.Evaluate();
    }

    public void remove(int idx) {
        _self.Remove(idx);
    }

    public void remove(Var var) {
        _self.Remove(var.get());
    }

    public void remove(PsdVar var) {
        _self.Remove(var.get());
    }

    public PsdExpr clone() {
        long cPtr = coptjniwrapJNI.IPsdExpr_Clone(IPsdExpr.getCPtr(_self), _self);
        IPsdExpr self = (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
        return new PsdExpr(self);
    }

    public IPsdExpr get() {
        return _self;
    }

    /**
     * Prints the linear part, then ' + (coeff) * name' for each term whose PsdVar index is
     * non-negative, skipping negative ones. With linear part x and one term with coefficient C on
     * X, the output is 'x + (C) * X'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getLinExpr());
        for (int i = 0; i < size(); ++i) {
            if (getPsdVar(i).getIdx() >= 0) {
                sb.append(" + (");
                sb.append(getCoeff(i) + ")");
                sb.append(" * ");
                sb.append(getPsdVar(i).getName());
            }
        }
        return sb.toString();
    }
}
