package copt;

public class IPsdConstrArray {
  /**
   * Address of the native array; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdConstrArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdConstrArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IPsdConstrArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Inserts a \ref Copt.PsdConstraint "PsdConstraint" at
  * the end of a \ref Copt.PsdConstrArray "PsdConstrArray" .
  * @param constr A \ref Copt.PsdConstraint "PsdConstraint" .
  **/
  public void PushBack(IPsdConstraint constr) {
    // Passing constr keeps its Java wrapper reachable until the native call returns.
    coptjniwrapJNI.IPsdConstrArray_PushBack(swigCPtr, this, IPsdConstraint.getCPtr(constr), constr);
  }

  /**
  * Query  of the number of 
  * \ref Copt.PsdConstraint "PsdConstraint" s in the
  * \ref Copt.PsdConstrArray "PsdConstrArray" .
  * @return An integer.
  **/
  public int Size() {
    return coptjniwrapJNI.IPsdConstrArray_Size(swigCPtr, this);
  }

  /**
  * Reserves storage for a given number of 
  * \ref Copt.PsdConstraint "PsdConstraint" to
  * the \ref Copt.PsdConstrArray "PsdConstrArray" .
  * @param capacity An integer.
  **/
  public void Reserve(int capacity) {
    // Capacity only; Size is unchanged by reserving.
    coptjniwrapJNI.IPsdConstrArray_Reserve(swigCPtr, this, capacity);
  }

  /**
  *  Access to the PSD constraint from the
  *  \ref Copt.PsdConstrArray "PsdConstrArray" .
  * @param pos An integer.
  * @return A \ref Copt.PsdConstraint "PsdConstraint" .
  **/
  public IPsdConstraint GetPsdConstr(int pos) {
    long cPtr = coptjniwrapJNI.IPsdConstrArray_GetPsdConstr(swigCPtr, this, pos);
    // Returns a borrowed view, or null for address 0; deleting it never frees the element, which
    // belongs to the array.
    return (cPtr == 0) ? null : new IPsdConstraint(cPtr, false);
  }

}
