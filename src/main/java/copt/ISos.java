/*
 * Handle on one native ISos: GetIdx, GetIIS and Remove pass the stored pointer to coptjniwrapJNI,
 * and GetLastError and GetErrorMessage read the native error state afterward.
 */
package copt;

public class ISos {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected ISos(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ISos obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * A wrapper obtained from ISosArray.GetSos does not own its native object, so for it this only
   * sets swigCPtr to 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ISos(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int GetIdx() {
    return coptjniwrapJNI.ISos_GetIdx(swigCPtr, this);
  }
  
  public int GetIIS() {
    return coptjniwrapJNI.ISos_GetIIS(swigCPtr, this);
  }
  
  public void Remove() {
    coptjniwrapJNI.ISos_Remove(swigCPtr, this);
  }
  
  public int GetLastError() {
    return coptjniwrapJNI.ISos_GetLastError(swigCPtr, this);
  }
  
  public String GetErrorMessage() {
    return coptjniwrapJNI.ISos_GetErrorMessage(swigCPtr, this);
  }
}
