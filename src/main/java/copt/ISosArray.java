/*
 * Java view of a native ISos array with append, count and positional lookup, and no Reserve
 * method.
 */
package copt;

public class ISosArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISosArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISosArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISosArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void PushBack(ISos sos) {
    // sos is passed both as its native pointer and as the Java object, which keeps it reachable
    // while the call runs.
    coptjniwrapJNI.ISosArray_PushBack(swigCPtr, this, ISos.getCPtr(sos), sos);
  }
  
  public int Size() {
    return coptjniwrapJNI.ISosArray_Size(swigCPtr, this);
  }
  
  public ISos GetSos(int pos) {
    long cPtr = coptjniwrapJNI.ISosArray_GetSos(swigCPtr, this, pos);
    // Elements come back with ownership false, so deleting one does not free it from the array.
    return (cPtr == 0) ? null : new ISos(cPtr, false);
  }
}
