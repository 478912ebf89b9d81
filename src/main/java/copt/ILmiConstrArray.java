/*
 * Wraps a native array of ILmiConstraint objects. It is filled through PushBack, optionally
 * pre-sized with Reserve, and read back by index with Size and GetLmiConstr.
 */
package copt;

public class ILmiConstrArray {
  /**
   * This is the native address of the array. It becomes 0 after delete, and every call forwards it
   * unchanged.
   */
  private transient long swigCPtr;
  /**
   * When this flag is true, delete frees the native array. Because it is protected, subclasses can
   * change it.
   */
  protected transient boolean swigCMemOwn;

  protected ILmiConstrArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ILmiConstrArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ILmiConstrArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(ILmiConstraint constr) {
    coptjniwrapJNI.ILmiConstrArray_PushBack(swigCPtr, this, ILmiConstraint.getCPtr(constr), constr);
  }

  public int Size() {
    return coptjniwrapJNI.ILmiConstrArray_Size(swigCPtr, this);
  }

  public void Reserve(int reserveSize) {
    coptjniwrapJNI.ILmiConstrArray_Reserve(swigCPtr, this, reserveSize);
  }

  public ILmiConstraint GetLmiConstr(int idx) {
    long cPtr = coptjniwrapJNI.ILmiConstrArray_GetLmiConstr(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new ILmiConstraint(cPtr, false);
  }

}
