package copt;

public class IPsdConstraint {
  /**
   * Address of the native constraint; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdConstraint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdConstraint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Ownership is cleared first so repeated delete or finalization cannot free twice.
        coptjniwrapJNI.delete_IPsdConstraint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Query  of the index of an \ref Copt.PsdConstraint "PsdConstraint" .
  * @return An index.
  **/
  public int GetIdx() {
    return coptjniwrapJNI.IPsdConstraint_GetIdx(swigCPtr, this);
  }

  /**
  * Query  of the name of an
  * \ref Copt.PsdConstraint "PsdConstraint" .
  * @return A string.
  **/
  public String GetName() {
    return coptjniwrapJNI.IPsdConstraint_GetName(swigCPtr, this);
  }

  /**
  * Modification  of the name of an
  * \ref Copt.PsdConstraint "PsdConstraint" .
  * @param name Input string.
  **/
  public void SetName(String name) {
    coptjniwrapJNI.IPsdConstraint_SetName(swigCPtr, this, name);
  }

  /**
  * Query  of an attribute of a
  * \ref Copt.PsdConstraint "PsdConstraint" .
  * @param attrName Input string.
  * @return A double.
  **/
  public double Get(String attrName) {
    // The attribute is named by attrName and read as a single double.
    return coptjniwrapJNI.IPsdConstraint_Get(swigCPtr, this, attrName);
  }

  /**
  * Modification  of an attribute of a
  * \ref Copt.PsdConstraint "PsdConstraint" .
  * @param attrName Input string.
  * @param attrValue Input value.
  **/
  public void Set(String attrName, double attrValue) {
    coptjniwrapJNI.IPsdConstraint_Set(swigCPtr, this, attrName, attrValue);
  }

  /**
  * Remove of an
  * \ref Copt.PsdConstraint "PsdConstraint" .
  **/
  public void Remove() {
    // Removes the constraint on the native side; this wrapper keeps its address, so it should not
    // be used afterwards.
    coptjniwrapJNI.IPsdConstraint_Remove(swigCPtr, this);
  }

  /**
   * Errors are stored here by the native side instead of thrown.
   */
  public int GetLastError() {
    return coptjniwrapJNI.IPsdConstraint_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IPsdConstraint_GetErrorMessage(swigCPtr, this);
  }

}
