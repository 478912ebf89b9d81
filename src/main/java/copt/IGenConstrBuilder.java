/*
 * Wraps a native builder for a general constraint built from a binary variable, an int value for
 * it, an expression and a sense. Set passes all four at once, and the getters read each one back.
 */
package copt;

public class IGenConstrBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGenConstrBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGenConstrBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IGenConstrBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IVar GetBinVar() {
    long cPtr = coptjniwrapJNI.IGenConstrBuilder_GetBinVar(swigCPtr, this);
    // Var and expression results are wrapped with ownership off. A zero address becomes null.
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }

  public int GetBinVal() {
    return coptjniwrapJNI.IGenConstrBuilder_GetBinVal(swigCPtr, this);
  }

  public IExpr GetExpr() {
    long cPtr = coptjniwrapJNI.IGenConstrBuilder_GetExpr(swigCPtr, this);
    return (cPtr == 0) ? null : new IExpr(cPtr, false);
  }

  public char GetSense() {
    return coptjniwrapJNI.IGenConstrBuilder_GetSense(swigCPtr, this);
  }

  public void Set(IVar binVar, int binVal, IExpr expr, char sense) {
    // Each object argument is sent both as an address and as a reference, which keeps it reachable
    // during the native call.
    coptjniwrapJNI.IGenConstrBuilder_Set(swigCPtr, this, IVar.getCPtr(binVar), binVar, binVal, IExpr.getCPtr(expr), expr, sense);
  }

}
