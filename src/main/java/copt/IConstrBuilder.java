/*
 * Sends a native constraint builder an expression plus either a sense and right-hand side (Set) or
 * a right-hand side alone (SetRange). GetExpr, GetSense and GetRange read the builder's state
 * back.
 */
package copt;

public class IConstrBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConstrBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConstrBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConstrBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IExpr GetExpr() {
    long cPtr = coptjniwrapJNI.IConstrBuilder_GetExpr(swigCPtr, this);
    // The expression comes back with ownership off, so deleting it releases only the Java wrapper.
    return (cPtr == 0) ? null : new IExpr(cPtr, false);
  }

  public char GetSense() {
    return coptjniwrapJNI.IConstrBuilder_GetSense(swigCPtr, this);
  }

  public double GetRange() {
    return coptjniwrapJNI.IConstrBuilder_GetRange(swigCPtr, this);
  }

  public void Set(IExpr expr, char sense, double rhs) {
    // expr is passed both as an address and as an object, so it stays reachable until the native
    // call returns. A null expr is sent as address 0.
    coptjniwrapJNI.IConstrBuilder_Set(swigCPtr, this, IExpr.getCPtr(expr), expr, sense, rhs);
  }

  public void SetRange(IExpr expr, double rhs) {
    coptjniwrapJNI.IConstrBuilder_SetRange(swigCPtr, this, IExpr.getCPtr(expr), expr, rhs);
  }

}
