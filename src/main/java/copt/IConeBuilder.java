/*
 * Wraps a native cone builder reached through a stored address and forwards each call to
 * coptjniwrapJNI with that address. Var and var-array results come back wrapped with the ownership
 * flag off. A zero address from native code becomes null.
 */
package copt;

public class IConeBuilder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConeBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConeBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the address is zeroed. A second call,
   * such as finalize after an explicit delete, then does nothing, so the object is freed at most
   * once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConeBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetType() {
    return coptjniwrapJNI.IConeBuilder_GetType(swigCPtr, this);
  }

  public int GetSize() {
    return coptjniwrapJNI.IConeBuilder_GetSize(swigCPtr, this);
  }

  public IVar GetVar(int idx) {
    long cPtr = coptjniwrapJNI.IConeBuilder_GetVar(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }

  public IVarArray GetVars() {
    long cPtr = coptjniwrapJNI.IConeBuilder_GetVars(swigCPtr, this);
    return (cPtr == 0) ? null : new IVarArray(cPtr, false);
  }

  public void Set(IVarArray vars, int type) {
    coptjniwrapJNI.IConeBuilder_Set(swigCPtr, this, IVarArray.getCPtr(vars), vars, type);
  }

}
