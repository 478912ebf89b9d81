/*
 * Wraps a native array of variables with the same pointer-and-ownership scheme as IVar, and every
 * method forwards to coptjniwrapJNI.
 */
package copt;

public class IVarArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IVarArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IVarArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IVarArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null var is sent as pointer 0 through IVar.getCPtr.
   */
  public void PushBack(IVar var) {
    coptjniwrapJNI.IVarArray_PushBack(swigCPtr, this, IVar.getCPtr(var), var);
  }

  public int Size() {
    return coptjniwrapJNI.IVarArray_Size(swigCPtr, this);
  }

  /**
   * Elements come back as non-owning IVar wrappers, so deleting one does not call delete_IVar on
   * the array's element; a zero pointer gives null.
   */
  public IVar GetVar(int idx) {
    long cPtr = coptjniwrapJNI.IVarArray_GetVar(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IVar(cPtr, false);
  }

  /**
   * The returned vector wrapper is created as owning.
   */
  public SWIGTYPE_p_std__vectorT_Copt__IVar_p_t GetAll() {
    return new SWIGTYPE_p_std__vectorT_Copt__IVar_p_t(coptjniwrapJNI.IVarArray_GetAll(swigCPtr, this), true);
  }

  public void Reserve(int n) {
    coptjniwrapJNI.IVarArray_Reserve(swigCPtr, this, n);
  }

}
