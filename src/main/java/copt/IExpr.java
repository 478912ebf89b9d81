/*
 * Wraps a native expression made of variable-coefficient terms plus a constant. Terms can be added
 * one at a time, in bulk, or from another expression with a multiplier. They can be read and
 * changed by index, removed by index or by variable, and the whole expression evaluated. Clone is
 * the only method here that returns an owning wrapper, so its copy is freed when that wrapper is
 * deleted or finalized.
 */
package copt;

public class IExpr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IExpr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IExpr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IExpr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long Size() {
    // Size returns a long, while the index arguments taken by the methods below are int.
    return coptjniwrapJNI.IExpr_Size(swigCPtr, this);
  }

  public IVar GetVar(int idx) {
    long cPtr = coptjniwrapJNI.IExpr_GetVar(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }

  public double GetCoeff(int idx) {
    return coptjniwrapJNI.IExpr_GetCoeff(swigCPtr, this, idx);
  }

  public double GetConstant() {
    return coptjniwrapJNI.IExpr_GetConstant(swigCPtr, this);
  }

  public void SetCoeff(int idx, double coeff) {
    coptjniwrapJNI.IExpr_SetCoeff(swigCPtr, this, idx, coeff);
  }

  public void SetConstant(double constant) {
    coptjniwrapJNI.IExpr_SetConstant(swigCPtr, this, constant);
  }

  public void AddConstant(double constant) {
    coptjniwrapJNI.IExpr_AddConstant(swigCPtr, this, constant);
  }

  public void AddTerm(IVar var, double coeff) {
    coptjniwrapJNI.IExpr_AddTerm(swigCPtr, this, IVar.getCPtr(var), var, coeff);
  }

  public int AddTerms(IVarArray vars, SWIGTYPE_p_double coeffs, int vnum) {
    // coeffs is passed as a raw native address and vnum as a separate count, with no length check
    // on this side. The int result is whatever native code returns.
    return coptjniwrapJNI.IExpr_AddTerms(swigCPtr, this, IVarArray.getCPtr(vars), vars, SWIGTYPE_p_double.getCPtr(coeffs), vnum);
  }

  public void AddExpr(IExpr expr, double multiplier) {
    coptjniwrapJNI.IExpr_AddExpr(swigCPtr, this, IExpr.getCPtr(expr), expr, multiplier);
  }

  public double Evaluate() {
    return coptjniwrapJNI.IExpr_Evaluate(swigCPtr, this);
  }

  public void Remove(int idx) {
    coptjniwrapJNI.IExpr_Remove__SWIG_0(swigCPtr, this, idx);
  }

  public void Remove(IVar var) {
    coptjniwrapJNI.IExpr_Remove__SWIG_1(swigCPtr, this, IVar.getCPtr(var), var);
  }

  public void Reserve(int reserveSize) {
    coptjniwrapJNI.IExpr_Reserve(swigCPtr, this, reserveSize);
  }

  public IExpr Clone() {
    long cPtr = coptjniwrapJNI.IExpr_Clone(swigCPtr, this);
    // Ownership is set here, unlike in GetVar, so this copy is freed by its own delete.
    return (cPtr == 0) ? null : new IExpr(cPtr, true);
  }

}
