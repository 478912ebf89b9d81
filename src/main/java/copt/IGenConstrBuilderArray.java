/*
 * Wraps a native list of general-constraint builders. PushBack appends one by its native address,
 * and Size and GetBuilder read the list back by index.
 */
package copt;

public class IGenConstrBuilderArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGenConstrBuilderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGenConstrBuilderArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * This method is synchronized so that concurrent delete calls see a consistent flag and address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IGenConstrBuilderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(IGenConstrBuilder builder) {
    coptjniwrapJNI.IGenConstrBuilderArray_PushBack(swigCPtr, this, IGenConstrBuilder.getCPtr(builder), builder);
  }

  public int Size() {
    return coptjniwrapJNI.IGenConstrBuilderArray_Size(swigCPtr, this);
  }

  public IGenConstrBuilder GetBuilder(int idx) {
    long cPtr = coptjniwrapJNI.IGenConstrBuilderArray_GetBuilder(swigCPtr, this, idx);
    // The returned builder does not own its native object. idx goes to native code with no bounds
    // check on this side.
    return (cPtr == 0) ? null : new IGenConstrBuilder(cPtr, false);
  }

}
