/*
 * Holds a native builder whose QuadExpr, sense and right-hand side are all set in one call to set,
 * and prints it as a relation.
 */
package copt;

public class QConstrBuilder {
    private IQConstrBuilder _self;

    public QConstrBuilder() {
        this._self = CoptJniWrapper.CreateQConstrBuilder();
    }

    public QConstrBuilder(IQConstrBuilder _self) {
        this._self = _self;
    }

    public void dispose() {
        this.finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public QuadExpr getQuadExpr() {
        long cPtr = coptjniwrapJNI.IQConstrBuilder_GetQuadExpr(IQConstrBuilder.getCPtr(_self), _self);
        IQuadExpr quadExpr = (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
        return new QuadExpr(quadExpr);
    }

    public char getSense() {
        return _self.GetSense();
    }

    public void set(QuadExpr quadExpr, char sense, double rhs) {
        _self.Set(quadExpr.get(), sense, rhs);
    }

    public IQConstrBuilder get() {
        return _self;
    }

    /**
     * Picks the operator from the sense and always prints 0.0 as the right side, whatever rhs was
     * passed to set. For example, sense LESS_EQUAL with expression 'x * y' gives 'x * y <= 0.0'.
     * Any other sense prints only ' UNKNOWN', without the expression.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        switch(getSense()) {
            case Consts.EQUAL:
                sb.append(getQuadExpr() + " == 0.0");
                break;
            case Consts.GREATER_EQUAL:
                sb.append(getQuadExpr() + " >= 0.0");
                break;
            case Consts.LESS_EQUAL:
                sb.append(getQuadExpr() + " <= 0.0");
                break;
            default:
                sb.append(" UNKNOWN");
                break;
        }
        return sb.toString();
    }
}
