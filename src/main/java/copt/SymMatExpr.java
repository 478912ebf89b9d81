package copt;

/**
 * Java-side wrapper around a native symmetric matrix expression, a weighted sum of symmetric
 * matrices; every operation forwards to the wrapped ISymMatExpr.
 */
public class SymMatExpr {
    private ISymMatExpr _self;

    public SymMatExpr() {
        // An expression with no terms.
        this._self = CoptJniWrapper.CreateSymMatExpr1();
    }

    public SymMatExpr(SymMatrix mat) {
        // One term, the matrix with coefficient 1.0.
        this._self = CoptJniWrapper.CreateSymMatExpr2(mat.get(), 1.0);
    }

    public SymMatExpr(SymMatrix mat, double coeff) {
        this._self = CoptJniWrapper.CreateSymMatExpr2(mat.get(), coeff);
    }

    public SymMatExpr(ISymMatExpr self) {
        this._self = self;
    }

    public void dispose() {
        finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public int getDim() {
        return this._self.GetDim();
    }

    public long size() {
        return this._self.Size();
    }

    /**
     * Each call makes a new owning wrapper, so two calls for one index give two objects.
     */
    public SymMatrix getSymMat(int idx) {
        // the returned native matrix handle is owned by the new wrapper
        long cPtr = coptjniwrapJNI.ISymMatExpr_GetSymMat(ISymMatExpr.getCPtr(this._self), this._self, idx);
        ISymMatrix imat = (cPtr == 0) ? null : new ISymMatrix(cPtr, true);
        return new SymMatrix(imat);
    }

    public double getCoeff(int idx) {
        return this._self.GetCoeff(idx);
    }

    public void setCoeff(int idx, double coeff) {
        this._self.SetCoeff(idx, coeff);
    }

    /**
     * A matrix whose dimension differs from the expression's is refused.
     */
    public boolean addTerm(SymMatrix mat, double coeff) {
        return this._self.AddTerm(mat.get(), coeff);
    }

    public void addTerms(SymMatrixArray mats, double[] coeffs) {
        // The count comes from coeffs; mats is expected to hold at least that many matrices.
        int numMats = coeffs.length;
        SWIGTYPE_p_double pcoeff = CoptJniWrapper.new_dblArray(numMats);
        for (int i = 0; i < numMats; i++)
            CoptJniWrapper.dblArray_setitem(pcoeff, i, coeffs[i]);

        this._self.AddTerms(mats.get(), pcoeff, numMats);
        // The coefficient buffer is freed once AddTerms has returned.
        CoptJniWrapper.delete_dblArray(pcoeff);
    }

    public void addSymMatExpr(SymMatExpr expr) {
        // A multiplier of 1.0 adds the terms as they are.
        this.addSymMatExpr(expr, 1.0);
    }

    public void addSymMatExpr(SymMatExpr expr, double multiplier) {
        this._self.AddSymMatExpr(expr.get(), multiplier);
    }

    public void multiply(double multiplier) {
        this._self.Multiply(multiplier);
    }

    public void remove(int idx) {
        this._self.Remove(idx);
    }

    public void remove(SymMatrix mat) {
        this._self.Remove(mat.get());
    }

    /**
     * The clone owns its native copy, so disposing it leaves this expression untouched.
     */
    public SymMatExpr clone() {
        long cPtr = coptjniwrapJNI.ISymMatExpr_Clone(ISymMatExpr.getCPtr(this._self), this._self);
        ISymMatExpr iclone = (cPtr == 0) ? null : new ISymMatExpr(cPtr, true);
        return new SymMatExpr(iclone);
    }

    public ISymMatExpr get() {
        return this._self;
    }

    /**
     * Prints the terms as Expr does, each matrix named by its index, e.g. "M0 - 2.0 * M1".
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // size() and getSymMat are called anew on every pass, each getSymMat making a fresh
        // wrapper.
        for (int i = 0; i < size(); i++) {

            // Terms with a negative matrix index or a zero coefficient are left out of the text.
            if (getSymMat(i).getIdx() >= 0 && getCoeff(i) != 0) {

                String pm = getCoeff(i) > 0 ? " + " : " - ";

                // A sign goes before the first term only when it is negative: coefficients {-1, 2}
                // give " - M0 + 2.0 * M1", with the leading spaces.
                if (stringBuilder.length() > 0 || getCoeff(i) < 0.0) {
                    stringBuilder.append(pm);
                }

                // A coefficient of 1 or -1 shows no factor, only the sign.
                if(Math.abs(getCoeff(i)) != 1)
                {
                    stringBuilder.append(Math.abs(getCoeff(i)) + " * ");
                }

                stringBuilder.append("M" + getSymMat(i).getIdx());
            }
        }
        return stringBuilder.toString();
    }
}
