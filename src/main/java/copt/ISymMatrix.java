/*
 * Handle on one native ISymMatrix that exposes its index and dimension, with GetLastError and
 * GetErrorMessage reading the native error state; it has no setters.
 */
package copt;

public class ISymMatrix {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISymMatrix(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISymMatrix obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Wrappers from ISymMatExpr.GetSymMat or ISymMatrixArray.GetMatrix are non-owning, so for them
   * this only sets swigCPtr to 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISymMatrix(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int GetIdx() {
    return coptjniwrapJNI.ISymMatrix_GetIdx(swigCPtr, this);
  }
  
  public int GetDim() {
    return coptjniwrapJNI.ISymMatrix_GetDim(swigCPtr, this);
  }
  
  public int GetLastError() {
    return coptjniwrapJNI.ISymMatrix_GetLastError(swigCPtr, this);
  }
  
  public String GetErrorMessage() {
    return coptjniwrapJNI.ISymMatrix_GetErrorMessage(swigCPtr, this);
  }
}
