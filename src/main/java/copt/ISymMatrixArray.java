/*
 * Java handle on a native array of ISymMatrix elements: PushBack appends by native pointer,
 * Reserve passes a capacity, Size reads the count and GetMatrix fetches one by position.
 */
package copt;

public class ISymMatrixArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISymMatrixArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISymMatrixArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISymMatrixArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void PushBack(ISymMatrix symMatrix) {
    // symMatrix is passed as both pointer and Java object, which keeps it reachable during the
    // call; a null one becomes pointer 0.
    coptjniwrapJNI.ISymMatrixArray_PushBack(swigCPtr, this, ISymMatrix.getCPtr(symMatrix), symMatrix);
  }
  
  public int Size() {
    return coptjniwrapJNI.ISymMatrixArray_Size(swigCPtr, this);
  }
  
  public void Reserve(int num) {
    coptjniwrapJNI.ISymMatrixArray_Reserve(swigCPtr, this, num);
  }
  
  public ISymMatrix GetMatrix(int pos) {
    long cPtr = coptjniwrapJNI.ISymMatrixArray_GetMatrix(swigCPtr, this, pos);
    // A zero pointer gives null; otherwise the wrapper has ownership false, so deleting it never
    // calls delete_ISymMatrix.
    return (cPtr == 0) ? null : new ISymMatrix(cPtr, false);
  }
}
