/*
 * Wraps a native list of constraint builders. Reserve can size it ahead, PushBack appends a
 * builder by its native address, and Size and GetBuilder read it back.
 */
package copt;

public class IConstrBuilderArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConstrBuilderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConstrBuilderArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConstrBuilderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(IConstrBuilder builder) {
    coptjniwrapJNI.IConstrBuilderArray_PushBack(swigCPtr, this, IConstrBuilder.getCPtr(builder), builder);
  }

  public int Size() {
    return coptjniwrapJNI.IConstrBuilderArray_Size(swigCPtr, this);
  }

  public void Reserve(int reserveSize) {
    // reserveSize goes straight to native code with no check on this side.
    coptjniwrapJNI.IConstrBuilderArray_Reserve(swigCPtr, this, reserveSize);
  }

  public IConstrBuilder GetBuilder(int idx) {
    long cPtr = coptjniwrapJNI.IConstrBuilderArray_GetBuilder(swigCPtr, this, idx);
    // A zero address from native code becomes null. Any other address is wrapped without
    // ownership.
    return (cPtr == 0) ? null : new IConstrBuilder(cPtr, false);
  }

}
