/*
 * Handle on a native IQConstrBuilder: Set stores an IQuadExpr, a sense character and a double
 * right-hand side in one call, and GetQuadExpr and GetSense read two of those parts back.
 */
package copt;

public class IQConstrBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IQConstrBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IQConstrBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IQConstrBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public IQuadExpr GetQuadExpr() {
    long cPtr = coptjniwrapJNI.IQConstrBuilder_GetQuadExpr(swigCPtr, this);
    // The expression is wrapped without ownership, so delete() on it only sets that wrapper's
    // pointer to 0 and frees no native memory.
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, false);
  }
  
  public char GetSense() {
    return coptjniwrapJNI.IQConstrBuilder_GetSense(swigCPtr, this);
  }
  
  public void Set(IQuadExpr quadExpr, char sense, double rhs) {
    // A null quadExpr reaches the native call as pointer 0, because IQuadExpr.getCPtr maps null to
    // 0.
    coptjniwrapJNI.IQConstrBuilder_Set(swigCPtr, this, IQuadExpr.getCPtr(quadExpr), quadExpr, sense, rhs);
  }
}
