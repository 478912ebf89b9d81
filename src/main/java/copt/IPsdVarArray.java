package copt;

public class IPsdVarArray {
  /**
   * Address of the native array; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdVarArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdVarArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IPsdVarArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Inserts an \ref Copt.PsdVar "PsdVar" at
  * the end of a \ref Copt.PsdVarArray "PsdVarArray" .
  * @param psdVar A \ref Copt.PsdVar "PsdVar" .
  **/
  public void PushBack(IPsdVar psdVar) {
    // Passing psdVar keeps its Java wrapper reachable until the native call returns.
    coptjniwrapJNI.IPsdVarArray_PushBack(swigCPtr, this, IPsdVar.getCPtr(psdVar), psdVar);
  }

  /**
  * Query  of the number of
  * \ref Copt.PsdVar "PsdVar" s in the
  * \ref Copt.PsdVarArray "PsdVarArray" .
  * @return An integer.
  **/
  public int Size() {
    return coptjniwrapJNI.IPsdVarArray_Size(swigCPtr, this);
  }

  /**
  * Reserves storage for a given number of
  * \ref Copt.PsdVar "PsdVar" s in the
  * \ref Copt.PsdVarArray "PsdVarArray" .
  * @param capacity An integer.
  **/
  public void Reserve(int capacity) {
    coptjniwrapJNI.IPsdVarArray_Reserve(swigCPtr, this, capacity);
  }

  public SWIGTYPE_p_std__vectorT_Copt__IPsdVar_p_t GetAll() {
    // Unlike the element getters, this result is owned, so its delete or finalizer frees the
    // returned native vector.
    return new SWIGTYPE_p_std__vectorT_Copt__IPsdVar_p_t(coptjniwrapJNI.IPsdVarArray_GetAll(swigCPtr, this), true);
  }

  /**
  * Access to the \ref Copt.PsdVar "PsdVar" from the
  * \ref Copt.PsdVarArray "PsdVarArray" .
  * @param i An integer.
  * @return A \ref Copt.PsdVar "PsdVar" .
  **/
  public IPsdVar GetPsdVar(int i) {
    long cPtr = coptjniwrapJNI.IPsdVarArray_GetPsdVar(swigCPtr, this, i);
    // Borrowed view, or null for address 0; deleting it never frees the element.
    return (cPtr == 0) ? null : new IPsdVar(cPtr, false);
  }

}
