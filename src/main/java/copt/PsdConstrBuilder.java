/*
 * Holds a PSD expression with a sense, plus a range value for ranged constraints, inside a native
 * builder handle. set and setRange fill it, and the getters read it back.
 */
package copt;

public class PsdConstrBuilder {
  private IPsdConstrBuilder _self;

  public PsdConstrBuilder() {
    _self = CoptJniWrapper.CreatePsdConstrBuilder();
  }

  public PsdConstrBuilder(IPsdConstrBuilder self) {
    _self = self;
  }

  public void dispose() {
    finalize();
  }
  
  protected void finalize() {
    _self.finalize();
  }

  public PsdExpr getPsdExpr() {
    long cPtr = coptjniwrapJNI.IPsdConstrBuilder_GetPsdExpr(IPsdConstrBuilder.getCPtr(_self), _self);
    IPsdExpr expr = (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
    return new PsdExpr(expr);
  }

  public char getSense() {
    return _self.GetSense();
  }

  /**
   * Package-private, unlike the other getters.
   */
  double getRange() {
      return _self.GetRange();
  }

  public void set(PsdExpr expr, char sense, double rhs) {
    _self.Set(expr.get(), sense, rhs);
  }

  public void setRange(PsdExpr expr, double range) {
    _self.SetRange(expr.get(), range);
  }

  public IPsdConstrBuilder get() {
    return _self;
  }

  /**
   * Chooses the text by matching the sense against the Consts values and always shows 0.0 as the
   * right side. For RANGE it writes the negated range on the left, so a range of 5.0 prints "-5.0
   * <= expr <= 0.0". An unmatched sense prints " UNKNOWN".
   */
  public String toString() {
    StringBuilder res = new StringBuilder();
    char sense = getSense();
    if (sense == Consts.LESS_EQUAL) {
      res.append(getPsdExpr() + " <= 0.0");
    } else if (sense == Consts.GREATER_EQUAL) {
      res.append(getPsdExpr() + " >= 0.0");
    } else if (sense == Consts.EQUAL) {
      res.append(getPsdExpr() + " == 0.0");
    } else if (sense == Consts.FREE) {
      res.append(getPsdExpr() + " FREE");
    } else if (sense == Consts.RANGE) {
      res.append(-getRange() + " <= ");
      res.append(getPsdExpr() + " <= 0.0");
    } else {
      res.append(" UNKNOWN");
    }
    return res.toString();
  }
}
