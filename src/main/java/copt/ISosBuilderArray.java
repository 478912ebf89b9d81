/*
 * Java handle on a native list of ISosBuilder objects: PushBack appends by native pointer, Size
 * reads the count and GetBuilder fetches one by position. It has no Reserve method.
 */
package copt;

public class ISosBuilderArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISosBuilderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISosBuilderArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISosBuilderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void PushBack(ISosBuilder sosBuilder) {
    // A null sosBuilder is sent as pointer 0, since ISosBuilder.getCPtr maps null to 0.
    coptjniwrapJNI.ISosBuilderArray_PushBack(swigCPtr, this, ISosBuilder.getCPtr(sosBuilder), sosBuilder);
  }
  
  public int Size() {
    return coptjniwrapJNI.ISosBuilderArray_Size(swigCPtr, this);
  }
  
  public ISosBuilder GetBuilder(int pos) {
    long cPtr = coptjniwrapJNI.ISosBuilderArray_GetBuilder(swigCPtr, this, pos);
    // Results are non-owning wrappers, so delete() on one only sets its own pointer to 0.
    return (cPtr == 0) ? null : new ISosBuilder(cPtr, false);
  }
}
