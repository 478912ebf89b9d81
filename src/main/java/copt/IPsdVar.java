package copt;

public class IPsdVar {
  /**
   * Address of the native variable; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdVar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdVar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Ownership is cleared before the free so repeated delete or finalization cannot free
        // twice.
        coptjniwrapJNI.delete_IPsdVar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Query  of the index of an \ref Copt.PsdVar "PsdVar" .
  * @return An index.
  **/
  public int GetIdx() {
    return coptjniwrapJNI.IPsdVar_GetIdx(swigCPtr, this);
  }

  /**
  * Query  of the dimension of an
  * \ref Copt.PsdVar "PsdVar".
  * @return A dimension.
  **/
  public int GetDim() {
    return coptjniwrapJNI.IPsdVar_GetDim(swigCPtr, this);
  }

  /**
  * Query  of the length of an
  * \ref Copt.PsdVar "PsdVar".
  * @return A length.
  **/
  public int GetLen() {
    return coptjniwrapJNI.IPsdVar_GetLen(swigCPtr, this);
  }

  /**
  * Query  of the name of an
  * \ref Copt.PsdVar "PsdVar" .
  * @return A string.
  **/
  public String GetName() {
    return coptjniwrapJNI.IPsdVar_GetName(swigCPtr, this);
  }

  /**
  * Modification  of the name of an
  * \ref Copt.PsdVar "PsdVar" .
  * @param name Input string.
  **/
  public void SetName(String name) {
    coptjniwrapJNI.IPsdVar_SetName(swigCPtr, this, name);
  }

  /**
  * Query  of the attribute values of an
  * \ref Copt.PsdVar "PsdVar" .
  * @param attrName An input string.
  * @param values A pointer to the values.
  * @param count An integer.
  **/
  public void Get(String attrName, SWIGTYPE_p_double values, int count) {
    // Native code writes into values, trusting count as its length; values must hold at least
    // count doubles.
    coptjniwrapJNI.IPsdVar_Get(swigCPtr, this, attrName, SWIGTYPE_p_double.getCPtr(values), count);
  }

  /**
  * Remove of an
  * \ref Copt.PsdVar "PsdVar" .
  **/
  public void Remove() {
    // Removes the variable on the native side; this wrapper keeps its address, so it should not be
    // used afterwards.
    coptjniwrapJNI.IPsdVar_Remove(swigCPtr, this);
  }

  /**
   * Native errors are recorded here rather than thrown.
   */
  public int GetLastError() {
    return coptjniwrapJNI.IPsdVar_GetLastError(swigCPtr, this);
  }

  public String GetErrorMessage() {
    return coptjniwrapJNI.IPsdVar_GetErrorMessage(swigCPtr, this);
  }

}
