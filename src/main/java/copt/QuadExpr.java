/*
 * Wraps a native quadratic expression: a constant, a linear part reached through getLinExpr, and a
 * list of terms each holding two variables and a coefficient. Constructors seed the handle from a
 * constant, a scaled variable, a linear expression, an expression with a variable, or two
 * expressions, and mutators forward straight to the handle. Array overloads of addTerms copy Java
 * arrays into native arrays before one native call. toString assembles a readable form term by
 * term.
 */
package copt;

import java.util.Arrays;

public class QuadExpr {
    private IQuadExpr _self;

    public QuadExpr() {
        this._self = CoptJniWrapper.CreateQuadExpr1(0.0);
    }

    public QuadExpr(double constant) {
        this._self = CoptJniWrapper.CreateQuadExpr1(constant);
    }

    public QuadExpr(Var var) {
        this._self = CoptJniWrapper.CreateQuadExpr2(var.get(), 1.0);
    }

    /**
     * The value fills the same CreateQuadExpr2 slot that QuadExpr(Var) fills with 1.0.
     */
    public QuadExpr(Var var, double constant) {
        this._self = CoptJniWrapper.CreateQuadExpr2(var.get(), constant);
    }

    public QuadExpr(Expr expr) {
        this._self = CoptJniWrapper.CreateQuadExpr3(expr.get());
    }

    public QuadExpr(Expr expr, Var var) {
        this._self = CoptJniWrapper.CreateQuadExpr4(expr.get(), var.get());
    }

    public QuadExpr(Expr expr1, Expr expr2) {
        this._self = CoptJniWrapper.CreateQuadExpr5(expr1.get(), expr2.get());
    }

    /**
     * Adopts an existing handle as is; clone and QConstrBuilder.getQuadExpr use this to wrap
     * pointers they receive.
     */
    public QuadExpr(IQuadExpr _self) {
        this._self = _self;
    }

    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public long size() {
        return _self.Size();
    }

    /**
     * getVar1 and getVar2 return the two variables of term idx; a zero pointer gives a Var
     * wrapping null.
     */
    public Var getVar1(int idx) {
        long cPtr = coptjniwrapJNI.IQuadExpr_GetVar1(IQuadExpr.getCPtr(_self), _self, idx);
        IVar var1 = (cPtr == 0) ? null : new IVar(cPtr, true);
        return new Var(var1);
    }

    public Var getVar2(int idx) {
        long cPtr = coptjniwrapJNI.IQuadExpr_GetVar2(IQuadExpr.getCPtr(_self), _self, idx);
        IVar var2 = (cPtr == 0) ? null : new IVar(cPtr, true);
        return new Var(var2);
    }

    public double getCoeff(int idx) {
        return _self.GetCoeff(idx);
    }

    public double getConstant() {
        return _self.GetConstant();
    }

    public Expr getLinExpr() {
        long cPtr = coptjniwrapJNI.IQuadExpr_GetLinExpr(IQuadExpr.getCPtr(_self), _self);
        IExpr linExpr = (cPtr == 0) ? null : new IExpr(cPtr, true);
        return new Expr(linExpr);
    }

    public void setCoeff(int idx, double coeff) {
        _self.SetCoeff(idx, coeff);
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

    public void addTerm(Var var1, Var var2, double coeff) {
        _self.AddTerm(var1.get(), var2.get(), coeff);
    }

    /**
     * Arrays.fill repeats the one coefficient for each variable, e.g. 4 variables and 0.5 give
     * {0.5, 0.5, 0.5, 0.5}.
     */
    public void addTerms(Var[] vars, double coeff) {
        double[] coeffs = new double[vars.length];
        Arrays.fill(coeffs, coeff);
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
        Arrays.fill(coeffs, coeff);
        this.addTerms(vars, coeffs);
    }

    /**
     * Copies coeffs into a native double buffer. The count passed is coeffs.length, and the buffer
     * is freed right after AddTerms returns.
     */
    public void addTerms(VarArray vars, double[] coeffs) {
        SWIGTYPE_p_double p_coeffs = CoptJniWrapper.new_dblArray(coeffs.length);
        for (int i = 0; i < coeffs.length; i++) {
            CoptJniWrapper.dblArray_setitem(p_coeffs, i, coeffs[i]);
        }
        _self.AddTerms(vars.get(), p_coeffs, coeffs.length);
        CoptJniWrapper.delete_dblArray(p_coeffs);
    }

    /**
     * Term i pairs vars1[i] with vars2[i] under coeffs[i]; the count again comes from
     * coeffs.length.
     */
    public void addTerms(VarArray vars1, VarArray vars2, double[] coeffs) {
        SWIGTYPE_p_double p_coeffs = CoptJniWrapper.new_dblArray(coeffs.length);
        for (int i = 0; i < coeffs.length; i++) {
            CoptJniWrapper.dblArray_setitem(p_coeffs, i, coeffs[i]);
        }
        _self.AddTerms(vars1.get(), vars2.get(), p_coeffs, coeffs.length);
        CoptJniWrapper.delete_dblArray(p_coeffs);
    }

    public void addTerms(Var[] vars1, Var[] vars2, double[] coeffs) {
        VarArray arrVars1 = new VarArray();
        for (Var var : vars1)
            arrVars1.pushBack(var);
        VarArray arrVars2 = new VarArray();
        for (Var var : vars2)
            arrVars2.pushBack(var);
        addTerms(arrVars1, arrVars2, coeffs);
    }

    public void addLinExpr(Expr expr) {
        addLinExpr(expr, 1.0);
    }

    public void addLinExpr(Expr expr, double coeff) {
        _self.AddLinExpr(expr.get(), coeff);
    }

    public void addQuadExpr(QuadExpr quadExpr) {
        addQuadExpr(quadExpr, 1.0);
    }

    public void addQuadExpr(QuadExpr quadExpr, double coeff) {
        _self.AddQuadExpr(quadExpr.get(), coeff);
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

    /**
     * Returns a new wrapper over the pointer from the native clone call; a zero pointer gives a
     * QuadExpr wrapping null.
     */
    public QuadExpr clone() {
        long cPtr = coptjniwrapJNI.IQuadExpr_Clone(IQuadExpr.getCPtr(_self), _self);
        IQuadExpr self = (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
        return new QuadExpr(self);
    }

    public IQuadExpr get() {
        return _self;
    }

    /**
     * Starts from the linear part's text and appends each term whose two variables have
     * non-negative indices and whose coefficient is non-zero.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getLinExpr().toString());
        final String plusSign = " + ";
        final String minusSign = " - ";
        String currSign;
        for (int i = 0; i < size(); ++i) {
            if (getVar1(i).getIdx() >= 0 &&
                getVar2(i).getIdx() >= 0 &&
                getCoeff(i) != 0) {
                currSign = getCoeff(i) > 0 ? plusSign:minusSign;
                // A plus sign is dropped only for a leading positive term. A negative term always
                // gets ' - ' because only the absolute value is printed. For example, an empty
                // linear part with terms -2 x*y and 1 x*z gives ' - 2.0 * x * y + x * z'.
                if (sb.length() > 0 || getCoeff(i) < 0)
                    sb.append(currSign);
                // A coefficient of 1 or -1 prints no number, only its sign.
                if (Math.abs(getCoeff(i)) != 1) {
                    sb.append(Math.abs(getCoeff(i)) + " * ");
                }
                sb.append(getVar1(i).getName());
                sb.append(" * ");
                sb.append(getVar2(i).getName());
            }
        }
        return sb.toString();
    }
}
