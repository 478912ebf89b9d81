package copt;

public class IPsdConstrBuilderArray {
  /**
   * Address of the native array; 0 once deleted.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IPsdConstrBuilderArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IPsdConstrBuilderArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IPsdConstrBuilderArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
  * Inserts a \ref Copt.PsdConstrBuilder "PsdConstrBuilder" at
  * the end of a \ref Copt.PsdConstrBuilderArray "PsdConstrBuilderArray" .
  * @param builder A \ref Copt.PsdConstrBuilder "PsdConstrBuilder" .
  **/
  public void PushBack(IPsdConstrBuilder builder) {
    // Passing builder keeps its Java wrapper reachable while the native call copies or stores it.
    coptjniwrapJNI.IPsdConstrBuilderArray_PushBack(swigCPtr, this, IPsdConstrBuilder.getCPtr(builder), builder);
  }

  /**
  * Query  of the number of 
  * \ref Copt.PsdConstrBuilder "PsdConstrBuilder" in a
  * \ref Copt.PsdConstrBuilderArray "PsdConstrBuilderArray" .
  * @return An integer.
  **/
  public int Size() {
    return coptjniwrapJNI.IPsdConstrBuilderArray_Size(swigCPtr, this);
  }

  /**
  * Preallocation of a \ref Copt.PsdConstrBuilderArray "PsdConstrBuilderArray" s
  * size.
  * @param size An integer.
  **/
  public void Reserve(int size) {
    // Preallocation only; the element count is unchanged.
    coptjniwrapJNI.IPsdConstrBuilderArray_Reserve(swigCPtr, this, size);
  }

  /**
  * Access to the \ref Copt.PsdConstrBuilder "PsdConstrBuilder" from the
  *  \ref Copt.PsdConstrBuilderArray "PsdConstrBuilderArray" .
  * @param pos An integer.
  * @return A \ref Copt.PsdConstrBuilder "PsdConstrBuilder" .
  **/
  public IPsdConstrBuilder GetBuilder(int pos) {
    long cPtr = coptjniwrapJNI.IPsdConstrBuilderArray_GetBuilder(swigCPtr, this, pos);
    // Returns a borrowed, unowned view or null; it must not outlive this array.
    return (cPtr == 0) ? null : new IPsdConstrBuilder(cPtr, false);
  }

}
