/*
 * Builds and reads a linear expression, a constant plus variable and coefficient terms, held in a
 * native object that every method reaches through the _self wrapper. The constructors get that
 * object from CoptJniWrapper factories. The array-style addTerms overloads all end in the VarArray
 * and double-array version. toString rebuilds readable text by reading the terms back one index at
 * a time. dispose and finalize both end in the wrapped object's finalize.
 */
package copt;

import java.util.Arrays;

public class Expr {
    private IExpr _self;

    public Expr() {
        this._self = CoptJniWrapper.CreateExpr(0.0);
    }

    public Expr(double constant) {
        this._self = CoptJniWrapper.CreateExpr(constant);
    }

    public Expr(Var var) {
        this._self = CoptJniWrapper.CreateLinExpr(var.get(), 1.0);
    }

    public Expr(Var var, double coeff) {
        this._self = CoptJniWrapper.CreateLinExpr(var.get(), coeff);
    }

    public Expr(IExpr self) {
        this._self = self;
    }

    /**
     * Runs the same release path as garbage collection, but on demand.
     */
    public void dispose() {
        finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public long size() {
        return this._self.Size();
    }

    public Var getVar(int idx) {
        // the returned native variable is owned by the new wrapper
        long cPtr = coptjniwrapJNI.IExpr_GetVar(IExpr.getCPtr(this._self), this._self, idx);
        // A zero native pointer yields a Var around null, not a null Var, so a null check on the
        // result cannot detect it.
        IVar ivar = (cPtr == 0) ? null : new IVar(cPtr, true);
        return new Var(ivar);
    }

    public double getCoeff(int idx) {
        return this._self.GetCoeff(idx);
    }

    public double getConstant() {
        return this._self.GetConstant();
    }

    public void setCoeff(int idx, double coeff) {
        this._self.SetCoeff(idx, coeff);
    }

    public void addConstant(double constant)
    {
        this._self.AddConstant(constant);
    }

    public void setConstant(double constant)
    {
        this._self.SetConstant(constant);
    }

    public void addTerm(Var var, double coeff)
    {
        this._self.AddTerm(var.get(), coeff);
    }

    /**
     * Spreads one coefficient over all vars; for three vars and 2.0 the call becomes
     * addTerms(vars, {2.0, 2.0, 2.0}).
     */
    public void addTerms(Var[] vars, double coeff) {
        double coeffs[] = new double[vars.length];
        Arrays.fill(coeffs, coeff);
        addTerms(vars, coeffs);
    }

    public void addTerms(Var[] vars, double[] coeffs) {
        VarArray varArray = new VarArray();
        for (Var var : vars)
            varArray.pushBack(var);

        addTerms(varArray, coeffs);
    }

    public void addTerms(VarArray vars, double coeff) {
        double coeffs[] = new double[vars.size()];
        Arrays.fill(coeffs, coeff);
        addTerms(vars, coeffs);
    }

    public void addTerms(VarArray vars, double[] coeffs) {
        // The count handed to native AddTerms is coeffs.length, not the number of vars, so vars
        // and coeffs are expected to match in length.
        int numVars = coeffs.length;
        // A temporary native double array carries the coefficients across JNI and is freed as soon
        // as AddTerms returns.
        SWIGTYPE_p_double pcoeff = CoptJniWrapper.new_dblArray(numVars);
        for (int i = 0; i < numVars; i++)
            CoptJniWrapper.dblArray_setitem(pcoeff, i, coeffs[i]);

        this._self.AddTerms(vars.get(), pcoeff, numVars);
        CoptJniWrapper.delete_dblArray(pcoeff);
    }

    public void addExpr(Expr expr) {
        this.addExpr(expr, 1.0);
    }

    public void addExpr(Expr expr, double multiplier) {
        this._self.AddExpr(expr.get(), multiplier);
    }

    public double evaluate() {
        return this._self.Evaluate();
    }

    public void remove(int idx) {
        this._self.Remove(idx);
    }

    public void remove(Var var) {
        this._self.Remove(var.get());
    }

    /**
     * The copy is wrapped as owner of its native object, so it lives independently of this
     * expression.
     */
    public Expr clone() {
        long cPtr = coptjniwrapJNI.IExpr_Clone(IExpr.getCPtr(this._self), this._self);
        IExpr iclone = (cPtr == 0) ? null : new IExpr(cPtr, true);
        return new Expr(iclone);
    }

    public IExpr get() {
        return this._self;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // The constant is printed when it is nonzero or when there are no terms, so an empty
        // expression shows as 0.0 and not as an empty string.
        if (getConstant() != 0.0 || 0L == size()) {
            stringBuilder.append(getConstant());
        }
        for (int i = 0; i < size(); i++) {

            // Terms whose variable has a negative index or whose coefficient is zero are left out
            // of the text.
            if (getVar(i).getIdx() >= 0 && getCoeff(i) != 0) {

                String pm = getCoeff(i) > 0 ? " + " : " - ";

                // No leading plus goes before the first printed item, but a negative first term
                // still gets its minus; with constant 0 and terms 2·x and -1·y the text is 2.0 * x
                // - y.
                if (stringBuilder.length() > 0 || getCoeff(i) < 0.0) {
                    stringBuilder.append(pm);
                }

                // Unit magnitudes print without a factor, so a coefficient of -1 on y becomes just
                // - y.
                if(Math.abs(getCoeff(i)) != 1)
                {
                    stringBuilder.append(Math.abs(getCoeff(i)) + " * ");
                }

                stringBuilder.append(getVar(i).getName());

            }
        }
        return stringBuilder.toString();
    }
}
