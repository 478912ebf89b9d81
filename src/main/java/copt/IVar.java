/*
 * Wraps a native variable handle as a raw pointer plus an ownership flag, and every accessor
 * forwards that pointer and this object to a coptjniwrapJNI call. The native object is released at
 * most once, through delete, either called directly or from finalize. Errors are not raised here;
 * callers read GetLastError and GetErrorMessage after a call.
 */
package copt;

public class IVar {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IVar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper, so a null IVar reaches native code as a zero pointer.
   */
  protected static long getCPtr(IVar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native delete and zeroing the pointer afterwards make any later
   * call, including the one from finalize, do nothing. A non-owning wrapper only forgets its
   * pointer and never calls delete_IVar.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IVar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetIdx() {
    return coptjniwrapJNI.IVar_GetIdx(swigCPtr, this);
  }

  public String GetName() {
    return coptjniwrapJNI.IVar_GetName(swigCPtr, this);
  }

  public void SetName(String name) {
    coptjniwrapJNI.IVar_SetName(swigCPtr, this, name);
  }

  public char GetType() {
    return coptjniwrapJNI.IVar_GetType(swigCPtr, this);
  }

  public void SetType(char type) {
    coptjniwrapJNI.IVar_SetType(swigCPtr, this, type);
  }

  public int GetBasis() {
    return coptjniwrapJNI.IVar_GetBasis(swigCPtr, this);
  }

  public int GetLowerIIS() {
    return coptjniwrapJNI.IVar_GetLowerIIS(swigCPtr, this);
  }

  public int GetUpperIIS() {
    return coptjniwrapJNI.IVar_GetUpperIIS(swigCPtr, this);
  }

  public double Get(String name) {
    return coptjniwrapJNI.IVar_Get(swigCPtr, this, name);
  }

  public void Set(String name, double value) {
    coptjniwrapJNI.IVar_Set(swigCPtr, this, name, value);
  }

  public void Remove() {
    coptjniwrapJNI.IVar_Remove(swigCPtr, this);
  }

  public int GetLastError() {
    return coptjniwrapJNI.IVar_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IVar_GetErrorMessage(swigCPtr, this);
  }

}
