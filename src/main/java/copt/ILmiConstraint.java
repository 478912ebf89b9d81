package copt;

/**
*  This class represents a linear matrix inequality (LMI) \em constraint.
*/
public class ILmiConstraint {
  /**
   * Address of the native object; 0 means this wrapper is detached, and every later call passes it
   * straight to native code unchecked.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object; views returned by getters are built
   * with false.
   */
  protected transient boolean swigCMemOwn;

  protected ILmiConstraint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ILmiConstraint obj) {
    // A null wrapper maps to address 0, so native code receives a null pointer rather than Java
    // throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete on collection, so an owned native object is freed even if callers never call
   * delete.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the native free so a second call, or
   * the finalizer, cannot free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_ILmiConstraint(swigCPtr);
      }
      // Cleared whether or not it was owned, so a borrowed view is simply detached and its native
      // object left alone.
      swigCPtr = 0;
    }
  }

  /**
  * Query  of the index of an \ref Copt.LmiConstraint "LmiConstraint" .
  * @return An index.
  **/
  public int GetIdx() {
    return coptjniwrapJNI.ILmiConstraint_GetIdx(swigCPtr, this);
  }

  /**
  * Query  of the dimension of an
  * \ref Copt.LmiConstraint "LmiConstraint".
  * @return A dimension.
  **/
  public int GetDim() {
    return coptjniwrapJNI.ILmiConstraint_GetDim(swigCPtr, this);
  }

  /**
  * Query  of the length of an
  * \ref Copt.LmiConstraint "LmiConstraint".
  * @return A length.
  **/
  public int GetLen() {
    return coptjniwrapJNI.ILmiConstraint_GetLen(swigCPtr, this);
  }

  /**
  * Query  of the name of an
  * \ref Copt.LmiConstraint "LmiConstraint" .
  * @return A string.
  **/
  public String GetName() {
    return coptjniwrapJNI.ILmiConstraint_GetName(swigCPtr, this);
  }

  /**
  * Modification  of the name of an
  * \ref Copt.LmiConstraint "LmiConstraint" .
  * @param name Input string.
  **/
  public void SetName(String name) {
    coptjniwrapJNI.ILmiConstraint_SetName(swigCPtr, this, name);
  }

  /**
  * Query  of the attributes of an
  * \ref Copt.LmiConstraint "LmiConstraint" .
  * @param attrName Input string.
  * @param vec A pointer to the values.
  * @param count An integer.
  **/
  public void Get(String attrName, SWIGTYPE_p_double vec, int count) {
    coptjniwrapJNI.ILmiConstraint_Get(swigCPtr, this, attrName, SWIGTYPE_p_double.getCPtr(vec), count);
  }

  /**
  * Modification  of the right hand side of an
  * \ref Copt.LmiConstraint "LmiConstraint" .
  * @param rhs Input values.
  **/
  public void SetRhs(ISymMatrix rhs) {
    coptjniwrapJNI.ILmiConstraint_SetRhs(swigCPtr, this, ISymMatrix.getCPtr(rhs), rhs);
  }

  /**
  * Remove of an
  * \ref Copt.LmiConstraint "LmiConstraint" .
  **/
  public void Remove() {
    coptjniwrapJNI.ILmiConstraint_Remove(swigCPtr, this);
  }

  /**
   * Error code of the last native call on this object, so failures are reported here rather than
   * thrown.
   */
  public int GetLastError() {
    return coptjniwrapJNI.ILmiConstraint_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.ILmiConstraint_GetErrorMessage(swigCPtr, this);
  }

}
