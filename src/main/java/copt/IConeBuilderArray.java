/*
 * Wraps a native array of cone builders. PushBack hands it a builder's native address, and Size
 * and GetBuilder read it back by index.
 */
package copt;

public class IConeBuilderArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConeBuilderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConeBuilderArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConeBuilderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void PushBack(IConeBuilder builder) {
    // getCPtr turns a null builder into address 0. Passing builder as well keeps it reachable
    // while the native call runs.
    coptjniwrapJNI.IConeBuilderArray_PushBack(swigCPtr, this, IConeBuilder.getCPtr(builder), builder);
  }

  public int Size() {
    return coptjniwrapJNI.IConeBuilderArray_Size(swigCPtr, this);
  }

  public IConeBuilder GetBuilder(int idx) {
    long cPtr = coptjniwrapJNI.IConeBuilderArray_GetBuilder(swigCPtr, this, idx);
    // The builder is wrapped with ownership off, so calling delete on the result does not free the
    // element.
    return (cPtr == 0) ? null : new IConeBuilder(cPtr, false);
  }

}
