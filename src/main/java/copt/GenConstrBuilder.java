/*
 * Stores the four parts of a conditional constraint, a binary variable, the value it must take, an
 * expression and a sense, in a native builder. set writes all four at once. The getters read them
 * back as new wrappers, and toString assembles them into text.
 */
package copt;

public class GenConstrBuilder {
    private IGenConstrBuilder _self;

    public GenConstrBuilder() {
        this._self = CoptJniWrapper.CreateGenConstrBuilder();
    }

    public GenConstrBuilder(IGenConstrBuilder self) {
        this._self = self;
    }

    public void dispose() {
        finalize();
    }

    protected void finalize() {
        this._self.finalize();
    }

    public Var getBinVar() {
        // Each read creates a new owning Var wrapper, so toString, which calls the getters,
        // creates several wrappers on every call.
        long cPtr = coptjniwrapJNI.IGenConstrBuilder_GetBinVar(IGenConstrBuilder.getCPtr(this._self), this._self);
        IVar ivar = (cPtr == 0) ? null : new IVar(cPtr, true);
        return new Var(ivar);
    }

    public int getBinVal() {
        return this._self.GetBinVal();
    }

    public Expr getExpr() {
        long cPtr = coptjniwrapJNI.IGenConstrBuilder_GetExpr(IGenConstrBuilder.getCPtr(this._self), this._self);
        IExpr iexpr = (cPtr == 0) ? null : new IExpr(cPtr, true);
        return new Expr(iexpr);
    }

    public char getSense() {
        return this._self.GetSense();
    }

    public void set(Var binvar, int binval, Expr expr, char sense) {
        this._self.Set(binvar.get(), binval, expr.get(), sense);
    }

    public IGenConstrBuilder get() {
        return this._self;
    }
    
    public String toString() {
        StringBuilder msg = new StringBuilder();

        msg.append("(" + getBinVar().getName());
        msg.append(" == " + getBinVal() + ") >> ");

        // The sense chooses the comparison against zero; for binary variable b with value 1,
        // expression x + y and LESS_EQUAL the text is (b == 1) >> (x + y <= 0.0). Any other sense
        // appends UNKNOWN and no expression.
        switch (getSense()) {
            case Consts.LESS_EQUAL: {
                msg.append("(" + getExpr() + " <= 0.0)");
                break;
            }
            case Consts.GREATER_EQUAL: {
                msg.append("(" + getExpr() + " >= 0.0)");
                break;
            }
            case Consts.EQUAL: {
                msg.append("(" + getExpr() + " == 0.0)");
                break;
            }
            default: {
                msg.append(" UNKNOWN");
                break;
            }
        }

        return msg.toString();
    }
}
