/*
 * Wraps a native constraint array that grows through PushBack and can be pre-sized with Reserve.
 * Elements are read back one at a time by index, or all together through GetAll. Element wrappers
 * are built without ownership, while the GetAll result is built with it.
 */
package copt;

public class IConstrArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConstrArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConstrArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * This method is synchronized so that two threads deleting at the same time cannot both pass the
   * ownership check and free the object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConstrArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(IConstraint constr) {
    coptjniwrapJNI.IConstrArray_PushBack(swigCPtr, this, IConstraint.getCPtr(constr), constr);
  }

  public int Size() {
    return coptjniwrapJNI.IConstrArray_Size(swigCPtr, this);
  }

  public IConstraint GetConstr(int idx) {
    long cPtr = coptjniwrapJNI.IConstrArray_GetConstr(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new IConstraint(cPtr, false);
  }

  public SWIGTYPE_p_std__vectorT_Copt__IConstraint_p_t GetAll() {
    // The vector wrapper is built with the ownership flag set, unlike the element wrappers that
    // GetConstr returns.
    return new SWIGTYPE_p_std__vectorT_Copt__IConstraint_p_t(coptjniwrapJNI.IConstrArray_GetAll(swigCPtr, this), true);
  }

  public void Reserve(int reserveSize) {
    coptjniwrapJNI.IConstrArray_Reserve(swigCPtr, this, reserveSize);
  }

}
