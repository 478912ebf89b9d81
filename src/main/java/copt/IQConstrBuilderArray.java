/*
 * Java handle on a native list of IQConstrBuilder objects: PushBack appends one by its native
 * pointer, Reserve and Size pass a capacity and read the count, and GetBuilder fetches one by
 * position.
 */
package copt;

public class IQConstrBuilderArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IQConstrBuilderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IQConstrBuilderArray obj) {
    // A null wrapper maps to pointer 0, so a null argument goes on to the native layer as 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IQConstrBuilderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void PushBack(IQConstrBuilder qConstrBuilder) {
    // The builder is passed both as its native pointer and as the Java object, which keeps that
    // object reachable while the call runs.
    coptjniwrapJNI.IQConstrBuilderArray_PushBack(swigCPtr, this, IQConstrBuilder.getCPtr(qConstrBuilder), qConstrBuilder);
  }
  
  public int Size() {
    return coptjniwrapJNI.IQConstrBuilderArray_Size(swigCPtr, this);
  }
  
  public void Reserve(int num) {
    coptjniwrapJNI.IQConstrBuilderArray_Reserve(swigCPtr, this, num);
  }
  
  public IQConstrBuilder GetBuilder(int pos) {
    long cPtr = coptjniwrapJNI.IQConstrBuilderArray_GetBuilder(swigCPtr, this, pos);
    // A zero pointer gives null; otherwise the element comes back with ownership false, so
    // deleting it never calls delete_IQConstrBuilder.
    return (cPtr == 0) ? null : new IQConstrBuilder(cPtr, false);
  }
}
