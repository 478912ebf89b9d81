/*
 * Java handle over a native array of IQConstraint elements: each method passes the stored pointer
 * to coptjniwrapJNI, and delete() frees the native array only when this wrapper owns it.
 */
package copt;

public class IQConstrArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IQConstrArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IQConstrArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clearing swigCMemOwn before the native free and setting swigCPtr to 0 afterward make a second
   * call do nothing, such as finalize() after an explicit delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coptjniwrapJNI.delete_IQConstrArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void PushBack(IQConstraint qConstr) {
    coptjniwrapJNI.IQConstrArray_PushBack(swigCPtr, this, IQConstraint.getCPtr(qConstr), qConstr);
  }
  
  public int Size() {
    return coptjniwrapJNI.IQConstrArray_Size(swigCPtr, this);
  }
  
  public void Reserve(int num) {
    coptjniwrapJNI.IQConstrArray_Reserve(swigCPtr, this, num);
  }
  
  public IQConstraint GetQConstr(int pos) {
    long cPtr = coptjniwrapJNI.IQConstrArray_GetQConstr(swigCPtr, this, pos);
    // A zero pointer becomes null; any other pointer is wrapped with ownership false, so deleting
    // the result never calls delete_IQConstraint.
    return (cPtr == 0) ? null : new IQConstraint(cPtr, false);
  }
}
