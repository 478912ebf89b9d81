/*
 * Wraps a native array of general constraints that grows through PushBack and is read back by
 * index with Size and GetGenConstr.
 */
package copt;

public class IGenConstrArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGenConstrArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGenConstrArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IGenConstrArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(IGenConstr genConstr) {
    // A null genConstr reaches native code as address 0 through getCPtr.
    coptjniwrapJNI.IGenConstrArray_PushBack(swigCPtr, this, IGenConstr.getCPtr(genConstr), genConstr);
  }

  public int Size() {
    return coptjniwrapJNI.IGenConstrArray_Size(swigCPtr, this);
  }

  public IGenConstr GetGenConstr(int idx) {
    long cPtr = coptjniwrapJNI.IGenConstrArray_GetGenConstr(swigCPtr, this, idx);
    // Returned elements are wrapped without ownership, so deleting one does not free the array's
    // native entry.
    return (cPtr == 0) ? null : new IGenConstr(cPtr, false);
  }

}
