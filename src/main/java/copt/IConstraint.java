/*
 * Wraps one native constraint through its stored address. It reads the constraint's index, name,
 * basis and IIS values, gets and sets numeric attributes by name, and removes the constraint.
 * Error details are read back through GetLastError and GetErrorMessage.
 */
package copt;

public class IConstraint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IConstraint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IConstraint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * After the free, swigCPtr is zeroed, so any later call on this wrapper passes address 0 to
   * native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IConstraint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int GetIdx() {
    return coptjniwrapJNI.IConstraint_GetIdx(swigCPtr, this);
  }

  public String GetName() {
    return coptjniwrapJNI.IConstraint_GetName(swigCPtr, this);
  }

  public void SetName(String attrValue) {
    coptjniwrapJNI.IConstraint_SetName(swigCPtr, this, attrValue);
  }

  public int GetBasis() {
    return coptjniwrapJNI.IConstraint_GetBasis(swigCPtr, this);
  }

  public int GetLowerIIS() {
    return coptjniwrapJNI.IConstraint_GetLowerIIS(swigCPtr, this);
  }

  public int GetUpperIIS() {
    return coptjniwrapJNI.IConstraint_GetUpperIIS(swigCPtr, this);
  }

  public double Get(String attrName) {
    return coptjniwrapJNI.IConstraint_Get(swigCPtr, this, attrName);
  }

  public void Set(String attrName, double attrValue) {
    coptjniwrapJNI.IConstraint_Set(swigCPtr, this, attrName, attrValue);
  }

  public void Remove() {
    // Remove acts on the native constraint, but this wrapper keeps its address afterward; only
    // delete or finalization clears it.
    coptjniwrapJNI.IConstraint_Remove(swigCPtr, this);
  }

  public int GetLastError() {
    return coptjniwrapJNI.IConstraint_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IConstraint_GetErrorMessage(swigCPtr, this);
  }

}
