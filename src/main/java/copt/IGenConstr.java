/*
 * Wraps one native general constraint and forwards index, IIS, removal and error queries to
 * coptjniwrapJNI through its stored address.
 */
package copt;

public class IGenConstr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IGenConstr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGenConstr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * For a wrapper made with ownership off, delete only zeroes the address and frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IGenConstr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetIdx() {
    return coptjniwrapJNI.IGenConstr_GetIdx(swigCPtr, this);
  }

  public int GetIIS() {
    return coptjniwrapJNI.IGenConstr_GetIIS(swigCPtr, this);
  }

  public void Remove() {
    // The wrapper keeps its address after Remove; only delete or finalization zeroes it.
    coptjniwrapJNI.IGenConstr_Remove(swigCPtr, this);
  }

  public int GetLastError() {
    return coptjniwrapJNI.IGenConstr_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IGenConstr_GetErrorMessage(swigCPtr, this);
  }

}
